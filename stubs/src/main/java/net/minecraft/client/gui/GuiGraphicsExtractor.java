// Stand-in for Minecraft: the GUI drawing target; it records what it is given so it can be read back.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/** Records text, fills and blits, with positions after the pose transform. */
public class GuiGraphicsExtractor {
    /** One recorded draw: kind "text", "fill" or "blit"; text is the string or texture id. */
    public record Drawn(String kind, String text, float x, float y, int color) {
    }

    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    public final List<Drawn> drawn = new ArrayList<>();

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        // Font and shadow are ignored here; only the text, position and colour are kept.
        record("text", text.getString(), x, y, color);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color) {
        record("text", text.text(), x, y, color);
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        record("fill", (x1 - x0) + "x" + (y1 - y0), x0, y0, color);
    }

    /** Draws part of a texture; a texture that is not on the class path fails, as a missing texture shows. */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        if (GuiGraphicsExtractor.class.getClassLoader().getResource(path) == null) {
            throw new IllegalStateException("Missing texture " + texture);
        }
        record("blit", texture.toString(), x, y, 0);
    }

    private void record(String kind, String text, int x, int y, int color) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        drawn.add(new Drawn(kind, text, at.x, at.y, color));
    }
}
