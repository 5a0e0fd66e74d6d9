// Stand-in for Minecraft's renderer: a named render pipeline (nothing is rendered).
package com.mojang.blaze3d.pipeline;

/** A render pipeline, by name. */
public record RenderPipeline(String name) {
}
