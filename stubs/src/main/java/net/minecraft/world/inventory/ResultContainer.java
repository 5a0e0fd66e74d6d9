// Stand-in for Minecraft: the one-slot container of a menu's result.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

/** Holds a result. */
public class ResultContainer extends SimpleContainer {
    public ResultContainer() {
        super(1);
    }
}
