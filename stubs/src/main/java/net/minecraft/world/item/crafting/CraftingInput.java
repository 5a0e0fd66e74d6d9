// Stand-in for Minecraft: the stacks in a crafting grid.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/** A width by height grid of stacks, row by row. */
public record CraftingInput(int width, int height, List<ItemStack> items) {
    /**
     * Unlike Minecraft, empty edges stay.
     */
    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        return new CraftingInput(width, height, List.copyOf(items));
    }
}
