// Stand-in for Minecraft: a player with levels, a creative flag, an inventory and an open menu.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

/** A player in a level. */
public class Player {
    private final Level level;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private int nextContainerId;
    public int experienceLevel;
    public AbstractContainerMenu containerMenu;

    public Player(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    public void giveExperienceLevels(int levels) {
        experienceLevel = Math.max(0, experienceLevel + levels);
    }

    /** Opens the provider's menu; the client of this player (if any) opens its screen, as the open packet would. */
    public OptionalInt openMenu(MenuProvider provider) {
        if (containerMenu != null) closeContainer();
        containerMenu = provider.createMenu(++nextContainerId, inventory, this);
        Minecraft client = Minecraft.getInstance();
        if (client != null && client.player == this) {
            MenuScreens.create(containerMenu.getType(), client, containerMenu.containerId, provider.getDisplayName());
        }
        return OptionalInt.of(containerMenu.containerId);
    }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        // The real player falls back to its inventory menu, never to null.
        containerMenu = null;
    }
}
