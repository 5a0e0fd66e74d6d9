/*
 * Repairs a blended sword in an anvil and then loads it into an Unblending Table, printing what a
 * player would see at each stage. The sword is built with 150 damage and custom data listing four
 * ingredients. The anvil's result slot is read as a preview once both inputs are set, and taking
 * it with safeTake is what charges the player. The table menu only exists after using the block
 * has opened it into player.containerMenu. The repaired stack then goes into the table's input,
 * which fills the cost and the nine preview slots printed as a 3x3 grid.
 */
package com.garrevel.blendedcraft.example;

import com.garrevel.blendedcraft.BlendedCraft;
import com.garrevel.blendedcraft.unblend.ModBlocks;
import com.garrevel.blendedcraft.unblend.UnblendingTableMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/** The host's part once the mod has started: a player repairs a blended sword, then unblends it. */
public final class Example {
    private Example() {}

    public static void main(String[] args) {
        Level level = new Level(false);
        Player player = new Player(level);
        // Levels pay for both the anvil repair and the table's cost.
        player.experienceLevel = 30;
        // The client is built around the player, so the screen opened by the table later shows up
        // in client.screen.
        Minecraft client = new Minecraft(player);

        // Ingredients are stored as item id strings and repeats count, so iron, listed twice, gets
        // more repair uses than the diamond or the stick.
        ListTag ingredients = new ListTag();
        for (String id : new String[] {"minecraft:iron_ingot", "minecraft:iron_ingot", "minecraft:diamond", "minecraft:stick"}) {
            ingredients.add(StringTag.valueOf(id));
        }
        CompoundTag data = new CompoundTag();
        data.put("blended_ingredients", ingredients);
        // The item is looked up under blendedcraft:blended_sword as ModItems registers it, with
        // durability 250, so its max damage is 250 and 150 damage leaves 100.
        ItemStack sword = new ItemStack(BuiltInRegistries.ITEM.getValue(BlendedCraft.id("blended_sword")));
        sword.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        sword.setDamageValue(150);

        // Changing slot 0 or 1 recomputes the result in slot 2, so the result is read only after
        // both inputs are in.
        AnvilMenu anvil = new AnvilMenu(1, player.getInventory());
        anvil.getSlot(0).set(sword);
        anvil.getSlot(1).set(new ItemStack(Items.IRON_INGOT, 3));
        // The result is a separate stack, so the sword itself still shows its old damage in the
        // print below.
        ItemStack result = anvil.getSlot(2).getItem();
        System.out.println("Anvil: damage " + sword.getDamageValue() + "/" + sword.getMaxDamage() + " -> "
                + result.getDamageValue() + ", cost " + anvil.getCost() + " levels");
        // Taking the result spends the levels, empties the left slot and uses only the ingots the
        // repair needed, leaving the rest of the three in slot 1.
        ItemStack repaired = anvil.getSlot(2).safeTake(1, player);
        System.out.println("Taken: levels left " + player.experienceLevel + ", iron ingots left "
                + anvil.getSlot(1).getItem().getCount());

        BlockPos pos = new BlockPos(0, 64, 0);
        level.setBlockAndUpdate(pos, ModBlocks.UNBLENDING_TABLE.defaultBlockState());
        // Using the block makes the player open the table's menu, which is what lets the next line
        // cast player.containerMenu.
        level.getBlockState(pos).useWithoutItem(level, player, new BlockHitResult(pos));
        UnblendingTableMenu table = (UnblendingTableMenu) player.containerMenu;
        // Setting the input fills the menu's cost and its preview slots.
        table.getSlot(UnblendingTableMenu.INPUT_SLOT).set(repaired);
        System.out.println("Unblending Table (" + client.screen.getClass().getSimpleName() + "), cost "
                + table.getCost() + " levels, preview:");
        for (int row = 0; row < 3; row++) {
            StringBuilder line = new StringBuilder("  ");
            for (int col = 0; col < 3; col++) {
                // The nine preview slots are consecutive and laid out row by row, so row 1, column
                // 2 is PREVIEW_FIRST + 5.
                ItemStack cell = table.getSlot(UnblendingTableMenu.PREVIEW_FIRST + row * 3 + col).getItem();
                // Each cell is padded to 14 characters so the columns line up, and an empty slot
                // prints as "-".
                line.append(String.format("%-14s", cell.isEmpty() ? "-" : cell.getHoverName().getString()));
            }
            // Stripping removes the padding after the last column.
            System.out.println(line.toString().stripTrailing());
        }
    }
}
