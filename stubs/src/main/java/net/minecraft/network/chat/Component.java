// Stand-in for Minecraft: a text component, literal or translated through the lang files.
package net.minecraft.network.chat;

/** Text that can be shown to a player. */
public interface Component {
    /** The text in English, keys and arguments resolved. */
    String getString();

    Style getStyle();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
