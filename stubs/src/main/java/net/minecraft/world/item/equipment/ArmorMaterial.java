// Stand-in for Minecraft: an armour material's figures.
package net.minecraft.world.item.equipment;

import java.util.Map;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/** Durability multiplier, defense per piece, enchantability, toughness and repair items. */
public record ArmorMaterial(int durability, Map<ArmorType, Integer> defense, int enchantmentValue, float toughness,
                            TagKey<Item> repairIngredient) {
}
