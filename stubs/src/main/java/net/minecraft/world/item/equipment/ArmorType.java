// Stand-in for Minecraft: the armour piece types.
package net.minecraft.world.item.equipment;

/** Armour piece types. */
public enum ArmorType { HELMET, CHESTPLATE, LEGGINGS, BOOTS }
