// Stand-in for Minecraft: a menu with slots and data slots; server and screen share one object here.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/** Slots, data slots and the moves between them. */
public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        return dataSlot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    /** Sends changes to the client; with one process there is nothing to send. */
    public void broadcastChanges() {
    }

    public void slotsChanged(Container container) {
        broadcastChanges();
    }

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        // Only the block is checked here; the real one also requires the player to be within
        // reach.
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block), true);
    }

    /** Closing the menu. */
    public void removed(Player player) {
    }

    /** Gives everything in the container back to the player. */
    protected void clearContainer(Player player, Container container) {
        // Always hands items back here; the real one drops them when the player has left.
        for (int i = 0; i < container.getContainerSize(); i++) {
            player.getInventory().placeItemBackInInventory(container.removeItemNoUpdate(i));
        }
    }

    /** Merges the stack into slots start (inclusive) to end (exclusive); true when any of it moved. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack held = slot.getItem();
                if (pass == 0 && !held.isEmpty() && ItemStack.isSameItemSameComponents(stack, held)) {
                    int add = Math.min(stack.getCount(), slot.getMaxStackSize(held) - held.getCount());
                    if (add > 0) {
                        held.grow(add);
                        stack.shrink(add);
                        slot.setChanged();
                        moved = true;
                    }
                } else if (pass == 1 && held.isEmpty() && slot.mayPlace(stack)) {
                    slot.set(stack.split(slot.getMaxStackSize(stack)));
                    moved = true;
                }
            }
        }
        return moved;
    }
}
