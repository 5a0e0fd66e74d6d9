// Stand-in for Minecraft: registers the vanilla content before mods start.
package net.minecraft.server;

import net.minecraft.world.item.Items;

/** Game start-up. */
public final class Bootstrap {
    private Bootstrap() {}

    public static void bootStrap() {
        // Only forces the Items class to load.
        Items.AIR.getDescriptionId();
    }
}
