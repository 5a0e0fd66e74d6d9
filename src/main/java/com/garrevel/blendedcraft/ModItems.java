package com.garrevel.blendedcraft;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;

/**
 * Holds the nine blended gear pieces; {@link #initialize()} registers them as
 * {@code blendedcraft:blended_<type>}.
 */
public final class ModItems {

  private ModItems() {}

  /** Durability of a blended piece before its stack records its own. */
  public static final int DEFAULT_DURABILITY = 250;

  public static final String[] TOOL_TYPES = {"sword", "pickaxe", "axe", "shovel", "hoe"};

  /** Armour types and the slot each is worn in. */
  public static final Map<String, EquipmentSlot> ARMOR_TYPES = Map.of(
      "helmet", EquipmentSlot.HEAD,
      "chestplate", EquipmentSlot.CHEST,
      "leggings", EquipmentSlot.LEGS,
      "boots", EquipmentSlot.FEET
  );

  /** Must run exactly once during mod setup. */
  public static void initialize() {
    for (String type : TOOL_TYPES) {
      register(type, new Item.Properties());
    }
    // Map.of gives no fixed iteration order, so the armour pieces register in an unspecified
    // order.
    ARMOR_TYPES.forEach((type, slot) -> register(type, new Item.Properties().equippable(slot)));
  }

  private static void register(String type, Item.Properties properties) {
    // The key is made first because the properties must carry their id before new Item runs.
    ResourceKey<Item> key = ResourceKey.create(BuiltInRegistries.ITEM.key(), BlendedCraft.id("blended_" + type));
    // The durability makes every piece damageable, with max damage 250 until a stack sets its own.
    Registry.register(BuiltInRegistries.ITEM, key, new Item(properties.setId(key).durability(DEFAULT_DURABILITY)));
  }
}
