/*
 * Checks the crafting-grid repair and the blend comparison behind it. Two blended pieces join only
 * when sameBlend holds, and the joined result keeps the first piece's custom data and name. Two
 * plain iron swords still join the usual way and lose their name. The second test calls sameBlend
 * directly on ingredient lists and on optional head and handle lists.
 */
package com.garrevel.blendedcraft.repair;

import static com.garrevel.blendedcraft.Blends.SWORD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevel.blendedcraft.Blends;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RepairItemRecipe;

import org.junit.jupiter.api.Test;

/** The crafting-grid repair of two blended pieces. */
class CraftingRepairTest {
    private final RepairItemRecipe recipe = new RepairItemRecipe();

    private static CraftingInput grid(ItemStack first, ItemStack second) {
        // A 3x1 grid with an empty middle cell, so the two pieces are not next to each other.
        return CraftingInput.of(3, 1, List.of(first, ItemStack.EMPTY, second));
    }

    @Test
    void blendedPiecesJoinOnlyWithinOneBlendAndKeepIt() {
        ItemStack gold = Blends.piece("sword", 70, "minecraft:gold_ingot", "minecraft:gold_ingot", "minecraft:diamond", "minecraft:stick");
        // An iron blend and a gold blend do not match, and assemble also returns empty if called
        // anyway.
        assertFalse(recipe.matches(grid(Blends.piece("sword", 70, SWORD), gold), null));
        assertTrue(recipe.assemble(grid(Blends.piece("sword", 70, SWORD), gold)).isEmpty());

        ItemStack first = Blends.piece("sword", 70, SWORD);
        first.set(DataComponents.CUSTOM_NAME, Component.literal("Edge"));
        // The first piece carries a state with its diamond spent, which must reach the result
        // unchanged.
        BlendedRepairNbt.write(first, BlendedRepairProfiles.build(first).state().consume("minecraft:diamond").state());
        ItemStack second = Blends.piece("sword", 60, SWORD[3], SWORD[2], SWORD[1], SWORD[0]);
        assertTrue(recipe.matches(grid(first, second), null));
        ItemStack result = recipe.assemble(grid(first, second));
        // With max 100, the pieces have 30 and 40 durability left, plus a bonus of 5, giving 75
        // and so 25 damage.
        assertEquals(100 - (30 + 40 + 5), result.getDamageValue());
        assertEquals(first.get(DataComponents.CUSTOM_DATA), result.get(DataComponents.CUSTOM_DATA));
        assertEquals("Edge", result.getHoverName().getString());

        ItemStack plain = new ItemStack(Items.IRON_SWORD);
        // 200 damage leaves 50, and adding a whole new sword and the bonus goes past the maximum,
        // so the result ends at 0 damage.
        plain.setDamageValue(200);
        plain.set(DataComponents.CUSTOM_NAME, Component.literal("Old"));
        assertTrue(recipe.matches(grid(plain, new ItemStack(Items.IRON_SWORD)), null));
        ItemStack joined = recipe.assemble(grid(plain, new ItemStack(Items.IRON_SWORD)));
        assertEquals(0, joined.getDamageValue());
        assertFalse(joined.has(DataComponents.CUSTOM_NAME));
    }

    @Test
    void sameBlendComparesIngredientsAndSharedHeadAndHandleLists() {
        // Ingredients are compared as multisets: order is ignored but counts matter.
        assertTrue(BlendedRepairProfiles.sameBlend(Blends.piece("sword", 0, "a", "b"), Blends.piece("sword", 0, "b", "a")));
        assertFalse(BlendedRepairProfiles.sameBlend(Blends.piece("sword", 0, "a", "b"), Blends.piece("sword", 0, "a", "a")));
        // A head list present on one side only does not make the blends differ.
        assertTrue(BlendedRepairProfiles.sameBlend(withLists("blended_head", "x"), Blends.piece("sword", 0, "a", "b")));
        assertFalse(BlendedRepairProfiles.sameBlend(withLists("blended_head", "x"), withLists("blended_head", "y")));
        assertFalse(BlendedRepairProfiles.sameBlend(withLists("blended_handle", "x"), withLists("blended_handle", "y")));
        // A handle list on one side and a head list on the other share no list to compare, so they
        // count as the same.
        assertTrue(BlendedRepairProfiles.sameBlend(withLists("blended_handle", "x"), withLists("blended_head", "y")));
        // Empty custom data differs from a piece with ingredients, but matches a plain sword,
        // which has none either.
        ItemStack bare = Blends.piece("sword", 0, new CompoundTag());
        assertFalse(BlendedRepairProfiles.sameBlend(bare, Blends.piece("sword", 0, "a")));
        assertTrue(BlendedRepairProfiles.sameBlend(bare, new ItemStack(Items.IRON_SWORD)));
    }

    /** A piece with ingredients a and b plus one more list of the given key. */
    private static ItemStack withLists(String key, String value) {
        CompoundTag data = new CompoundTag();
        data.put("blended_ingredients", Blends.strings("a", "b"));
        data.put(key, Blends.strings(value));
        return Blends.piece("sword", 0, data);
    }
}
