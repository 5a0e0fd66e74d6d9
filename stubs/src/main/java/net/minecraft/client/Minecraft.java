// Stand-in for Minecraft: the client, with its player, game mode, font and open screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.player.Player;

/** The game client; the stand-in has one window of 427 by 240 GUI pixels. */
public class Minecraft {
    private static Minecraft instance;
    public final Player player;
    public final MultiPlayerGameMode gameMode;
    public final Font font = new Font();
    public Screen screen;

    public Minecraft(Player player) {
        this.player = player;
        this.gameMode = new MultiPlayerGameMode(this);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // Always 427 by 240 here, where the game uses the window's scaled size.
        if (screen != null) screen.init(this, 427, 240);
    }
}
