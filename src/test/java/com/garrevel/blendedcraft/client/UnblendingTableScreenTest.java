/*
 * Follows the Unblending Table screen from opening to pressing Unblend with a 40-level player. The
 * table is opened by using the placed block, and the screen must then hold the same menu as
 * player.containerMenu. The test walks through an empty input, a loaded blend the player can
 * afford, one level too few, and an exact payment. frame() renders one frame into strings, so each
 * check reads text together with its colour. The button's active flag only changes on tick(), so
 * every level or slot change is followed by a tick.
 */
package com.garrevel.blendedcraft.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevel.blendedcraft.Blends;
import com.garrevel.blendedcraft.client.screen.UnblendingTableScreen;
import com.garrevel.blendedcraft.unblend.ModBlocks;
import com.garrevel.blendedcraft.unblend.UnblendingTableMenu;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.Test;

/** The Unblending Table screen from opening it to pressing Unblend. */
class UnblendingTableScreenTest {
    private final Player player = Blends.player(40);
    private final Minecraft client = new Minecraft(player);

    /** What one frame draws: text with its colour, and the background blit. */
    private List<String> frame() {
        // The background blit records just its texture id, while each text entry gets " #" and its
        // colour in hex.
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        ((UnblendingTableScreen) client.screen).extractRenderState(graphics, 0, 0, 0);
        // A colour of 0xFF404040 prints as "ff404040", alpha included.
        return graphics.drawn.stream().map(d -> d.text() + (d.kind().equals("text") ? " #" + Integer.toHexString(d.color()) : "")).toList();
    }

    @Test
    void screenShowsCostAndHintsAndPressesUnblend() {
        BlockPos pos = new BlockPos(0, 64, 0);
        player.level().setBlockAndUpdate(pos, ModBlocks.UNBLENDING_TABLE.defaultBlockState());
        player.level().getBlockState(pos).useWithoutItem(player.level(), player, new BlockHitResult(pos));
        UnblendingTableScreen screen = assertInstanceOf(UnblendingTableScreen.class, client.screen);
        UnblendingTableMenu menu = screen.getMenu();
        assertSame(player.containerMenu, menu);
        // The Unblend button is the screen's first child.
        Button button = screen.children().get(0);
        assertEquals("Unblend", button.getMessage().getString());
        assertFalse(button.active);
        // With no input, index 0 is the background and index 2 is the grey hint.
        List<String> empty = frame();
        assertEquals("blendedcraft:textures/gui/container/unblending_table.png", empty.get(0));
        assertEquals("Unblending Table #ff404040", empty.get(1));
        assertEquals("Place a blended piece to #ff808080", empty.get(2));

        menu.getSlot(UnblendingTableMenu.INPUT_SLOT).set(Blends.piece("sword", 0, Blends.SWORD));
        // The cost is read from the menu so that the screen's cost line can be compared with it.
        int cost = menu.getCost();
        screen.tick();
        assertTrue(button.active);
        // subList(1, 3) skips the background; the cost is green while the player can afford it.
        assertEquals(List.of("Unblending Table #ff404040", "Cost: " + cost + " levels #ff80ff20"), frame().subList(1, 3));

        // One level short: the button goes inactive and both the cost line and the warning turn
        // red.
        player.experienceLevel = cost - 1;
        screen.tick();
        assertFalse(button.active);
        // onPress is called directly, so this checks that the press itself refuses without enough
        // levels, not only the disabled button.
        button.onPress();
        assertFalse(menu.isOutputReady());
        assertEquals(List.of("Cost: " + cost + " levels #ffff5555", "Not enough experience #ffff5555"), frame().subList(2, 4));

        // Exactly the cost is enough, and the press spends all of it, leaving 0 levels.
        player.experienceLevel = cost;
        screen.tick();
        button.onPress();
        assertTrue(menu.isOutputReady());
        assertEquals(0, player.experienceLevel);
        // Once the output is ready the button stays off and the hint asks the player to take the
        // materials.
        screen.tick();
        assertFalse(button.active);
        assertEquals("Take the materials from #ff808080", frame().get(2));
    }
}
