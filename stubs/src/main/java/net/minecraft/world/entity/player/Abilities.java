// Stand-in for Minecraft: a player's abilities (only creative building is used).
package net.minecraft.world.entity.player;

/** What a player may do. */
public class Abilities {
    /** Creative mode: nothing is used up. */
    public boolean instabuild;
}
