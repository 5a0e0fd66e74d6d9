// Stand-in for Minecraft: the anvil screen; its labels are the title and the level cost line.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AnvilMenu;

/** The anvil's screen. */
public class AnvilScreen extends AbstractContainerScreen<AnvilMenu> {
    public AnvilScreen(AnvilMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, 176, 166);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }

    /** The title, and the cost (or "too expensive" at 40 and above for a survival player) when there is one. */
    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractLabels(graphics, mouseX, mouseY);
        int cost = menu.getCost();
        if (cost <= 0) return;
        boolean tooExpensive = cost >= 40 && !minecraft.player.hasInfiniteMaterials();
        Component line = tooExpensive ? Component.translatable("container.repair.expensive")
                : Component.translatable("container.repair.cost", cost);
        // Drawn at x 8 here; the game right-aligns it over a dark fill.
        graphics.text(font, line, 8, 69, tooExpensive ? 0xFFFF6060 : 0xFF80FF20, true);
    }
}
