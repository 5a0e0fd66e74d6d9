/*
 * Replaces the anvil screen's labels with a cached repair error when there is one. At the start of
 * extractLabels it fetches the open menu and asks the anvil menu for the message its menu mixin
 * caches. It falls back to vanilla when the menu is not an anvil, no message exists, the result
 * slot is filled, or a lookup throws. Otherwise it draws the title and up to three scaled error
 * lines on a translucent band, then cancels the vanilla method.
 */
package com.garrevel.blendedcraft.client.mixin;

import com.garrevel.blendedcraft.repair.BlendedAnvilError;
import com.garrevel.blendedcraft.repair.BlendedRepairFeedback;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilScreen.class)
public abstract class AnvilScreenMixin {
    private static final int ERROR_COLOR = 0xFFFF6060;
    private static final int LABEL_BACKGROUND = 0x4F000000;
    private static final int TITLE_COLOR = 0xFF404040;

    @SuppressWarnings("ConstantConditions")
    @Inject(method = "extractLabels(Lnet/minecraft/client/gui/GuiGraphicsExtractor;II)V", at = @At("HEAD"), cancellable = true)
    private void blendedcraft$renderRepairError(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY,
            CallbackInfo ci) {
        AnvilMenu menu;
        BlendedRepairFeedback.Message error;
        // Hard guard: anything unexpected must not interrupt vanilla label rendering.
        try {
            AbstractContainerMenu raw = ((AbstractContainerScreenAccessor) this).blendedcraft$getMenu();
            // Returning without cancelling leaves vanilla to draw its labels as usual.
            if (!(raw instanceof AnvilMenu anvilMenu)) return;
            menu = anvilMenu;
        } catch (Exception ignored) {
            return;
        }

        try {
            error = ((BlendedAnvilError) menu).blendedcraft$getError();
        } catch (Exception ignored) {
            return;
        }
        if (error == null) return;

        try {
            // A finished result takes priority over the message, so the vanilla labels are kept.
            if (menu.getSlot(menu.getResultSlot()).hasItem()) return;
        } catch (Exception ignored) {
            return;
        }

        // Vanilla's label rendering is cancelled below, so draw the title here.
        var screen = (ScreenAccessor) this;
        var abstractScreen = (AbstractContainerScreenAccessor) this;
        var font = screen.blendedcraft$getFont();
        guiGraphics.text(font, screen.blendedcraft$getTitle(),
                abstractScreen.blendedcraft$getTitleLabelX(), abstractScreen.blendedcraft$getTitleLabelY(),
                TITLE_COLOR, false);

        // Wrap the error message to the panel width at reduced scale.
        var message = Component.translatable(error.key(), error.args().toArray());
        int panelWidth = abstractScreen.blendedcraft$getImageWidth();
        float scale = 0.7F;
        int pad = 8;
        // For a 176-pixel panel, (176 - 16) / 0.7 = 228.57, which truncates to 228 unscaled pixels
        // and shrinks back to about 160 on screen. The floor of 40 keeps very narrow panels
        // usable.
        int maxWidth = Math.max(40, (int) ((panelWidth - pad * 2) / scale));
        List<FormattedCharSequence> lines = font.split(message, maxWidth);

        // One to three lines on a translucent background, starting at a fixed row.
        int lineCount = Math.max(1, Math.min(lines.size(), 3)), lineHeight = 9;
        int startY = 68;
        // With three lines, 3 * 9 * 0.7 = 18.9, which truncates to 18, so the band ends at 68 + 18
        // + 1 = 87.
        int bottom = startY + (int) (lineCount * lineHeight * scale) + 1;
        guiGraphics.fill(pad - 2, startY - 1, panelWidth - pad + 2, bottom, LABEL_BACKGROUND);

        var pose = guiGraphics.pose();
        // The matrix is popped in the finally block so a failed draw cannot leave later rendering
        // scaled and shifted.
        pose.pushMatrix();
        pose.translate(pad, startY);
        pose.scale(scale, scale);
        try {
            int lineY = 0;
            for (int i = 0; i < lineCount; i++) {
                guiGraphics.text(font, lines.get(i), 0, lineY, ERROR_COLOR);
                lineY += lineHeight;
            }
        } finally {
            pose.popMatrix();
        }
        ci.cancel();
    }
}
