package com.garrevel.blendedcraft.client.mixin;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Provides the Screen fields needed to draw the title label manually. */
@Mixin(Screen.class)
public interface ScreenAccessor {
    /**
     * Accessor names must match the field names in Screen or the mixin fails to apply.
     */
    @Accessor("font")
    Font blendedcraft$getFont();

    @Accessor("title")
    Component blendedcraft$getTitle();
}
