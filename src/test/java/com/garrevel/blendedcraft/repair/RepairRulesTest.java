/*
 * Checks the pure rules behind blended anvil repair, each on fresh values with plain JUnit
 * asserts. It covers how many material uses a repair plan spends and what damage it leaves, and
 * how a repair state counts down per material and restarts its cycle. It also covers how stored
 * custom data is read back, how a profile is built from a blended piece and when a stored state is
 * kept, and the range of XP costs. The helpers entry, withRepair and withData build the stored
 * tags by hand, so the reader can be fed partial or malformed input that the writer would never
 * produce.
 */
package com.garrevel.blendedcraft.repair;

import static com.garrevel.blendedcraft.repair.BlendedRepairState.Category.ARMOR;
import static com.garrevel.blendedcraft.repair.BlendedRepairState.Category.HANDLE;
import static com.garrevel.blendedcraft.repair.BlendedRepairState.Category.HEAD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevel.blendedcraft.Blends;
import com.garrevel.blendedcraft.repair.BlendedRepairState.Entry;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

import org.junit.jupiter.api.Test;

/** The rules the anvil repair rests on: plan, state, stored data, profiles and XP cost. */
class RepairRulesTest {
    private static final String IRON = "minecraft:iron_ingot";
    private static final String STICK = "minecraft:stick";

    @Test
    void planIsBoundedByInputUsesAndDamage() {
        // A first argument of zero or below gives Plan(0, 0), so a negative value is not carried
        // into the result. A zero in any later argument leaves the first argument unchanged as the
        // second field and spends nothing.
        assertEquals(new BlendedRepairCalc.Plan(0, 0), BlendedRepairCalc.plan(0, 100, 3, 2));
        assertEquals(new BlendedRepairCalc.Plan(0, 0), BlendedRepairCalc.plan(-5, 100, 3, 2));
        assertEquals(new BlendedRepairCalc.Plan(0, 50), BlendedRepairCalc.plan(50, 0, 3, 2));
        assertEquals(new BlendedRepairCalc.Plan(0, 50), BlendedRepairCalc.plan(50, 100, 0, 2));
        assertEquals(new BlendedRepairCalc.Plan(0, 50), BlendedRepairCalc.plan(50, 100, 3, 0));
        // The expected plans fit a repair of a quarter of the second argument per use. The uses
        // spent are capped by the smaller of the last two arguments, and the remaining damage
        // never goes below zero. For example, plan(100, 100, 1, 4) spends one use of 25 and leaves
        // 75. plan(30, 100, 4, 4) needs two uses to clear 30 and ends at 0. Here, plan(2, 3, 1, 1)
        // spends nothing because a quarter of 3 rounds down to 0.
        assertEquals(new BlendedRepairCalc.Plan(0, 2), BlendedRepairCalc.plan(2, 3, 1, 1));
        assertEquals(new BlendedRepairCalc.Plan(1, 75), BlendedRepairCalc.plan(100, 100, 1, 4));
        assertEquals(new BlendedRepairCalc.Plan(2, 50), BlendedRepairCalc.plan(100, 100, 4, 2));
        assertEquals(new BlendedRepairCalc.Plan(2, 0), BlendedRepairCalc.plan(30, 100, 4, 4));
        assertEquals(7, BlendedRepairCalc.operationCost(3, 2, true));
        // A negative first argument still costs at least 1.
        assertEquals(1, BlendedRepairCalc.operationCost(-3, 2, true));
        // With the flag false, the limit lies between 39 and 40; with it true, even 45 is not too
        // expensive.
        assertTrue(BlendedRepairCalc.isTooExpensive(40, false));
        assertFalse(BlendedRepairCalc.isTooExpensive(39, false));
        assertFalse(BlendedRepairCalc.isTooExpensive(45, true));
    }

    @Test
    void stateConsumesResetsTheCycleAndRefuses() {
        // Two iron uses and one stick use give a cycle of three uses in all.
        BlendedRepairState state = new BlendedRepairState(List.of(new Entry(IRON, HEAD, 2, 2), new Entry(STICK, HANDLE, 1, 1)));
        BlendedRepairState.ConsumeResult first = state.consume(IRON, 2);
        assertFalse(first.cycleReset());
        assertEquals(1, first.state().totalRemaining());
        // A material with no uses left, more uses than remain, zero uses and an id the state does
        // not hold all throw rather than being clamped or ignored.
        assertThrows(IllegalStateException.class, () -> first.state().consume(IRON));
        assertThrows(IllegalStateException.class, () -> state.consume(IRON, 3));
        assertThrows(IllegalStateException.class, () -> state.consume(IRON, 0));
        assertThrows(IllegalStateException.class, () -> state.consume("minecraft:gold_ingot"));
        BlendedRepairState.ConsumeResult last = first.state().consume(STICK);
        // Spending the last remaining use resets the cycle, so every entry is back to its original
        // count: 2 + 1 = 3.
        assertTrue(last.cycleReset());
        assertEquals(3, last.state().totalRemaining());
    }

    @Test
    void storedStateReadsPartialAndRejectsMalformedData() {
        // Calling withRepair(null) stores an empty entries list, and that reads as no state rather
        // than an empty one.
        assertTrue(BlendedRepairNbt.read(withRepair(null)).isEmpty());
        CompoundTag wrongType = new CompoundTag();
        wrongType.putString(BlendedRepairNbt.KEY, "broken");
        assertTrue(BlendedRepairNbt.read(withData(wrongType)).isEmpty());
        // An entry with an empty id and one with zero original uses are both dropped, which leaves
        // nothing to read.
        assertTrue(BlendedRepairNbt.read(withRepair(entry("", "HEAD", 1, 1), entry(IRON, "HEAD", 0, 0))).isEmpty());

        CompoundTag noRem = entry(STICK, "HANDLE", 1, 0);
        noRem.remove("rem");
        // The category "TAIL" is not known, yet it reads as ARMOR instead of failing. A remaining
        // count of 5 above the original 2 is cut to 2, and a missing "rem" reads as 0.
        BlendedRepairState state = BlendedRepairNbt.read(withRepair(entry(IRON, "TAIL", 2, 5), noRem)).orElseThrow();
        assertEquals(List.of(new Entry(IRON, ARMOR, 2, 2), new Entry(STICK, HANDLE, 1, 0)), state.entries());
    }

    @Test
    void profilesSplitHandlesAndKeepOnlyAMatchingStoredState() {
        ItemStack sword = Blends.piece("sword", 10, IRON, STICK, STICK);
        BlendedRepairProfiles.Profile profile = BlendedRepairProfiles.build(sword);
        // The sword's two sticks yield one HANDLE entry with a single use, while the iron becomes
        // the HEAD entry.
        assertEquals(List.of(new Entry(IRON, HEAD, 1, 1), new Entry(STICK, HANDLE, 1, 1)), profile.state().entries());

        CompoundTag data = new CompoundTag();
        data.put("blended_ingredients", Blends.strings(IRON, STICK));
        data.put("blended_handle", Blends.strings(STICK, "minecraft:bamboo"));
        BlendedRepairProfiles.Profile handled = BlendedRepairProfiles.build(Blends.piece("axe", 10, data));
        // Bamboo appears only in the handle list, not among the ingredients, yet it is still found
        // as a HANDLE material.
        assertEquals(HANDLE, handled.findFor("minecraft:bamboo").orElseThrow().category());

        BlendedRepairProfiles.Profile armor = BlendedRepairProfiles.build(Blends.piece("helmet", 10, IRON, STICK));
        // On armour, every material is ARMOR, even a stick.
        assertEquals(ARMOR, armor.findFor(STICK).orElseThrow().category());
        assertTrue(BlendedRepairProfiles.build(new ItemStack(Items.IRON_SWORD)).isEmpty());

        BlendedRepairState spent = profile.state().consume(IRON).state();
        BlendedRepairNbt.write(sword, spent);
        // A stored state written for this same piece replaces the fresh profile when the piece is
        // read again.
        assertEquals(spent.entries(), BlendedRepairProfiles.build(sword).state().entries());
        ItemStack other = Blends.piece("sword", 10, IRON, IRON, STICK);
        BlendedRepairNbt.write(other, spent);
        // The state spent on a one-iron sword does not match a piece with two irons, so it is
        // discarded and the fresh profile's two iron uses are used instead.
        assertEquals(2, BlendedRepairProfiles.build(other).state().find(IRON).orElseThrow().remainingUses());
    }

    @Test
    void xpCostStaysInRangeAndGrowsWithTheMaterial() {
        assertEquals(1, BlendedRepairXp.costForPower(new BlendedRepairXp.MaterialPower(0, 0, 0, 0, 0, 0, 0, 0, 0, false, 0)));
        // Extreme inputs at both ends are clamped to the range 1 to 39.
        assertEquals(39, BlendedRepairXp.costForPower(new BlendedRepairXp.MaterialPower(
                9999, 99, 99, 99, 99, 99, 9, 999, 99999, true, 5)));
        int stick = BlendedRepairXp.costForItem(Items.STICK);
        int iron = BlendedRepairXp.costForItem(Items.IRON_INGOT);
        int diamond = BlendedRepairXp.costForItem(Items.DIAMOND);
        int netherite = BlendedRepairXp.costForItem(Items.NETHERITE_INGOT);
        assertTrue(stick < iron && iron < diamond && diamond < netherite, stick + " " + iron + " " + diamond + " " + netherite);
        assertTrue(BlendedRepairXp.costForItem(Items.OBSIDIAN) > BlendedRepairXp.costForItem(Items.COBBLESTONE));
        // An empty stack still costs 1, not 0.
        assertEquals(1, BlendedRepairXp.costForMaterial(ItemStack.EMPTY));
    }

    /**
     * Builds an entry tag with the "id", "cat", "orig" and "rem" keys directly, so single keys can
     * be removed or given odd values.
     */
    private static CompoundTag entry(String id, String category, int orig, int rem) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", id);
        tag.putString("cat", category);
        tag.putInt("orig", orig);
        tag.putInt("rem", rem);
        return tag;
    }

    private static ItemStack withRepair(CompoundTag... entries) {
        CompoundTag repair = new CompoundTag();
        ListTag list = new ListTag();
        // A null varargs array is guarded here, so withRepair(null) still writes an empty
        // "entries" list.
        if (entries != null) list.addAll(List.of(entries));
        repair.put("entries", list);
        CompoundTag data = new CompoundTag();
        data.put(BlendedRepairNbt.KEY, repair);
        return withData(data);
    }

    private static ItemStack withData(CompoundTag data) {
        // A plain iron sword carries the data, so only the custom data decides what the reader
        // returns.
        ItemStack stack = new ItemStack(Items.IRON_SWORD);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        return stack;
    }
}
