package com.garrevel.blendedcraft.unblend;

import com.garrevel.blendedcraft.util.FlexibleRecipeHelper;

import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;

/**
 * Menu of the unblending table. The player places a flexible recipe result in the single input
 * slot; the 3x3 grid on the right previews the stacks it unblends into. Clicking "Unblend"
 * spends the player's XP level cost, consumes the input and turns the preview grid into
 * takeable output. Closing the menu with untaken output hands those stacks back instead of
 * deleting them.
 */
public class UnblendingTableMenu extends AbstractContainerMenu {
    /** Slot 0: the single input. */
    public static final int INPUT_SLOT = 0;
    /** Slots 1..9: the preview grid, which becomes takeable output after a successful Unblend click. */
    public static final int PREVIEW_FIRST = 1;
    /**
     * The grid is always 3x3 because slot positions are derived from i % 3 and i / 3.
     */
    public static final int PREVIEW_COUNT = 9;
    /** Where the player's own 27 + 9 slots start. */
    public static final int PLAYER_FIRST = PREVIEW_FIRST + PREVIEW_COUNT;

    public static final int INPUT_X = 12;
    public static final int INPUT_Y = 35;
    public static final int GRID_X0 = 116;
    public static final int GRID_Y0 = 17;

    /** Bounds of the Unblend button. */
    public static final int BUTTON_X = 8;
    public static final int BUTTON_Y = 56;
    public static final int BUTTON_W = 64;
    public static final int BUTTON_H = 18;
    /** Where the screen draws the small info text. */
    public static final int INFO_X = 8;
    public static final int INFO_Y = 17;

    private final Container input;
    /** Server-owned preview stacks; switched to takeable output once an Unblend click succeeds. */
    private final Container preview;
    /** XP level cost of the current preview, synced to the client. 0 = nothing to unblend. */
    private final DataSlot cost = DataSlot.standalone();
    /** 0 = preview grid, 1 = output ready (grid slots become takeable). Synced server -> client. */
    private final DataSlot outputFlag = DataSlot.standalone();
    private final ContainerLevelAccess access;
    private final Inventory playerInventory;

    /** True once the Unblend click produced takeable output; set/cleared server-side only. */
    private boolean outputReady;

    public UnblendingTableMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, ContainerLevelAccess.NULL);
    }

    public UnblendingTableMenu(int containerId, Inventory playerInventory, ContainerLevelAccess access) {
        super(ModBlocks.UNBLENDING_MENU, containerId);
        this.access = access;
        this.playerInventory = playerInventory;
        this.input = new TransientCraftingContainer(this, 1, 1);
        this.preview = new SimpleContainer(PREVIEW_COUNT);

        // Input slot: only accepts flexible recipe results, and nothing while output is pending.
        this.addSlot(new Slot(input, 0, INPUT_X, INPUT_Y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return !stack.isEmpty() && !outputReady && FlexibleRecipeHelper.isFlexibleResult(stack);
            }
        });

        // Preview grid: no placement (its contents are computed); takeable once an Unblend
        // click has produced output.
        for (int i = 0; i < PREVIEW_COUNT; i++) {
            // Index 4 lands at column 1, row 1: x = 116 + 18 = 134, y = 17 + 18 = 35.
            int x = GRID_X0 + (i % 3) * 18;
            int y = GRID_Y0 + (i / 3) * 18;
            this.addSlot(new PreviewSlot(preview, i, x, y));
        }

        // Player inventory: main grid + hotbar.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9..35 are the main grid; 0..8 are the hotbar, placed below it
                // at y 142.
                this.addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(playerInventory, col, 8 + col * 18, 142));
        }

        this.addDataSlot(cost);
        this.addDataSlot(outputFlag);
        // Runs at construction so a freshly opened menu shows a consistent (empty) preview and
        // zero cost.
        recompute();
    }

    /** Locks the preview grid until an Unblend click, then makes it takeable and notifies the
     *  menu on every take. */
    final class PreviewSlot extends Slot {
        PreviewSlot(Container c, int i, int x, int y) { super(c, i, x, y); }

        @Override public boolean mayPlace(ItemStack stack) { return false; }

        /**
         * Taking is gated on outputReady, which only the server sets, so a client can't take
         * preview stacks before paying.
         */
        @Override public boolean mayPickup(Player player) { return outputReady && hasItem(); }
        @Override public boolean allowModification(Player player) { return outputReady && hasItem(); }

        @Override
        public void onTake(Player player, ItemStack stack) {
            super.onTake(player, stack);
            UnblendingTableMenu.this.onGridTake();
        }
    }

    // ---- client-facing accessors ----

    public int getCost() {
        return cost.get();
    }

    public boolean isOutputReady() {
        return outputFlag.get() != 0;
    }

    /** True when the preview grid currently holds at least one stack. */
    public boolean hasPreview() {
        for (int i = 0; i < PREVIEW_COUNT; i++) {
            if (!getSlot(PREVIEW_FIRST + i).getItem().isEmpty()) return true;
        }
        return false;
    }

    // ---- server logic ----

    @Override
    public void slotsChanged(Container changed) {
        super.slotsChanged(changed);
        if (changed == input) recompute();
    }

    private void recompute() {
        // The preview is computed on the server only and reaches the client through slot and
        // data sync; any error just leaves an invalid (empty) preview.
        try {
            // Level lookup is guarded because the player may not have a level yet while the menu
            // is constructed.
            if (playerInventory.player.level().isClientSide()) return;
        } catch (Exception ignored) {
            return;
        }
        // While output is pending the grid holds paid-for stacks; recomputing would overwrite
        // them.
        if (outputReady) return;
        BlendedUnblend.Preview p;
        try {
            p = BlendedUnblend.preview(input.getItem(0));
        } catch (Exception e) {
            p = BlendedUnblend.Preview.invalid();
        }
        for (int i = 0; i < PREVIEW_COUNT; i++) {
            // Copies are stored so later edits to the grid can't alter the stacks held by the
            // preview result.
            preview.setItem(i, p.grid().get(i).copy());
        }
        cost.set(p.valid() ? p.cost() : 0);
        broadcastChanges();
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Only button id 0 is the Unblend button; other ids are rejected.
        if (id != 0) return false;
        if (player.level().isClientSide()) return false;
        return tryUnblend(player);
    }

    /** Spends the XP cost, consumes the input, and turns the preview grid into takeable output. */
    boolean tryUnblend(Player player) {
        try {
            if (outputReady) return false;
            ItemStack in = input.getItem(0);
            // The preview is recomputed from the current input instead of trusting the cached
            // grid, so a changed input can't be unblended at a stale cost.
            BlendedUnblend.Preview p = BlendedUnblend.preview(in);
            if (!p.valid()) return false;
            // No output stacks means there's nothing to unblend; refuse rather than spending
            // the player's XP and input for an empty grid.
            List<ItemStack> outputs = BlendedUnblend.outputStacks(p);
            if (outputs.isEmpty()) return false;
            int price = p.cost();
            boolean creative = player.hasInfiniteMaterials();
            if (!creative && player.experienceLevel < price) return false;

            // The flag is set before the input is removed, because removing it fires slotsChanged
            // and recompute, which must see outputReady and leave the grid alone.
            outputReady = true;
            outputFlag.set(1);
            // Consume the input now, whether or not the player takes every result.
            input.removeItem(0, 1);
            // Creative players pass the level check and pay nothing.
            if (!creative) player.giveExperienceLevels(-price);
            cost.set(0);
            broadcastChanges();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Called when the player takes a stack from the grid while output is ready. Once the whole
     *  grid is emptied, drops back to the live preview mode. */
    void onGridTake() {
        try {
            if (playerInventory.player.level().isClientSide()) return;
            if (!outputReady) return;
            // Any remaining stack keeps output mode; only a fully emptied grid returns to live
            // preview.
            for (int i = 0; i < PREVIEW_COUNT; i++) {
                if (!preview.getItem(i).isEmpty()) {
                    broadcastChanges();
                    return;
                }
            }
            outputReady = false;
            outputFlag.set(0);
            // Recompute after clearing the flag, otherwise its outputReady early return would skip
            // the refresh.
            recompute();
        } catch (Exception ignored) {
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack moved = ItemStack.EMPTY;
        try {
            Slot slot = this.getSlot(index);
            if (slot == null || !slot.hasItem()) return moved;

            if (index >= PREVIEW_FIRST && index < PLAYER_FIRST) {
                // Shift-click out of a takeable grid stack goes to the player's inventory,
                // never into the input slot.
                if (!outputReady) return moved;
                ItemStack stack = slot.getItem();
                moved = stack.copy();
                // Fills from the hotbar end backwards, the usual order for taken results.
                if (!this.moveItemStackTo(stack, PLAYER_FIRST, slots.size(), true)) {
                    return ItemStack.EMPTY;
                }
                // onTake then calls onGridTake, which may leave output mode once this was the last
                // stack.
                if (stack.isEmpty()) slot.set(ItemStack.EMPTY); else slot.setChanged();
                slot.onTake(player, stack);
                return moved;
            }

            ItemStack raw = slot.getItem();
            moved = raw.copy();
            if (index == INPUT_SLOT) {
                if (!this.moveItemStackTo(raw, PLAYER_FIRST, slots.size(), true)) return ItemStack.EMPTY;
                slot.onQuickCraft(raw, moved);
            } else if (this.getSlot(INPUT_SLOT).mayPlace(raw)) {
                if (!this.moveItemStackTo(raw, INPUT_SLOT, INPUT_SLOT + 1, false)) return ItemStack.EMPTY;
            } else if (index < PLAYER_FIRST + 27) {
                if (!this.moveItemStackTo(raw, PLAYER_FIRST + 27, slots.size(), false)) return ItemStack.EMPTY;
            } else if (!this.moveItemStackTo(raw, PLAYER_FIRST, PLAYER_FIRST + 27, false)) {
                return ItemStack.EMPTY;
            }

            if (raw.isEmpty()) slot.set(ItemStack.EMPTY); else slot.setChanged();
            // Nothing moved, so returning EMPTY stops the caller from repeating the shift-click.
            if (raw.getCount() == moved.getCount()) return ItemStack.EMPTY;
            slot.onTake(player, raw);
        } catch (Exception ignored) {
            return ItemStack.EMPTY;
        }
        return moved;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Each cleanup step is wrapped separately so one failure can't skip the other.
        try {
            // clearContainer returns the input to the player, or drops it if the player is gone.
            this.clearContainer(player, input);
        } catch (Exception ignored) {
        }
        // If the player closed with output still untaken, hand those stacks back rather than
        // deleting them; a plain preview is just cleared.
        try {
            if (outputReady) {
                this.clearContainer(player, preview);
            } else {
                preview.clearContent();
            }
        } catch (Exception ignored) {
            // If returning the output fails, the grid is still emptied so it can't be taken again.
            preview.clearContent();
        }
        outputReady = false;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, ModBlocks.UNBLENDING_TABLE);
    }
}
