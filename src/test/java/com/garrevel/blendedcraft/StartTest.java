/*
 * Checks in a single test that starting the mod leaves its content registered and its anvil change
 * applied. The table block, its item and its menu type must be the very objects ModBlocks holds,
 * under the shared id unblending_table. Each of the nine blended types must be registered and
 * damageable, and the helmet equippable. The table item's name must translate, and a plain
 * AnvilMenu must implement BlendedAnvilError.
 */
package com.garrevel.blendedcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevel.blendedcraft.repair.BlendedAnvilError;
import com.garrevel.blendedcraft.unblend.ModBlocks;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** The loader stand-in starts the mod with its registrations and mixins. */
class StartTest {
    @Test
    void modStartsWithItsContentAndMixins() {
        // assertSame checks identity, so a copy or a second registration under the id would fail.
        assertSame(ModBlocks.UNBLENDING_TABLE, BuiltInRegistries.BLOCK.getValue(BlendedCraft.id("unblending_table")));
        assertSame(ModBlocks.UNBLENDING_TABLE_ITEM, BuiltInRegistries.ITEM.getValue(BlendedCraft.id("unblending_table")));
        assertSame(ModBlocks.UNBLENDING_MENU, BuiltInRegistries.MENU.getValue(BlendedCraft.id("unblending_table")));
        // These nine names are the five tool types and four armour types that ModItems registers.
        for (String type : new String[] {"sword", "pickaxe", "axe", "shovel", "hoe", "helmet", "chestplate", "leggings", "boots"}) {
            assertTrue(BuiltInRegistries.ITEM.containsKey(BlendedCraft.id("blended_" + type)), type);
            ItemStack piece = new ItemStack(BuiltInRegistries.ITEM.getValue(BlendedCraft.id("blended_" + type)));
            // Damageable because ModItems gives every blended piece a durability.
            assertTrue(piece.isDamageableItem(), type);
        }
        ItemStack helmet = new ItemStack(BuiltInRegistries.ITEM.getValue(BlendedCraft.id("blended_helmet")));
        // Only the armour types are registered with equippable properties, so the helmet carries
        // the component.
        assertNotNull(helmet.get(DataComponents.EQUIPPABLE));
        assertEquals("Unblending Table", new ItemStack(ModBlocks.UNBLENDING_TABLE_ITEM).getHoverName().getString());
        // The vanilla AnvilMenu class itself has to carry the interface, which shows the mod's
        // change reached the game class.
        assertInstanceOf(BlendedAnvilError.class, new AnvilMenu(1, new Player(new Level(false)).getInventory()));
    }
}
