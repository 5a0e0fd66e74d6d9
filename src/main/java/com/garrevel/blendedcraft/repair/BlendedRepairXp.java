package com.garrevel.blendedcraft.repair;

import com.garrevel.blendedcraft.util.BlendedStatsHelper;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Blended repair XP is derived from the power, rarity, and role of the
 * <em>material</em> placed in the anvil — never from the gear being repaired.
 * {@link #costForPower(MaterialPower)} is pure; the live wrappers
 * ({@link #costForItem(Item)}, {@link #costForMaterial(ItemStack)}) read the stats
 * of a real item.
 *
 * <p>The cost is clamped to a vanilla-anvil-safe max, so a very rare/powerful
 * material can push a repair close to Too Expensive.
 */
public final class BlendedRepairXp {

  /**
   * Static utility; not instantiable.
   */
  private BlendedRepairXp() {}

  // 39: the highest cost a vanilla survival anvil accepts.
  public static final int MAX_COST = 39;
  public static final int MIN_COST = 1;

  /**
   * A material's repair-worth inputs, gathered from BlendedStatsHelper by the live
   * accessors below. Every field feeds the cost formula.
   */
  public record MaterialPower(
      int durability,
      float miningSpeed,
      float attackDamage,
      int enchantability,
      int defense,
      float toughness,
      int rarityTier,
      float hardness,
      float blastResistance,
      boolean fireResistant,
      double roleWorth) {}

  /**
   * Pure power -> cost formula. Normalises each power component against a soft
   * reference ceiling, blends them with weights, then applies a steep curve so
   * cheap/flavour materials cost 1 and only genuinely exceptional ones approach
   * the hard {@link #MAX_COST} ceiling.
   */
  public static int costForPower(MaterialPower power) {
    // Each divisor is a soft reference ceiling; values above it saturate at 1, so stronger
    // materials beyond it cost no more on that term.
    double durability = clamp01(power.durability() / 4000.0);
    double mining = clamp01(power.miningSpeed() / 12.0);
    double attack = clamp01(power.attackDamage() / 7.0);
    double ench = clamp01(power.enchantability() / 30.0);
    double defense = clamp01(power.defense() / 6.0);
    double toughness = clamp01(power.toughness() / 5.0);

    // Block resistance: hardness weighs more than blast resistance.
    double hardness = clamp01(power.hardness() / 50.0);
    double blast = clamp01(power.blastResistance() / 6000.0);
    double resist = 0.7 * hardness + 0.3 * blast;

    // These weights sum to 1.0, keeping powerScore in [0, 1].
    double powerScore = 0.34 * durability
        + 0.16 * mining
        + 0.14 * attack
        + 0.10 * ench
        + 0.14 * defense
        + 0.12 * toughness;

    double rarity = clamp01(power.rarityTier() / 3.0);            // COMMON=0 .. EPIC=3
    double role = clamp01(power.roleWorth());
    double fire = power.fireResistant() ? 0.06 : 0.0;

    // Weights plus the fire bonus can exceed 1 (0.40+0.32+0.12+0.10+0.06 = 1.00 at most), so worth
    // tops out at 1.0.
    double worth = 0.40 * powerScore + 0.32 * role + 0.12 * rarity + 0.10 * resist + fire;

    // Steep curve: mid-power materials land near single digits, exceptional ones
    // approach the ceiling.
    double curve = (MAX_COST - 1) * Math.pow(Math.max(0.0, worth), 1.4);
    int cost = MIN_COST + (int) Math.floor(curve);
    // Final clamp keeps the result in [MIN_COST, MAX_COST] even if the curve input strays.
    return Math.max(MIN_COST, Math.min(MAX_COST, cost));
  }

  /**
   * NaN passes through unchanged, since the comparison with NaN is false and Math.min propagates
   * it.
   */
  private static double clamp01(double v) {
    return v < 0.0 ? 0.0 : Math.min(1.0, v);
  }

  /** Repair cost for a material by item. */
  public static int costForItem(Item material) {
    try {
      BlendedStatsHelper.MaterialStats stats = BlendedStatsHelper.statsForItem(material);
      Rarity rarity = BlendedStatsHelper.getRarityForItem(material);
      float hardness = BlendedStatsHelper.getHardnessForItem(material);
      MaterialPower power = new MaterialPower(
          stats.durability(),
          stats.speed(),
          stats.attackDamage(),
          stats.enchantability(),
          stats.defense(),
          stats.toughness(),
          rarityTier(rarity),
          hardness,
          blastOf(material),
          isFireResistant(material),
          roleOf(material, rarity));
      return costForPower(power);
    } catch (Exception ignored) {
      // A material we can't normalise must still be repairable, just cheaply.
      return MIN_COST;
    }
  }

  /** Repair cost for a material by ItemStack. */
  public static int costForMaterial(ItemStack material) {
    if (material.isEmpty()) {
      return MIN_COST;
    }
    return costForItem(material.getItem());
  }

  /**
   * Role worth in [0, 1]: how indispensable this material is as an input in the
   * wider game. A beacon-payment/trim/piglin item gates an entire system, so it
   * costs the most; a common plank barely matters. Rarity widens the gap further.
   */
  static double roleOf(Item material, Rarity rarity) {
    double role = 0.0;
    try {
      Holder<Item> holder = BuiltInRegistries.ITEM.wrapAsHolder(material);
      if (holder.is(ItemTags.BEACON_PAYMENT_ITEMS)) {
        role = Math.max(role, 0.95);
      }
      if (holder.is(ItemTags.TRIM_MATERIALS)) {
        role = Math.max(role, 0.55);
      }
      if (holder.is(ItemTags.PIGLIN_LOVED)) {
        role = Math.max(role, 0.45);
      }
      if (holder.is(ItemTags.COALS)) {
        role = Math.max(role, 0.25);
      }
      if (holder.is(ItemTags.LOGS) || holder.is(ItemTags.PLANKS)) {
        role = Math.max(role, 0.15);
      }
      if (isAnyOre(holder)) {
        role = Math.max(role, 0.35);
      }
    } catch (Exception ignored) {
      // Tags are registry-bound; an odd/not-yet-bound item just contributes no role.
    }
    // Block tiers form an else-if chain: only the highest required tool tier counts, and
    // unbreakable blocks outrank all.
    try {
      // Block items are ranked by how hard their block is to break: unbreakable
      // (negative destroy time) first, then by the tool tier the block requires.
      if (material instanceof BlockItem blockItem) {
        Block block = blockItem.getBlock();
        BlockState state = block.defaultBlockState();
        if (block.defaultDestroyTime() < 0.0F) {
          role = Math.max(role, 0.95);  // unbreakable
        } else if (state.is(BlockTags.NEEDS_DIAMOND_TOOL)) {
          role = Math.max(role, 0.65);  // needs diamond tool
        } else if (state.is(BlockTags.NEEDS_IRON_TOOL)) {
          role = Math.max(role, 0.35);  // needs iron tool
        } else if (state.is(BlockTags.NEEDS_STONE_TOOL)) {
          role = Math.max(role, 0.12);  // needs stone tool
        } else if (state.is(BlockTags.MINEABLE_WITH_PICKAXE)) {
          role = Math.max(role, 0.10);  // other pick-only blocks
        }
      }
    } catch (Exception ignored) {
      // Anything that fails here contributes no block role.
    }
    // A top rarity is itself the signal of a special material.
    if (rarity == Rarity.EPIC) {
      role = Math.max(role, 0.95);
    } else if (rarity == Rarity.RARE) {
      role = Math.max(role, 0.50);
    }
    return role;
  }

  /** True if the item is in any of vanilla's ore item-tags. */
  private static boolean isAnyOre(Holder<Item> holder) {
    try {
      return holder.is(ItemTags.COAL_ORES)
          || holder.is(ItemTags.IRON_ORES)
          || holder.is(ItemTags.COPPER_ORES)
          || holder.is(ItemTags.GOLD_ORES)
          || holder.is(ItemTags.REDSTONE_ORES)
          || holder.is(ItemTags.LAPIS_ORES)
          || holder.is(ItemTags.DIAMOND_ORES)
          || holder.is(ItemTags.EMERALD_ORES);
    } catch (Exception ignored) {
      return false;
    }
  }

  /** Block explosion resistance, or 0 for non-block items. */
  private static float blastOf(Item material) {
    try {
      if (!(material instanceof BlockItem blockItem)) {
        return 0F;
      }
      return Math.max(0F, blockItem.getBlock().getExplosionResistance());
    } catch (Exception ignored) {
      return 0F;
    }
  }

  /**
   * Null rarity is treated as COMMON.
   */
  private static int rarityTier(Rarity rarity) {
    if (rarity == null) {
      return 0;
    }
    return switch (rarity) {
      case COMMON -> 0;
      case UNCOMMON -> 1;
      case RARE -> 2;
      case EPIC -> 3;
    };
  }

  // Fire resistance: read from the item's default stack, falling back to a
  // netherite-class check by registry id.
  private static boolean isFireResistant(Item material) {
    try {
      if (material.getDefaultInstance().has(DataComponents.DAMAGE_RESISTANT)) {
        return true;
      }
    } catch (Exception ignored) {
    }
    try {
      String path = BuiltInRegistries.ITEM.getKey(material).getPath();
      return path.contains("netherite") || path.contains("ancient_debris");
    } catch (Exception ignored) {
      return false;
    }
  }
}
