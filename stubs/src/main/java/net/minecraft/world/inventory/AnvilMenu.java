// Stand-in for Minecraft: the anvil menu; its own result is plain: a copy of the left item, renamed if asked, at cost 1.
package net.minecraft.world.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.StringUtil;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Anvil: left item, right item, result, level cost. */
public class AnvilMenu extends ItemCombinerMenu {
    private DataSlot cost = DataSlot.standalone();
    private int repairItemCountCost;
    private String itemName;
    private boolean onlyRenaming;

    public AnvilMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        // No menu type is given here; Minecraft's anvil passes its own anvil menu type.
        super(null, containerId, inventory, access, new ItemCombinerMenuSlotDefinition(2));
        addDataSlot(cost);
    }

    @Override
    public void createResult() {
        ItemStack left = inputSlots.getItem(0);
        onlyRenaming = false;
        repairItemCountCost = 0;
        if (left.isEmpty()) {
            cost.set(0);
            resultSlots.setItem(0, ItemStack.EMPTY);
            return;
        }
        ItemStack result = left.copy();
        // A blank name keeps the copy's custom name, and an unchanged item still costs 1;
        // Minecraft drops the name and gives no result when nothing changes.
        if (!StringUtil.isBlank(itemName)) result.set(DataComponents.CUSTOM_NAME, Component.literal(itemName));
        cost.set(1);
        resultSlots.setItem(0, result);
    }

    public boolean setItemName(String name) {
        itemName = name;
        createResult();
        return true;
    }

    public int getCost() {
        return cost.get();
    }

    @Override
    protected boolean mayPickup(Player player, boolean hasItem) {
        return (player.hasInfiniteMaterials() || player.experienceLevel >= cost.get()) && cost.get() > 0;
    }

    /** Takes the levels, empties the left slot and takes the repair material from the right. */
    @Override
    protected void onTake(Player player, ItemStack stack) {
        if (!player.hasInfiniteMaterials()) player.giveExperienceLevels(-cost.get());
        if (repairItemCountCost > 0) {
            ItemStack right = inputSlots.getItem(1);
            right.shrink(repairItemCountCost);
            inputSlots.setItem(1, right.isEmpty() ? ItemStack.EMPTY : right);
        } else if (!onlyRenaming) {
            inputSlots.setItem(1, ItemStack.EMPTY);
        }
        cost.set(0);
        inputSlots.setItem(0, ItemStack.EMPTY);
    }
}
