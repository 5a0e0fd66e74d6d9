// Stand-in for Minecraft: a numbered set of item stacks.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/** Item slots of a block, a menu or an inventory. */
public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    /** Splits up to {@code amount} off the slot. */
    ItemStack removeItem(int slot, int amount);

    /** Takes the whole slot without telling anyone. */
    ItemStack removeItemNoUpdate(int slot);

    default void setChanged() {
    }

    default boolean isEmpty() {
        for (int i = 0; i < getContainerSize(); i++) {
            if (!getItem(i).isEmpty()) return false;
        }
        return true;
    }

    default void clearContent() {
        for (int i = 0; i < getContainerSize(); i++) removeItemNoUpdate(i);
    }
}
