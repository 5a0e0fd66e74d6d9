// Stand-in for Minecraft: the item tags the mod reads, holding the stand-in's items that belong to them.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

/** Item tags. */
public final class ItemTags {
    private ItemTags() {}

    public static final TagKey<Item> BEACON_PAYMENT_ITEMS =
            TagKey.of("beacon_payment_items", "netherite_ingot", "emerald", "diamond", "gold_ingot", "iron_ingot");
    public static final TagKey<Item> TRIM_MATERIALS =
            TagKey.of("trim_materials", "iron_ingot", "gold_ingot", "emerald", "diamond", "netherite_ingot");
    public static final TagKey<Item> PIGLIN_LOVED = TagKey.of("piglin_loved", "gold_ingot");
    /**
     * Minecraft's tag also holds charcoal.
     */
    public static final TagKey<Item> COALS = TagKey.of("coals", "coal");
    /**
     * Minecraft's logs tag holds the logs of every wood, not only oak.
     */
    public static final TagKey<Item> LOGS = TagKey.of("logs", "oak_log");
    public static final TagKey<Item> PLANKS = TagKey.of("planks", "oak_planks");
    /**
     * This tag and the other ore tags below are empty here; Minecraft's hold the items of the
     * matching ore blocks.
     */
    public static final TagKey<Item> COAL_ORES = TagKey.of("coal_ores");
    public static final TagKey<Item> IRON_ORES = TagKey.of("iron_ores");
    public static final TagKey<Item> COPPER_ORES = TagKey.of("copper_ores");
    public static final TagKey<Item> GOLD_ORES = TagKey.of("gold_ores");
    public static final TagKey<Item> REDSTONE_ORES = TagKey.of("redstone_ores");
    public static final TagKey<Item> LAPIS_ORES = TagKey.of("lapis_ores");
    public static final TagKey<Item> DIAMOND_ORES = TagKey.of("diamond_ores");
    public static final TagKey<Item> EMERALD_ORES = TagKey.of("emerald_ores");
    public static final TagKey<Item> WOODEN_TOOL_MATERIALS = TagKey.of("wooden_tool_materials", "oak_planks");
    public static final TagKey<Item> STONE_TOOL_MATERIALS = TagKey.of("stone_tool_materials", "cobblestone");
    public static final TagKey<Item> IRON_TOOL_MATERIALS = TagKey.of("iron_tool_materials", "iron_ingot");
    public static final TagKey<Item> GOLD_TOOL_MATERIALS = TagKey.of("gold_tool_materials", "gold_ingot");
    public static final TagKey<Item> DIAMOND_TOOL_MATERIALS = TagKey.of("diamond_tool_materials", "diamond");
    public static final TagKey<Item> NETHERITE_TOOL_MATERIALS = TagKey.of("netherite_tool_materials", "netherite_ingot");
    public static final TagKey<Item> REPAIRS_IRON_ARMOR = TagKey.of("repairs_iron_armor", "iron_ingot");
    public static final TagKey<Item> REPAIRS_GOLD_ARMOR = TagKey.of("repairs_gold_armor", "gold_ingot");
    public static final TagKey<Item> REPAIRS_DIAMOND_ARMOR = TagKey.of("repairs_diamond_armor", "diamond");
    public static final TagKey<Item> REPAIRS_NETHERITE_ARMOR = TagKey.of("repairs_netherite_armor", "netherite_ingot");
}
