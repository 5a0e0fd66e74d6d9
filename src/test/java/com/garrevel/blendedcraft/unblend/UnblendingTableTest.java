/*
 * Drives the Unblending Table from start to finish with a player who has 40 levels. The test
 * places the block, uses it to open the menu and puts a blended pickaxe in the input slot. It then
 * reads the cost and the 3x3 preview, pays with button 0 and takes the materials out. Further
 * tests check what the menu refuses, that stored stacks come back as written, and the preview and
 * cost helpers of BlendedUnblend called directly. JUnit creates one instance per test method, so
 * each test gets a new player from Blends.player.
 */
package com.garrevel.blendedcraft.unblend;

import static com.garrevel.blendedcraft.unblend.UnblendingTableMenu.INPUT_SLOT;
import static com.garrevel.blendedcraft.unblend.UnblendingTableMenu.PREVIEW_FIRST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevel.blendedcraft.Blends;
import com.garrevel.blendedcraft.repair.BlendedRepairXp;
import com.garrevel.blendedcraft.util.BlendedData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.Test;

/** The Unblending Table from using the block to taking the materials. */
class UnblendingTableTest {
    private static final String IRON = "minecraft:iron_ingot";
    private static final String STICK = "minecraft:stick";
    private final Player player = Blends.player(40);

    private UnblendingTableMenu open() {
        Level level = player.level();
        BlockPos pos = new BlockPos(1, 64, 1);
        level.setBlockAndUpdate(pos, ModBlocks.UNBLENDING_TABLE.defaultBlockState());
        // Using the block must succeed and leave the table's menu as the player's open container,
        // because the cast below relies on that.
        assertEquals(InteractionResult.SUCCESS, level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(pos)));
        return (UnblendingTableMenu) player.containerMenu;
    }

    private static ItemStack pickaxe(int damage) {
        CompoundTag data = new CompoundTag();
        // Three irons and two sticks, so the expected counts after unblending are 3 and 2.
        data.put("blended_ingredients", Blends.strings(IRON, IRON, IRON, STICK, STICK));
        data.put("blended_ingredients_pos", Blends.ints(0, 1, 2, 17, 33));
        return Blends.piece("pickaxe", damage, data);
    }

    private static List<Item> grid(BlendedUnblend.Preview preview) {
        // Empty cells map to AIR, so a grid compares as a plain list of items.
        return preview.grid().stream().map(ItemStack::getItem).toList();
    }

    private int count(Item item) {
        int total = 0;
        // Only the 36 main inventory slots are counted.
        for (int i = 0; i < 36; i++) if (player.getInventory().getItem(i).is(item)) total += player.getInventory().getItem(i).getCount();
        return total;
    }

    @Test
    void tableTurnsAPieceIntoItsMaterials() {
        UnblendingTableMenu menu = open();
        assertTrue(menu.stillValid(player));
        menu.getSlot(INPUT_SLOT).set(pickaxe(50));
        // The base cost is the rounded mean of one cost per distinct material, iron and stick, and
        // not one per item. The damage of 50 then adds 8 to it.
        int base = Math.round((BlendedRepairXp.costForItem(Items.IRON_INGOT) + BlendedRepairXp.costForItem(Items.STICK)) / 2f);
        assertEquals(base + 8, menu.getCost());
        menu.getSlot(INPUT_SLOT).set(pickaxe(0));
        assertEquals(base, menu.getCost());
        List<Item> cells = new ArrayList<>();
        for (int i = 0; i < 9; i++) cells.add(menu.getSlot(PREVIEW_FIRST + i).getItem().getItem());
        // The expected preview puts the three irons in the top row and the sticks in cells 4 and
        // 7.
        assertEquals(Arrays.asList(Items.IRON_INGOT, Items.IRON_INGOT, Items.IRON_INGOT, Items.AIR, Items.STICK,
                Items.AIR, Items.AIR, Items.STICK, Items.AIR), cells);
        // Preview cells cannot be taken before paying.
        assertFalse(menu.getSlot(PREVIEW_FIRST).mayPickup(player));

        // Paying takes the cost in levels and consumes the input. After that a second press fails,
        // and the input slot refuses a new piece while materials are waiting.
        assertTrue(menu.clickMenuButton(player, 0));
        assertEquals(40 - base, player.experienceLevel);
        assertTrue(menu.getSlot(INPUT_SLOT).getItem().isEmpty());
        assertTrue(menu.isOutputReady());
        assertFalse(menu.clickMenuButton(player, 0));
        assertFalse(menu.getSlot(INPUT_SLOT).mayPlace(pickaxe(0)));

        player.getInventory().add(menu.getSlot(PREVIEW_FIRST).safeTake(64, player));
        // Quick-moving each of the remaining eight cells, empty ones included, moves the
        // materials, and the output stops being ready once all are taken.
        for (int i = 1; i < 9; i++) menu.quickMoveStack(player, PREVIEW_FIRST + i);
        assertEquals(3, count(Items.IRON_INGOT));
        assertEquals(2, count(Items.STICK));
        assertFalse(menu.isOutputReady());
        menu.getSlot(INPUT_SLOT).set(pickaxe(0));
        assertTrue(menu.hasPreview());

        player.closeContainer();
        // Closing the table gives the unpaid piece in the input slot back to the player.
        assertEquals(1, count(pickaxe(0).getItem()));
    }

    @Test
    void tableRefusesWhatItCannotUnblend() {
        UnblendingTableMenu menu = open();
        assertFalse(menu.getSlot(INPUT_SLOT).mayPlace(new ItemStack(Items.IRON_SWORD)));
        menu.getSlot(INPUT_SLOT).set(pickaxe(0));
        player.experienceLevel = 1;
        // One level is not enough, a button other than 0 from another player is refused, and so is
        // a player in a different level. None of these charge anything or take the input.
        assertFalse(menu.clickMenuButton(player, 0));
        assertFalse(menu.clickMenuButton(Blends.player(40), 1));
        assertFalse(menu.clickMenuButton(new Player(new Level(true)), 0));
        assertEquals(1, player.experienceLevel);
        assertFalse(menu.getSlot(INPUT_SLOT).getItem().isEmpty());

        player.getAbilities().instabuild = true;
        // With instabuild set, unblending succeeds without spending a level.
        assertTrue(menu.clickMenuButton(player, 0));
        assertEquals(1, player.experienceLevel);
        player.closeContainer();
        // Materials that were paid for but not taken go to the player when the table is closed.
        assertEquals(3, count(Items.IRON_INGOT));
        assertEquals(2, count(Items.STICK));
        player.level().setBlockAndUpdate(new BlockPos(1, 64, 1), Blocks.AIR.defaultBlockState());
        // Once the block is gone, the menu is no longer valid.
        assertFalse(menu.stillValid(player));
    }

    @Test
    void storedStacksComeBackExactly() {
        ItemStack named = new ItemStack(Items.IRON_INGOT, 5);
        named.set(DataComponents.CUSTOM_NAME, Component.literal("Lucky"));
        CompoundTag data = new CompoundTag();
        data.put("blended_ingredients", Blends.strings(IRON, STICK));
        data.put(BlendedData.TAG_STACKS, BlendedData.encodeStacks(List.of(named, ItemStack.EMPTY)));
        // A stored stack comes back with its name and a count of 1. An EMPTY stored entry falls
        // back to the ingredient id at the same index, here the stick.
        List<ItemStack> grid = BlendedUnblend.preview(Blends.piece("pickaxe", 0, data)).grid();
        assertEquals("Lucky", grid.get(0).getHoverName().getString());
        assertEquals(1, grid.get(0).getCount());
        assertSame(Items.STICK, grid.get(1).getItem());
    }

    @Test
    void previewPlacesMaterialsAndClampsTheCost() {
        assertEquals(List.of(Items.STICK, Items.IRON_INGOT), grid(preview(new int[] {1, 1}, IRON, STICK)).subList(0, 2));
        // Materials sharing a position, a position past the grid and a position list shorter than
        // the ingredients all still land in the first cells.
        assertEquals(List.of(Items.STICK, Items.AIR, Items.IRON_INGOT), grid(preview(new int[] {2, 35}, IRON, STICK)).subList(0, 3));
        assertEquals(List.of(Items.IRON_INGOT, Items.STICK), grid(preview(new int[] {4}, IRON, STICK)).subList(0, 2));
        String[] ten = new String[10];
        Arrays.fill(ten, IRON);
        ten[9] = "minecraft:diamond";
        BlendedUnblend.Preview full = preview(new int[0], ten);
        // Only nine cells exist, so the tenth ingredient, the diamond, is left out of the grid. It
        // still counts in the cost's mean.
        assertTrue(grid(full).stream().allMatch(item -> item == Items.IRON_INGOT));
        assertEquals(Math.round((BlendedRepairXp.costForItem(Items.IRON_INGOT) + BlendedRepairXp.costForItem(Items.DIAMOND)) / 2f),
                full.cost());
        // A piece with no blend data, or with blend data but no ingredients, gives no valid
        // preview.
        assertFalse(BlendedUnblend.preview(new ItemStack(Items.IRON_SWORD)).valid());
        assertFalse(BlendedUnblend.preview(Blends.piece("pickaxe", 0, new CompoundTag())).valid());

        // The final cost is clamped to the range 1 to 39.
        assertEquals(39, BlendedUnblend.finalCost(30, 20));
        assertEquals(1, BlendedUnblend.finalCost(0, -5));
        assertEquals(1, BlendedUnblend.baseCost(List.of()));
        // Full damage adds 24, no damage adds nothing, and a maximum of 0 adds nothing instead of
        // failing.
        assertEquals(24, BlendedUnblend.damageSurcharge(100, 100));
        assertEquals(0, BlendedUnblend.damageSurcharge(0, 100));
        assertEquals(0, BlendedUnblend.damageSurcharge(5, 0));
    }

    private static BlendedUnblend.Preview preview(int[] positions, String... ids) {
        CompoundTag data = new CompoundTag();
        data.put("blended_ingredients", Blends.strings(ids));
        data.put("blended_ingredients_pos", Blends.ints(positions));
        return BlendedUnblend.preview(Blends.piece("pickaxe", 0, data));
    }
}
