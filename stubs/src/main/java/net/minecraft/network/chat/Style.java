// Stand-in for Minecraft: the style of a text component (only italics are used).
package net.minecraft.network.chat;

/** Text style; null means inherited. */
public record Style(Boolean italic) {
    public static final Style EMPTY = new Style(null);

    public Style withItalic(Boolean italic) {
        return new Style(italic);
    }

    public boolean isItalic() {
        return Boolean.TRUE.equals(italic);
    }
}
