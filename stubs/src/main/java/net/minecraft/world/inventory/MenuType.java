// Stand-in for Minecraft: a kind of menu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;

/** A registered menu kind; with one process the client never builds its own menu from it. */
public class MenuType<T extends AbstractContainerMenu> {
    /**
     * Both arguments are dropped here, while the real type keeps them.
     */
    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) {
    }

    /** Builds a menu of this kind. */
    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
