package com.garrevel.blendedcraft.client.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads {@link AbstractContainerScreen} fields needed when rendering labels manually. */
@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor {
    /** The menu currently displayed. */
    @Accessor("menu")
    AbstractContainerMenu blendedcraft$getMenu();

    /** Width of the container panel; used to fit error text to the panel. */
    @Accessor("imageWidth")
    int blendedcraft$getImageWidth();

    /** X position of vanilla's title label. */
    @Accessor("titleLabelX")
    int blendedcraft$getTitleLabelX();

    /** Y position of vanilla's title label. */
    @Accessor("titleLabelY")
    int blendedcraft$getTitleLabelY();
}
