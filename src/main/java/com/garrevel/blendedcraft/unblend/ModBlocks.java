/*
 * Creates the Unblending Table block, its block item and its menu type as static singletons when
 * the class loads, and adds them to the block, item and menu registries when initialize() runs.
 * The block and item keys share one path, so both get the same id.
 */
package com.garrevel.blendedcraft.unblend;

import com.garrevel.blendedcraft.BlendedCraft;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Holds the Unblending Table block, its item form, and its menu type;
 * {@link #initialize()} registers them.
 */
public final class ModBlocks {

  private ModBlocks() {}

  public static final String UNBLENDING_TABLE_PATH = "unblending_table";

  public static final ResourceKey<Block> UNBLENDING_TABLE_KEY = ResourceKey.create(
      BuiltInRegistries.BLOCK.key(),
      BlendedCraft.id(UNBLENDING_TABLE_PATH)
  );

  public static final ResourceKey<Item> UNBLENDING_TABLE_ITEM_KEY = ResourceKey.create(
      BuiltInRegistries.ITEM.key(),
      BlendedCraft.id(UNBLENDING_TABLE_PATH)
  );

  /**
   * ofFullCopy copies every crafting-table property, and setId must carry the same key that
   * initialize() registers the block under.
   */
  public static final Block UNBLENDING_TABLE = new UnblendingTableBlock(
      BlockBehaviour.Properties.ofFullCopy(Blocks.CRAFTING_TABLE).setId(UNBLENDING_TABLE_KEY)
  );

  /**
   * useBlockDescriptionPrefix makes the item use the block's translation key.
   */
  public static final Item UNBLENDING_TABLE_ITEM = new BlockItem(
      UNBLENDING_TABLE,
      new Item.Properties().setId(UNBLENDING_TABLE_ITEM_KEY).useBlockDescriptionPrefix()
  );

  /**
   * The empty feature flag set means no experimental feature gates this menu.
   */
  public static final MenuType<UnblendingTableMenu> UNBLENDING_MENU = new MenuType<>(
      UnblendingTableMenu::new,
      FeatureFlagSet.of()
  );

  /**
   * Registers the block before the item that wraps it; call this once during mod setup.
   */
  public static void initialize() {
    Registry.register(BuiltInRegistries.BLOCK, UNBLENDING_TABLE_KEY, UNBLENDING_TABLE);
    Registry.register(BuiltInRegistries.ITEM, UNBLENDING_TABLE_ITEM_KEY, UNBLENDING_TABLE_ITEM);

    Registry.register(BuiltInRegistries.MENU, BlendedCraft.id(UNBLENDING_TABLE_PATH), UNBLENDING_MENU);
  }
}
