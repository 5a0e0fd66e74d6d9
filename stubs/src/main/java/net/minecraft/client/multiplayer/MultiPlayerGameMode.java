// Stand-in for Minecraft: the client's game mode, sending player actions; here the open menu handles them at once.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Client-side player actions. */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** A menu button press, handled as the server would: by the player's open menu of that id. */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        AbstractContainerMenu menu = minecraft.player.containerMenu;
        if (menu != null && menu.containerId == containerId && menu.clickMenuButton(minecraft.player, buttonId)) {
            menu.broadcastChanges();
        }
    }
}
