// Stand-in for Minecraft: a menu that combines two inputs into a result (the anvil).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Two input slots, a result slot and the player's inventory; a change of the inputs recomputes the result. */
public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final ContainerLevelAccess access;
    protected final Player player;
    protected final Container inputSlots;
    protected final ResultContainer resultSlots = new ResultContainer();
    private final int resultSlot;

    public ItemCombinerMenu(MenuType<?> type, int containerId, Inventory inventory, ContainerLevelAccess access,
                            ItemCombinerMenuSlotDefinition slotDefinition) {
        super(type, containerId);
        this.access = access;
        this.player = inventory.player;
        this.resultSlot = slotDefinition.resultSlot();
        this.inputSlots = new SimpleContainer(2) {
            @Override
            public void setChanged() {
                ItemCombinerMenu.this.slotsChanged(this);
            }
        };
        addSlot(new Slot(inputSlots, 0, 27, 47));
        addSlot(new Slot(inputSlots, 1, 76, 47));
        addSlot(new Slot(resultSlots, 0, 134, 47) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public boolean mayPickup(Player player) {
                return ItemCombinerMenu.this.mayPickup(player, hasItem());
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                ItemCombinerMenu.this.onTake(player, stack);
            }
        });
        // The hotbar slots 0 to 8 form the top row here; Minecraft puts them in a separate row at
        // y 142.
        for (int i = 0; i < 36; i++) addSlot(new Slot(inventory, i, 8 + i % 9 * 18, 84 + i / 9 * 18));
    }

    public abstract void createResult();

    protected abstract boolean mayPickup(Player player, boolean hasItem);

    protected abstract void onTake(Player player, ItemStack stack);

    public int getResultSlot() {
        return resultSlot;
    }

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        if (container == inputSlots) createResult();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Shift-click moves nothing here; Minecraft moves the stack between the inputs, the result
        // and the inventory.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // Always true here; Minecraft checks the block and the player's distance.
        return true;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        clearContainer(player, inputSlots);
    }
}
