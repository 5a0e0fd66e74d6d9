// Stand-in for Minecraft: the vanilla blocks that the mod's jobs, tests and example use, with the game's strengths.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Vanilla blocks, registered on first use. */
public final class Blocks {
    private Blocks() {}

    public static final Block AIR = register("air", 0.0F, 0.0F);
    /**
     * The game builds this as a crafting table block whose use opens the crafting menu; this plain
     * block's use passes.
     */
    public static final Block CRAFTING_TABLE = register("crafting_table", 2.5F, 2.5F);
    public static final Block OAK_PLANKS = register("oak_planks", 2.0F, 3.0F);
    public static final Block OAK_LOG = register("oak_log", 2.0F, 2.0F);
    public static final Block COBBLESTONE = register("cobblestone", 2.0F, 6.0F);
    public static final Block OBSIDIAN = register("obsidian", 50.0F, 1200.0F);
    public static final Block BEDROCK = register("bedrock", -1.0F, 3600000.0F);

    private static Block register(String name, float destroyTime, float explosionResistance) {
        ResourceKey<Block> key = ResourceKey.create(BuiltInRegistries.BLOCK.key(), Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.BLOCK, key,
                new Block(BlockBehaviour.Properties.of().strength(destroyTime, explosionResistance).setId(key)));
    }
}
