/*
 * Checks the text helpers that turn item ids into display names and trait lines, and the
 * blend-data helpers that store stacks, build texture keys and tell whether a piece's data is
 * current.
 */
package com.garrevel.blendedcraft.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevel.blendedcraft.Blends;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The naming and blend-data helpers. */
class NamingAndDataTest {
    @Test
    void namesResolveToText() {
        // Material names drop the namespace and a trailing part such as "ingot" or "planks", and
        // capitalise each word.
        assertEquals("Iron", BlendedText.materialName(new ItemStack(Items.IRON_INGOT)).getString());
        assertEquals("Stick", BlendedText.materialName(new ItemStack(Items.STICK)).getString());
        assertEquals("Oak", BlendedText.materialName("oak_planks").getString());
        assertEquals("Shiny Thing", BlendedText.materialName("mymod:shiny_thing").getString());
        Component blended = BlendedText.blended(BlendedText.materialName("minecraft:iron_ingot"), "sword");
        assertEquals("Blended Iron Sword", blended.getString());
        // The blended name sets italic explicitly to false rather than leaving it unset.
        assertEquals(Boolean.FALSE, blended.getStyle().italic());
        assertEquals("Iron Sword", BlendedText.named(BlendedText.materialName("iron_ingot"), "sword").getString());
        assertEquals("Blended Pickaxe", BlendedText.blendedBase("pickaxe").getString());
        assertEquals("Spear", BlendedText.typeName("spear").getString());
        // The same trait reads differently by piece type: Looting on a sword, Fortune on a pickaxe
        // and Better Trades on a helmet. The slime trait shows no level.
        assertEquals("Emerald: Looting II", BlendedText.traitLine("emerald_loot", 2, Blends.piece("sword", 0)).getString());
        assertEquals("Emerald: Fortune II", BlendedText.traitLine("emerald_loot", 2, Blends.piece("pickaxe", 0)).getString());
        assertEquals("Emerald: Better Trades", BlendedText.traitLine("emerald_loot", 2, Blends.piece("helmet", 0)).getString());
        assertEquals("Slime: No Fall Damage", BlendedText.traitLine("slime_boots", 3, Blends.piece("boots", 0)).getString());
    }

    @Test
    void blendDataRoundTrips() {
        ItemStack named = new ItemStack(Items.IRON_INGOT, 3);
        named.set(DataComponents.CUSTOM_NAME, Component.literal("Lucky"));
        CompoundTag tag = new CompoundTag();
        tag.put(BlendedData.TAG_STACKS, BlendedData.encodeStacks(List.of(named, ItemStack.EMPTY, new ItemStack(Items.DIAMOND))));
        List<ItemStack> stacks = BlendedData.decodeStacks(tag);
        assertEquals(3, stacks.size());
        // A decoded stack keeps its name, but its count comes back as 1. An EMPTY entry stays in
        // its place, so the indexes still match the ingredient list.
        assertEquals(1, stacks.get(0).getCount());
        assertEquals("Lucky", stacks.get(0).getHoverName().getString());
        assertTrue(stacks.get(1).isEmpty());
        assertSame(Items.DIAMOND, stacks.get(2).getItem());

        ItemStack sword = Blends.piece("sword", 0);
        // Without a position key, ingredient order does not change the texture key; once
        // "blended_pos_key" is set, order does change it.
        assertEquals(BlendedData.buildTextureKey(ids("a", "b"), sword), BlendedData.buildTextureKey(ids("b", "a"), sword));
        CompoundTag ab = ids("a", "b");
        CompoundTag ba = ids("b", "a");
        ab.putString("blended_pos_key", "p");
        ba.putString("blended_pos_key", "p");
        assertNotEquals(BlendedData.buildTextureKey(ab, sword), BlendedData.buildTextureKey(ba, sword));

        ab.putInt(BlendedData.TAG_VERSION, BlendedData.VERSION);
        assertTrue(BlendedData.isCurrent(Blends.piece("sword", 0, ab)));
        ab.putInt(BlendedData.TAG_VERSION, 1);
        // Data is current only when its version equals VERSION, so version 1 and a stack with no
        // blend data are both not current.
        assertFalse(BlendedData.isCurrent(Blends.piece("sword", 0, ab)));
        assertFalse(BlendedData.isCurrent(new ItemStack(Items.IRON_SWORD)));
    }

    private static CompoundTag ids(String... ids) {
        CompoundTag tag = new CompoundTag();
        tag.put(BlendedData.TAG_INGREDIENTS, Blends.strings(ids));
        return tag;
    }
}
