// Stand-in for Minecraft: the tool materials, with the game's published figures.
package net.minecraft.world.item;

import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;

/** A tool tier's durability, speed, damage bonus, enchantability and repair items. */
public record ToolMaterial(int durability, float speed, float attackDamageBonus, int enchantmentValue,
                           TagKey<Item> repairItems) {
    /**
     * Minecraft's record also holds the tag of blocks a tier cannot mine.
     */
    public static final ToolMaterial WOOD = new ToolMaterial(59, 2.0F, 0.0F, 15, ItemTags.WOODEN_TOOL_MATERIALS);
    public static final ToolMaterial STONE = new ToolMaterial(131, 4.0F, 1.0F, 5, ItemTags.STONE_TOOL_MATERIALS);
    public static final ToolMaterial IRON = new ToolMaterial(250, 6.0F, 2.0F, 14, ItemTags.IRON_TOOL_MATERIALS);
    public static final ToolMaterial DIAMOND = new ToolMaterial(1561, 8.0F, 3.0F, 10, ItemTags.DIAMOND_TOOL_MATERIALS);
    public static final ToolMaterial GOLD = new ToolMaterial(32, 12.0F, 0.0F, 22, ItemTags.GOLD_TOOL_MATERIALS);
    public static final ToolMaterial NETHERITE = new ToolMaterial(2031, 9.0F, 4.0F, 15, ItemTags.NETHERITE_TOOL_MATERIALS);
}
