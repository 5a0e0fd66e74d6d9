// Stand-in for Minecraft: item rarity.
package net.minecraft.world.item;

/** Item rarity tiers. */
public enum Rarity { COMMON, UNCOMMON, RARE, EPIC }
