// Stand-in for Minecraft: string helpers.
package net.minecraft.util;

/** String helpers. */
public final class StringUtil {
    private StringUtil() {}

    public static boolean isBlank(String text) {
        return text == null || text.isBlank();
    }
}
