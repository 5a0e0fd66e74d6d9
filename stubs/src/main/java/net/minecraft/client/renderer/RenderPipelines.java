// Stand-in for Minecraft's renderer: the pipelines GUI code names.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

/** Render pipelines. */
public final class RenderPipelines {
    private RenderPipelines() {}

    public static final RenderPipeline GUI_TEXTURED = new RenderPipeline("gui_textured");
}
