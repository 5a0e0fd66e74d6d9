// Stand-in for Minecraft: the layout of a two-input combiner menu.
package net.minecraft.world.inventory;

/** Which menu slot holds the result; inputs are slots 0 and 1. */
public record ItemCombinerMenuSlotDefinition(int resultSlot) {
}
