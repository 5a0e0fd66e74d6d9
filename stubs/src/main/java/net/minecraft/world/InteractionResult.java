// Stand-in for Minecraft: the outcome of using something.
package net.minecraft.world;

/** Whether a use did something. */
public enum InteractionResult { SUCCESS, CONSUME, PASS }
