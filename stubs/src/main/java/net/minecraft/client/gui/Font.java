// Stand-in for Minecraft: a font where every character is 6 pixels wide.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** Measures and wraps text. */
public class Font {
    public static final int CHAR_WIDTH = 6;

    public int width(String text) {
        // Every character has one fixed width here; the game's font measures each glyph.
        return text.length() * CHAR_WIDTH;
    }

    /** Wraps the text at spaces into lines no wider than maxWidth (a longer word keeps its own line). */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            String joined = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && width(joined) > maxWidth) {
                lines.add(new FormattedCharSequence(line));
                joined = word;
            }
            line = joined;
        }
        lines.add(new FormattedCharSequence(line));
        return lines;
    }
}
