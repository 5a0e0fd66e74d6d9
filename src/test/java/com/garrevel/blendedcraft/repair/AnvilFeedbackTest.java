/*
 * Checks the reasons a blended anvil repair is refused, both as drawn and as resolved. The first
 * test fills a real AnvilMenu, renders AnvilScreen and reads the text lines, whose reason replaces
 * the cost line and wraps over several lines. The second calls BlendedRepairFeedback.resolve on
 * hand-built profiles and checks the message key and arguments for unknown, spent, cycle-complete
 * and allowed materials. resolve names materials through the function it is given, here
 * String::toUpperCase.
 */
package com.garrevel.blendedcraft.repair;

import static com.garrevel.blendedcraft.Blends.SWORD;
import static com.garrevel.blendedcraft.repair.BlendedRepairState.Category.HANDLE;
import static com.garrevel.blendedcraft.repair.BlendedRepairState.Category.HEAD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevel.blendedcraft.Blends;
import com.garrevel.blendedcraft.repair.BlendedRepairState.Entry;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Why a repair is refused, drawn by the anvil screen where the cost line goes. */
class AnvilFeedbackTest {
    /**
     * 100 levels, so the cost never blocks a repair here.
     */
    private final Player player = Blends.player(100);
    private final AnvilMenu anvil = new AnvilMenu(1, player.getInventory());
    private final AnvilScreen screen = new AnvilScreen(anvil, player.getInventory(), Component.translatable("container.repair"));

    /** The text lines the screen draws, in order. */
    private List<String> drawn(ItemStack left, ItemStack right) {
        // Both slots are filled before the screen is set, so the screen draws the anvil's computed
        // state.
        anvil.getSlot(0).set(left);
        anvil.getSlot(1).set(right);
        new Minecraft(player).setScreen(screen);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0);
        // Only text entries are kept, so index 0 is the "Repair & Name" title.
        return graphics.drawn.stream().filter(d -> d.kind().equals("text")).map(GuiGraphicsExtractor.Drawn::text).toList();
    }

    @Test
    void screenDrawsTheReasonInsteadOfTheCost() {
        // Gold is not in the blend, so there is no result, and the reason lists each usable
        // material once, with iron named once although the blend lists it twice.
        List<String> invalid = drawn(Blends.piece("sword", 60, SWORD), new ItemStack(Items.GOLD_INGOT));
        assertTrue(anvil.getSlot(2).getItem().isEmpty());
        assertEquals("Repair & Name", invalid.get(0));
        // The reason wraps over several lines, so the lines are joined with spaces before checking
        // its ending.
        assertTrue(invalid.size() > 2, "wrapped: " + invalid);
        assertTrue(String.join(" ", invalid).endsWith("Usable: Iron Ingot, Diamond, Stick"), invalid.toString());

        // Two ingots spend both iron uses; the taken sword is damaged again so that another repair
        // is needed.
        anvil.getSlot(1).set(new ItemStack(Items.IRON_INGOT, 2));
        ItemStack ironSpent = anvil.getSlot(2).safeTake(1, player);
        ironSpent.setDamageValue(60);
        assertTrue(String.join(" ", drawn(ironSpent, new ItemStack(Items.IRON_INGOT)))
                .endsWith("Iron Ingot is spent for this cycle. Use one of: Diamond, Stick"));
        // Slot 0 still holds the iron-spent sword, so after this diamond repair only the stick has
        // uses left.
        anvil.getSlot(1).set(new ItemStack(Items.DIAMOND));
        ItemStack diamondSpent = anvil.getSlot(2).safeTake(1, player);
        diamondSpent.setDamageValue(60);
        assertTrue(String.join(" ", drawn(diamondSpent, new ItemStack(Items.IRON_INGOT))).endsWith("Use Stick instead."));

        // The right slot holds a blended piece of another blend, which gets its own reason.
        List<String> otherBlend = drawn(Blends.piece("sword", 60, SWORD), Blends.piece("sword", 60, "minecraft:gold_ingot"));
        assertTrue(String.join(" ", otherBlend).contains("different blends"), otherBlend.toString());

        // An allowed repair draws only the title and the cost line, with no reason text.
        List<String> repairs = drawn(Blends.piece("sword", 60, SWORD), new ItemStack(Items.DIAMOND));
        assertEquals(List.of("Repair & Name", "Enchantment Cost: " + anvil.getCost()), repairs);
    }

    @Test
    void resolveNamesTheReasonForEachCase() {
        // Entries are id, category, original uses and remaining uses; a is a spent head, b and c
        // have a use each, and c and d form the handle set.
        BlendedRepairProfiles.Profile profile = profile(new Entry("a", HEAD, 2, 0), new Entry("b", HEAD, 1, 1),
                new Entry("c", HANDLE, 1, 1));
        // An unknown id lists every usable material: the entries a, b and c, then d from the
        // handle set.
        assertEquals(message(BlendedRepairFeedback.INVALID_KEY, "A, B, C, D"), resolve(profile, "x"));
        assertEquals(Optional.empty(), resolve(profile, "b"));
        // d has no entry of its own and draws on c's handle entry, which still has a use.
        assertEquals(Optional.empty(), resolve(profile, "d"), "a handle material draws from the handle entry");
        // The alternatives are entries with uses left, so d, which shares c's entry, is not listed
        // again.
        assertEquals(message(BlendedRepairFeedback.EXHAUSTED_MULTI_KEY, "A", "B, C"), resolve(profile, "a"));
        assertEquals(message(BlendedRepairFeedback.EXHAUSTED_SINGLE_KEY, "A", "C"),
                resolve(profile(new Entry("a", HEAD, 2, 0), new Entry("c", HANDLE, 1, 1)), "a"));
        // With the handle entry spent, d counts as spent and a, with one use left, is the only
        // alternative.
        assertEquals(message(BlendedRepairFeedback.EXHAUSTED_SINGLE_KEY, "D", "A"),
                resolve(profile(new Entry("a", HEAD, 2, 1), new Entry("c", HANDLE, 1, 0)), "d"),
                "a second handle material is spent with the handle entry");
        // All entries at zero uses gives the cycle-complete message with no arguments.
        assertEquals(message(BlendedRepairFeedback.CYCLE_COMPLETE_KEY),
                resolve(profile(new Entry("a", HEAD, 2, 0), new Entry("c", HANDLE, 1, 0)), "c"));
        // A profile with no state and a null id both give no message.
        assertEquals(Optional.empty(), resolve(new BlendedRepairProfiles.Profile(null, Set.of(), false), "a"));
        assertEquals(Optional.empty(), resolve(profile, null));
    }

    private static BlendedRepairProfiles.Profile profile(Entry... entries) {
        return new BlendedRepairProfiles.Profile(new BlendedRepairState(List.of(entries)), Set.of("c", "d"), false);
    }

    private static Optional<BlendedRepairFeedback.Message> resolve(BlendedRepairProfiles.Profile profile, String id) {
        return BlendedRepairFeedback.resolve(profile, id, String::toUpperCase);
    }

    private static Optional<BlendedRepairFeedback.Message> message(String key, String... args) {
        return Optional.of(new BlendedRepairFeedback.Message(key, List.of(args)));
    }
}
