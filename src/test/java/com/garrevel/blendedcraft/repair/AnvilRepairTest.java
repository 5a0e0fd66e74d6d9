/*
 * Drives AnvilMenu with blended pieces through the mod's anvil handling, using put() to fill both
 * inputs and read slot 2. A repair spends uses of the offered material, and once every entry is
 * spent the uses reset to their originals. A repair that costs too much yields nothing but still
 * reports its cost, while creative mode caps the cost at 39. Renaming keeps the blend data, and
 * plain cases keep the anvil's usual result.
 */
package com.garrevel.blendedcraft.repair;

import static com.garrevel.blendedcraft.Blends.SWORD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevel.blendedcraft.Blends;
import com.garrevel.blendedcraft.util.BlendedData;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The anvil as a player uses it, with the mod's mixin applied. */
class AnvilRepairTest {
    private final Player player = Blends.player(30);
    private final AnvilMenu anvil = new AnvilMenu(1, player.getInventory());

    private ItemStack put(ItemStack left, ItemStack right) {
        anvil.getSlot(0).set(left);
        anvil.getSlot(1).set(right);
        return anvil.getSlot(2).getItem();
    }

    /**
     * orElseThrow fails the test if the stack has no repair state or no entry for the id.
     */
    private static int remaining(ItemStack stack, String id) {
        return BlendedRepairNbt.read(stack).orElseThrow().find(id).orElseThrow().remainingUses();
    }

    @Test
    void repairSpendsUsesOfTheMaterialAndCyclesBack() {
        // Max damage 100 and damage 60: each use repairs 25, so the two iron uses bring it to 10
        // and the third ingot is not needed.
        ItemStack result = put(Blends.piece("sword", 60, SWORD), new ItemStack(Items.IRON_INGOT, 3));
        int perUse = BlendedRepairXp.costForItem(Items.IRON_INGOT);
        assertEquals(10, result.getDamageValue());
        assertEquals(2 * perUse, anvil.getCost());
        assertEquals(0, remaining(result, "minecraft:iron_ingot"));
        assertEquals(1, remaining(result, "minecraft:diamond"));
        assertEquals(1, remaining(result, "minecraft:stick"));

        ItemStack repaired = anvil.getSlot(2).safeTake(1, player);
        // Only the two ingots that were used are consumed.
        assertEquals(1, anvil.getSlot(1).getItem().getCount());
        assertTrue(anvil.getSlot(0).getItem().isEmpty());
        assertEquals(30 - 2 * perUse, player.experienceLevel);

        // The diamond repairs just the last 10 damage but still spends its single use.
        ItemStack afterDiamond = put(repaired, new ItemStack(Items.DIAMOND));
        assertEquals(0, afterDiamond.getDamageValue());
        assertEquals(0, remaining(afterDiamond, "minecraft:diamond"));

        // 50 damage minus 25 from the stick leaves 25; the stick was the last entry with a use
        // left, so every entry resets to its original uses.
        afterDiamond.setDamageValue(50);
        ItemStack afterStick = put(afterDiamond, new ItemStack(Items.STICK));
        assertEquals(25, afterStick.getDamageValue());
        BlendedRepairNbt.read(afterStick).orElseThrow().entries()
                .forEach(entry -> assertEquals(entry.originalUses(), entry.remainingUses(), entry.itemId()));
    }

    @Test
    void tooExpensiveRepairShowsTheCostOnlyAndCreativeGetsItCapped() {
        String netherite = "minecraft:netherite_ingot";
        // Four netherite uses must cost at least 40 for the too-expensive case to be tested.
        int cost = 4 * BlendedRepairXp.costForItem(Items.NETHERITE_INGOT);
        assertTrue(cost >= 40, "cost " + cost);
        ItemStack result = put(Blends.piece("sword", 100, netherite, netherite, netherite, netherite),
                new ItemStack(Items.NETHERITE_INGOT, 4));
        // The result is empty, but getCost still reports the full cost for the screen to show.
        assertTrue(result.isEmpty());
        assertEquals(cost, anvil.getCost());

        // In creative mode, setting slot 1 again recomputes the result, which comes out fully
        // repaired at the capped cost.
        player.getAbilities().instabuild = true;
        anvil.getSlot(1).set(new ItemStack(Items.NETHERITE_INGOT, 4));
        assertEquals(0, anvil.getSlot(2).getItem().getDamageValue());
        assertEquals(39, anvil.getCost());
    }

    @Test
    void renameKeepsTheBlendAndBlankNameRemovesOne() {
        ItemStack piece = Blends.piece("sword", 60, SWORD);
        anvil.getSlot(0).set(piece);
        // With no right item this is a rename only: damage, ingredient list and repair state stay
        // as they were, at a cost of 1 level.
        anvil.setItemName("Edge");
        ItemStack renamed = anvil.getSlot(2).getItem();
        assertEquals("Edge", renamed.getHoverName().getString());
        assertEquals(60, renamed.getDamageValue());
        assertEquals(List.of(SWORD), BlendedData.readIds(BlendedData.copyTag(renamed), BlendedData.TAG_INGREDIENTS));
        assertEquals(BlendedRepairProfiles.build(piece).state().entries(),
                BlendedRepairNbt.read(renamed).orElseThrow().entries());
        assertEquals(1, anvil.getCost());

        ItemStack named = anvil.getSlot(2).safeTake(1, player);
        // 30 - 1 = 29, and the empty right slot consumed nothing.
        assertEquals(29, player.experienceLevel);
        assertTrue(anvil.getSlot(1).getItem().isEmpty());
        anvil.getSlot(0).set(named);
        assertTrue(anvil.getSlot(2).getItem().isEmpty(), "typing the current name is no rename");
        // A blank name removes the custom name, again at a cost of 1.
        anvil.setItemName("");
        assertFalse(anvil.getSlot(2).getItem().has(DataComponents.CUSTOM_NAME));
        assertEquals(1, anvil.getCost());
    }

    @Test
    void vanillaCasesKeepTheAnvilsOwnResult() {
        ItemStack ironSword = new ItemStack(Items.IRON_SWORD);
        ironSword.setDamageValue(100);
        assertVanilla(ironSword, new ItemStack(Items.IRON_INGOT));
        assertVanilla(Blends.piece("sword", 60, SWORD), new ItemStack(Items.ENCHANTED_BOOK));
        // The same ingredients in another order count as the same blend, so joining two such
        // pieces is left to the anvil's own handling.
        assertVanilla(Blends.piece("sword", 60, SWORD), Blends.piece("sword", 30, SWORD[3], SWORD[2], SWORD[1], SWORD[0]));
    }

    /** The stand-in anvil's own result is a plain copy of the left item at cost 1. */
    private void assertVanilla(ItemStack left, ItemStack right) {
        ItemStack result = put(left, right);
        assertEquals(1, anvil.getCost());
        assertEquals(left.getDamageValue(), result.getDamageValue());
        // The mod writes no repair state into these results.
        assertTrue(BlendedRepairNbt.read(result).isEmpty());
    }
}
