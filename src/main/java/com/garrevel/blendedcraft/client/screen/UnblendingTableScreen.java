/*
 * Client screen for the unblending table menu: it draws the background texture, the title, the XP
 * cost and state hints, and a button that asks the server menu to unblend. Button activity and
 * label text both come from the same menu state (output ready, preview present, cost) and from the
 * local player's levels or creative status. The button is refreshed on init and on every container
 * tick, while the labels are recomputed each frame. Drawing and button logic swallow exceptions,
 * so a bad state shows nothing rather than breaking the screen.
 */
package com.garrevel.blendedcraft.client.screen;

import com.garrevel.blendedcraft.BlendedCraft;
import com.garrevel.blendedcraft.client.mixin.AbstractContainerScreenAccessor;
import com.garrevel.blendedcraft.client.mixin.ScreenAccessor;
import com.garrevel.blendedcraft.unblend.UnblendingTableMenu;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;

/** Screen for the unblending table: shows the XP cost, hints and the unblend button. */
public class UnblendingTableScreen extends AbstractContainerScreen<UnblendingTableMenu> {
    private static final Identifier BACKGROUND = BlendedCraft.id(
            "textures/gui/container/unblending_table.png");
    // Opaque ARGB text colors.
    private static final int AFFORDABLE_COLOR = 0xFF80FF20, UNAFFORDABLE_COLOR = 0xFFFF5555, HINT_COLOR = 0xFF808080;
    private static final int TITLE_COLOR = 0xFF404040;
    private Button unblendButton;

    /** Creates the client view. */
    public UnblendingTableScreen(UnblendingTableMenu menu, Inventory playerInventory, Component title) {
        // 176 by 166 is the panel size used for the background blit and for positioning the
        // screen.
        super(menu, playerInventory, title, 176, 166);
    }

    @Override
    protected void init() {
        super.init();
        unblendButton = Button.builder(Component.translatable("blendedcraft.unblending_table.button"),
                ignored -> {
                    try {
                        if (minecraft == null || minecraft.gameMode == null) return;
                        // Sends button id 0 for this container to the server, where the menu
                        // decides what the click does.
                        minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 0);
                    } catch (Exception ignored2) {
                    }
                }).bounds(leftPos + UnblendingTableMenu.BUTTON_X, topPos + UnblendingTableMenu.BUTTON_Y,
                        UnblendingTableMenu.BUTTON_W, UnblendingTableMenu.BUTTON_H).build();
        addRenderableWidget(unblendButton);
        // Sets the state right away so the button does not appear enabled before the first tick.
        updateButton();
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // Re-checked every tick because the preview, cost and player levels can change while the
        // screen stays open.
        updateButton();
    }

    private void updateButton() {
        if (unblendButton == null) return;
        try {
            unblendButton.active = canComplete();
        } catch (Exception ignored) {
            unblendButton.active = false;
        }
    }

    /**
     * Uses the same affordability rule as the cost label. Nothing can be done when output is
     * waiting or no preview exists; otherwise creative players pass and others need at least the
     * cost in levels, so cost 5 passes at level 5 but not at level 4.
     */
    private boolean canComplete() {
        if (minecraft == null || minecraft.player == null) return false;
        if (menu.isOutputReady() || !menu.hasPreview()) return false;
        int cost = menu.getCost();
        boolean creative = minecraft.player.hasInfiniteMaterials();
        return creative || minecraft.player.experienceLevel >= cost;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Copies the imageWidth by imageHeight region from the top-left corner of a 256 by 256
        // texture sheet.
        graphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, leftPos, topPos, 0.0F, 0.0F, imageWidth, imageHeight,
                256, 256);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        var abstractScreen = (AbstractContainerScreenAccessor) this;
        var screen = (ScreenAccessor) this;
        // Draw the title label.
        graphics.text(font, screen.blendedcraft$getTitle(), abstractScreen.blendedcraft$getTitleLabelX(),
                abstractScreen.blendedcraft$getTitleLabelY(), TITLE_COLOR, false);
        int infoX = UnblendingTableMenu.INFO_X;
        int infoY = UnblendingTableMenu.INFO_Y;
        try {
        // Output is waiting: hint to take it.
        if (menu.isOutputReady()) {
            drawSmallWrapped(graphics, Component.translatable("blendedcraft.unblending_table.hint_take"),
                    infoX, infoY, HINT_COLOR);
            return;
        }
        if (!menu.hasPreview()) {
            // With input present but no preview, the info area stays blank.
            if (menu.getSlot(UnblendingTableMenu.INPUT_SLOT).getItem().isEmpty()) {
                drawSmallWrapped(graphics, Component.translatable("blendedcraft.unblending_table.hint_empty"),
                        infoX, infoY, HINT_COLOR);
            }
            return;
        }
        int cost = menu.getCost();
        // The player can afford the cost in creative or with enough levels.
        boolean affordable = minecraft != null && minecraft.player != null && (minecraft.player.hasInfiniteMaterials() || minecraft.player.experienceLevel >= cost);
        // Drawn at a fixed spot, green when affordable and red otherwise.
        graphics.text(font, Component.translatable("blendedcraft.unblending_table.cost", cost), 48, 26,
                affordable ? AFFORDABLE_COLOR : UNAFFORDABLE_COLOR, false);
        if (!affordable) {
            drawSmallWrapped(graphics, Component.translatable("blendedcraft.unblending_table.hint_xp"),
                    infoX, infoY, UNAFFORDABLE_COLOR);
        }
        } catch (Exception ignored) {
        }
    }

    private void drawSmallWrapped(GuiGraphicsExtractor graphics, Component text, int x, int y, int color) {
        try {
        float scale = 0.7F;
        // Wraps 4 pixels before the grid at x 116; at x = 8 this gives (116 - 8 - 4) / 0.7,
        // truncated to 148.
        int maxWidth = Math.max(40, (int) ((UnblendingTableMenu.GRID_X0 - x - 4) / scale));
        List<FormattedCharSequence> lines = font.split(text, maxWidth);
        var pose = graphics.pose();
        pose.pushMatrix();
        pose.translate(x, y);
        pose.scale(scale, scale);
        try {
            int lineY = 0;
            // Draws at most two lines; each step of 9 scaled units is about 6.3 pixels on screen.
            for (int i = 0; i < Math.min(lines.size(), 2); i++) {
                graphics.text(font, lines.get(i), 0, lineY, color);
                lineY += 9;
            }
        } finally {
            pose.popMatrix();
        }
        } catch (Exception ignored) {}
    }
}
