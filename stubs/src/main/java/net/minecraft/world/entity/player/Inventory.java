// Stand-in for Minecraft: a player's 36 slots (0 to 8 the hotbar).
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

/** A player's inventory. */
public class Inventory extends SimpleContainer {
    public final Player player;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }

    /** Merges the stack into matching stacks, then empty slots; the stack keeps what did not fit. */
    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < getContainerSize() && !stack.isEmpty(); i++) {
                ItemStack held = getItem(i);
                if (pass == 0 && !held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
                    int add = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                    held.grow(add);
                    stack.shrink(add);
                } else if (pass == 1 && held.isEmpty()) {
                    setItem(i, stack.split(stack.getCount()));
                }
            }
        }
        return stack.getCount() < before;
    }

    public void placeItemBackInInventory(ItemStack stack) {
        // What does not fit stays in the stack here; the real one drops it.
        add(stack);
    }
}
