// Stand-in for Minecraft: the enchantments of a stack (only the empty set is needed).
package net.minecraft.world.item.enchantment;

/** Enchantments and their levels. */
public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments();

    private ItemEnchantments() {}
}
