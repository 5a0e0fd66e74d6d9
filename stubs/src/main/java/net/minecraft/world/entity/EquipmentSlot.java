// Stand-in for Minecraft: the armour slots.
package net.minecraft.world.entity;

/** Where a piece of armour is worn. */
public enum EquipmentSlot { HEAD, CHEST, LEGS, FEET }
