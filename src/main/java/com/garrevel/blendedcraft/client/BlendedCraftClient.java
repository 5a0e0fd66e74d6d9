package com.garrevel.blendedcraft.client;

import com.garrevel.blendedcraft.client.screen.UnblendingTableScreen;
import com.garrevel.blendedcraft.unblend.ModBlocks;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.gui.screens.MenuScreens;

/** Client entry point: opens the Unblending Table's menu in its screen. */
public class BlendedCraftClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Binds the menu type to its screen on the client, so a menu the server opens can be
        // shown.
        MenuScreens.register(ModBlocks.UNBLENDING_MENU, UnblendingTableScreen::new);
    }
}
