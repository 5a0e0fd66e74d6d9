package com.garrevel.blendedcraft.util;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

/** Tells flexible recipe results (blended pieces) from other stacks. */
public final class FlexibleRecipeHelper {
    private FlexibleRecipeHelper() {}

    /**
     * Whether the stack is a blended piece. Decided by the item's registry path, not its data, so a
     * freshly assembled stack without blend data still counts.
     */
    public static boolean isFlexibleResult(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        // Only the path is checked, not the namespace, so any item whose path starts with blended_
        // counts.
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath().startsWith("blended_");
    }
}
