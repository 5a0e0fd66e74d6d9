// Stand-in for Minecraft: enchantment queries the mod makes.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Enchantment helpers. */
public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    /** Whether the stack has the component its enchantments are kept in. */
    public static boolean canStoreEnchantments(ItemStack stack) {
        return stack.has(stack.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS);
    }
}
