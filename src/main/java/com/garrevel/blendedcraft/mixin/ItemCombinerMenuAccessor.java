package com.garrevel.blendedcraft.mixin;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.ResultContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Mixin accessor exposing fields of {@link ItemCombinerMenu} for anvil repair logic.
 * Used by {@link AnvilMenuMixin} to read the input and result containers and the player.
 */
@Mixin(ItemCombinerMenu.class)
public interface ItemCombinerMenuAccessor {
    /**
     * Accessor names must match ItemCombinerMenu's fields exactly. Slot 0 is the left input and
     * slot 1 the right.
     */
    @Accessor("inputSlots")
    Container blendedcraft$getInputSlots();

    @Accessor("resultSlots")
    ResultContainer blendedcraft$getResultSlots();

    /**
     * The player is read to check hasInfiniteMaterials when deciding whether a repair is too
     * expensive.
     */
    @Accessor("player")
    Player blendedcraft$getPlayer();
}
