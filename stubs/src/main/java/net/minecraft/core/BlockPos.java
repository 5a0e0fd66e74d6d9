// Stand-in for Minecraft: a block position.
package net.minecraft.core;

/** Whole-number coordinates of a block. */
public record BlockPos(int x, int y, int z) {
}
