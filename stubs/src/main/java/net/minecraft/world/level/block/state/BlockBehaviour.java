// Stand-in for Minecraft: what every block shares, and the settings a block is built from.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;

/** Block behaviour: strength and what using the block does. */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    /** Using the block with an empty hand; nothing by default. */
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    public float defaultDestroyTime() {
        return properties.destroyTime;
    }

    public float getExplosionResistance() {
        return properties.explosionResistance;
    }

    /** Block settings. */
    public static class Properties {
        float destroyTime;
        float explosionResistance;
        ResourceKey<Block> id;

        public static Properties of() {
            return new Properties();
        }

        /**
         * Copies only strength; Minecraft's copies the other settings too.
         */
        public static Properties ofFullCopy(BlockBehaviour block) {
            return of().strength(block.properties.destroyTime, block.properties.explosionResistance);
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties setId(ResourceKey<Block> id) {
            this.id = id;
            return this;
        }
    }
}
