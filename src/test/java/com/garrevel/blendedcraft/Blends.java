package com.garrevel.blendedcraft;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/** Test fixture: blended pieces and players as the game would hand them over. */
public final class Blends {
    private Blends() {}

    /** The blend most tests use: two iron ingots, a diamond and a stick. */
    public static final String[] SWORD = {"minecraft:iron_ingot", "minecraft:iron_ingot", "minecraft:diamond", "minecraft:stick"};

    public static ListTag strings(String... values) {
        ListTag list = new ListTag();
        for (String value : values) list.add(StringTag.valueOf(value));
        return list;
    }

    public static ListTag ints(int... values) {
        ListTag list = new ListTag();
        for (int value : values) list.add(IntTag.valueOf(value));
        return list;
    }

    /** A blended piece of max damage 100 whose custom data lists the ingredients. */
    public static ItemStack piece(String type, int damage, String... ingredients) {
        CompoundTag data = new CompoundTag();
        data.put("blended_ingredients", strings(ingredients));
        return piece(type, damage, data);
    }

    /** A blended piece of max damage 100 with the given custom data. */
    public static ItemStack piece(String type, int damage, CompoundTag data) {
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(BlendedCraft.id("blended_" + type)));
        // Max damage 100 makes damage read as a percentage: damage 60 leaves 40. It is set before
        // the damage, which the stack clamps to its max.
        stack.set(DataComponents.MAX_DAMAGE, 100);
        stack.setDamageValue(damage);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
        return stack;
    }

    /**
     * Sets experienceLevel directly, the figure that anvil and table costs are checked against.
     */
    public static Player player(int levels) {
        Player player = new Player(new Level(false));
        player.experienceLevel = levels;
        return player;
    }
}
