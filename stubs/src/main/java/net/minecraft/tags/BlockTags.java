// Stand-in for Minecraft: the block tags the mod reads, holding the stand-in's blocks that belong to them.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

/** Block tags. */
public final class BlockTags {
    private BlockTags() {}

    /**
     * Members are fixed here, while real tags are filled from loaded data packs.
     */
    public static final TagKey<Block> NEEDS_DIAMOND_TOOL = TagKey.of("needs_diamond_tool", "obsidian");
    public static final TagKey<Block> NEEDS_IRON_TOOL = TagKey.of("needs_iron_tool");
    public static final TagKey<Block> NEEDS_STONE_TOOL = TagKey.of("needs_stone_tool");
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = TagKey.of("mineable/pickaxe", "cobblestone", "obsidian");
}
