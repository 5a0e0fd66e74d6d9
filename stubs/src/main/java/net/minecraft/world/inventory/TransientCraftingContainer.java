// Stand-in for Minecraft: a crafting grid owned by a menu, which it tells of every change.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

/** A width by height grid that calls its menu's {@code slotsChanged}. */
public class TransientCraftingContainer extends SimpleContainer {
    private final AbstractContainerMenu menu;

    public TransientCraftingContainer(AbstractContainerMenu menu, int width, int height) {
        super(width * height);
        this.menu = menu;
    }

    @Override
    public void setChanged() {
        menu.slotsChanged(this);
    }
}
