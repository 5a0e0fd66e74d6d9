// Stand-in for Minecraft: where a player's click hit a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/** The block a click hit. */
public record BlockHitResult(BlockPos blockPos) {
    public BlockPos getBlockPos() {
        return blockPos;
    }
}
