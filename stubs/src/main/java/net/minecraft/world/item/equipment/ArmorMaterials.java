// Stand-in for Minecraft: the armour materials, with the game's published figures.
package net.minecraft.world.item.equipment;

import java.util.Map;

import net.minecraft.tags.ItemTags;

/** Armour materials. */
public interface ArmorMaterials {
    ArmorMaterial IRON = new ArmorMaterial(15, Map.of(ArmorType.BOOTS, 2, ArmorType.LEGGINGS, 5,
            ArmorType.CHESTPLATE, 6, ArmorType.HELMET, 2), 9, 0.0F, ItemTags.REPAIRS_IRON_ARMOR);
    ArmorMaterial GOLD = new ArmorMaterial(7, Map.of(ArmorType.BOOTS, 1, ArmorType.LEGGINGS, 3,
            ArmorType.CHESTPLATE, 5, ArmorType.HELMET, 2), 25, 0.0F, ItemTags.REPAIRS_GOLD_ARMOR);
    ArmorMaterial DIAMOND = new ArmorMaterial(33, Map.of(ArmorType.BOOTS, 3, ArmorType.LEGGINGS, 6,
            ArmorType.CHESTPLATE, 8, ArmorType.HELMET, 3), 10, 2.0F, ItemTags.REPAIRS_DIAMOND_ARMOR);
    /**
     * The game's netherite also gives 0.1 knockback resistance; this record has no field for it.
     */
    ArmorMaterial NETHERITE = new ArmorMaterial(37, Map.of(ArmorType.BOOTS, 3, ArmorType.LEGGINGS, 6,
            ArmorType.CHESTPLATE, 8, ArmorType.HELMET, 3), 15, 3.0F, ItemTags.REPAIRS_NETHERITE_ARMOR);
}
