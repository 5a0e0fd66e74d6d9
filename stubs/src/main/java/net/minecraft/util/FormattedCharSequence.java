// Stand-in for Minecraft: one line of laid-out text.
package net.minecraft.util;

/** A line of text as a font laid it out. */
public record FormattedCharSequence(String text) {
}
