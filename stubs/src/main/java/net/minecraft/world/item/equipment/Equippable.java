// Stand-in for Minecraft: the component that makes an item wearable in a slot.
package net.minecraft.world.item.equipment;

import net.minecraft.world.entity.EquipmentSlot;

/** The slot an item is worn in. */
public record Equippable(EquipmentSlot slot) {
}
