package com.garrevel.blendedcraft.util;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorMaterials;

/** Reads the game's figures for a material item: its tool and armour material, rarity and hardness. */
public final class BlendedStatsHelper {
    private BlendedStatsHelper() {}

    /** A material's tool and armour figures; zero where the item repairs no such material. */
    public record MaterialStats(int durability, float speed, float attackDamage, int enchantability, int defense,
                                float toughness) {}

    /**
     * Order matters: findFirst takes the first material whose repair tag holds the item, and only
     * that material's figures are used.
     */
    private static final List<ToolMaterial> TOOL_MATERIALS = List.of(ToolMaterial.WOOD, ToolMaterial.STONE,
            ToolMaterial.IRON, ToolMaterial.DIAMOND, ToolMaterial.GOLD, ToolMaterial.NETHERITE);
    /**
     * Only these four armour materials are checked; an item repairing any other gets zero armour
     * figures.
     */
    private static final List<ArmorMaterial> ARMOR_MATERIALS = List.of(ArmorMaterials.IRON, ArmorMaterials.GOLD,
            ArmorMaterials.DIAMOND, ArmorMaterials.NETHERITE);

    /**
     * The figures of the tool material and the armour material whose repair items hold the item; the
     * defense is that of the material's strongest piece, the enchantability the tool's when both exist.
     */
    public static MaterialStats statsForItem(Item item) {
        // The holder is needed to test membership in the materials' repair item tags.
        Holder<Item> holder = BuiltInRegistries.ITEM.wrapAsHolder(item);
        ToolMaterial tool = TOOL_MATERIALS.stream().filter(m -> holder.is(m.repairItems())).findFirst().orElse(null);
        ArmorMaterial armor = ARMOR_MATERIALS.stream().filter(m -> holder.is(m.repairIngredient())).findFirst()
                .orElse(null);
        int enchantability = tool != null ? tool.enchantmentValue() : armor != null ? armor.enchantmentValue() : 0;
        return new MaterialStats(
                tool == null ? 0 : tool.durability(),
                tool == null ? 0F : tool.speed(),
                tool == null ? 0F : tool.attackDamageBonus(),
                enchantability,
                armor == null ? 0 : Collections.max(armor.defense().values()),
                armor == null ? 0F : armor.toughness());
    }

    /** The item's default rarity. */
    public static Rarity getRarityForItem(Item item) {
        // Null when the default stack carries no rarity component.
        return item.getDefaultInstance().get(DataComponents.RARITY);
    }

    /** A block item's block destroy time, else 0. */
    public static float getHardnessForItem(Item item) {
        // Non-block items, such as ingots, get 0.
        return item instanceof BlockItem blockItem ? blockItem.getBlock().defaultDestroyTime() : 0F;
    }
}
