// Stand-in for Minecraft: the game's built-in registries used by the mod.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** Items and blocks (unknown ids give air) and menu types. */
public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    public static final Registry<Item> ITEM = new Registry<>(
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("item")), Identifier.withDefaultNamespace("air"));
    public static final Registry<Block> BLOCK = new Registry<>(
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("block")), Identifier.withDefaultNamespace("air"));
    public static final Registry<MenuType<?>> MENU = new Registry<>(
            ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("menu")), null);
}
