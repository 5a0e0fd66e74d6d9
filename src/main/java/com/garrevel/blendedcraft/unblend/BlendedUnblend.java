package com.garrevel.blendedcraft.unblend;

import com.garrevel.blendedcraft.repair.BlendedRepairXp;
import com.garrevel.blendedcraft.util.BlendedData;
import com.garrevel.blendedcraft.util.FlexibleRecipeHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Pure data model for the Unblending table. Reads a Blended gear piece's stored
 * ingredient IDs (and stored item stacks, when present) and produces a 3x3 Preview
 * Grid of stacks recovered when the piece is unblended. The cost is based on the
 * repair cost of the distinct base materials plus a non-linear durability
 * surcharge; it is clamped to a vanilla-anvil-safe range. The unblend is lossy:
 * only the base materials are recovered, one unit each.
 *
 * <p>Only reads (does not mutate) the item.
 */
public final class BlendedUnblend {

  private BlendedUnblend() {}

  /** XP levels, clamped below vanilla's Too Expensive threshold. */
  public static final int MIN_COST = 1;
  public static final int MAX_COST = 39;

  /** Maximum additional cost, reached when the piece is fully damaged. */
  public static final int MAX_SURCHARGE = 24;

  /** Result of a preview computation. Empty/zero-cost when the piece isn't a flexible gear piece. */
  public record Preview(boolean valid, List<ItemStack> grid, int cost) {

    public Preview {
      grid = List.copyOf(grid);
    }

    /**
     * Always nine EMPTY cells, so callers can index the grid the same way as a valid preview.
     */
    public static Preview invalid() {
      List<ItemStack> empty = new ArrayList<>();
      for (int i = 0; i < 9; i++) empty.add(ItemStack.EMPTY);
      return new Preview(false, empty, 0);
    }
  }

  /**
   * Compute the preview (which materials land in which grid cell) and the total
   * XP cost for a blended gear piece. Returns {@link Preview#invalid()} for non-blended,
   * empty, or item-less inputs.
   *
   * <p>Prefers stored item stacks (exact, lossless); falls back to id→stack
   * reconstruction for entries without a stored stack. Also reads the parallel
   * {@code blended_ingredients_pos} (when it matches the ingredient count) to place each
   * returned stack at the 3x3 cell it came from.
   */
  public static Preview preview(ItemStack input) {
    if (input.isEmpty()) return Preview.invalid();
    try {
      if (!FlexibleRecipeHelper.isFlexibleResult(input)) return Preview.invalid();

      CompoundTag tag = BlendedData.copyTag(input);
      List<String> ids = BlendedData.readIds(tag, BlendedData.TAG_INGREDIENTS);
      List<ItemStack> stored = BlendedData.decodeStacks(tag);
      if (ids.isEmpty() && stored.isEmpty()) return Preview.invalid();

      // Parallel grid-position list (index i = source cell of material i; 16*y+x).
      // When it doesn't match the ingredient count, materials go to cell i instead.
      List<Integer> pos = BlendedData.readInts(tag, "blended_ingredients_pos");
      // ids and stored may differ in length; index i is covered if either list has it.
      int count = Math.max(ids.size(), stored.size());

      List<ItemStack> grid = new ArrayList<>();
      for (int i = 0; i < 9; i++) grid.add(ItemStack.EMPTY);

      // Positions are used only when there is exactly one per material; any length mismatch drops
      // all positions, not just missing ones.
      boolean positioned = pos.size() == count;
      for (int i = 0; i < count; i++) {
        // Prefer the exact stored stack (lossless); fall back to id reconstruction.
        ItemStack mat = i < stored.size() ? stored.get(i) : ItemStack.EMPTY;
        if (mat.isEmpty() && i < ids.size()) mat = stackForId(ids.get(i));
        if (mat.isEmpty()) continue;
        mat = mat.copyWithCount(1); // one base unit per grid slot

        int cell = -1;
        if (positioned) {
          // Encoded as 16*y+x; example p = 17 gives x 1, y 1, cell 4 (the centre). Positions
          // outside the 3x3 area fall through to the first free cell.
          int p = pos.get(i);
          int x = p % 16;
          int y = p / 16;
          if (x >= 0 && x < 3 && y >= 0 && y < 3) cell = x + y * 3;
        } else {
          cell = i < 9 ? i : -1;
        }
        // A collision or out-of-range position moves the material to the first free cell, so no
        // material overwrites another.
        if (cell < 0 || !grid.get(cell).isEmpty()) cell = firstFreeCell(grid);
        if (cell < 0) break; // more than 9 units — keep the first nine
        grid.set(cell, mat);
      }

      // Cost uses all ingredients, including any dropped when the grid filled past nine.
      int cost = costFor(input, distinctPerUse(ids, stored));
      return new Preview(true, grid, cost);
    } catch (Exception ignored) {
      return Preview.invalid();
    }
  }

  /**
   * Pure cost model, split into swappable terms. Base comes from the repair costs
   * of the distinct materials. Surcharge is a non-linear curve on damage — more
   * damage means a higher surcharge.
   */
  static int costFor(ItemStack input, List<Integer> distinctPerUse) {
    int base = baseCost(distinctPerUse);
    int damage = 0;
    int max = 1;
    try {
      if (input.isDamageableItem()) {
        // Damage values are floored at 0 and max at 1 so the surcharge division never sees zero or
        // a negative ratio.
        damage = Math.max(0, input.getDamageValue());
        max = Math.max(1, input.getMaxDamage());
      }
    } catch (Exception ignored) {
      // surcharge stays 0
    }
    int surcharge = damageSurcharge(damage, max);
    return finalCost(base, surcharge);
  }

  /**
   * Base cost of breaking the piece down: half the summed repair-XP costs of the
   * distinct materials (see {@link BlendedRepairXp}),
   * rounded, at least {@link #MIN_COST}.
   */
  public static int baseCost(List<Integer> distinctPerUse) {
    int base = 0;
    for (int c : distinctPerUse) base += Math.max(0, c);
    // Example: distinct costs 5 and 4 sum to 9, halved to 4.5, rounded to 5; an empty list gives
    // MIN_COST.
    return Math.max(MIN_COST, Math.round(base / 2f));
  }

  /**
   * Non-linear durability surcharge: a near-broken piece (high damage ratio) adds
   * on top of the material cost. Always 0 for undamaged items.
   */
  public static int damageSurcharge(int damage, int maxDamage) {
    if (damage <= 0 || maxDamage <= 0) return 0;
    // Damage ratio in [0,1]. Power of 1.5 keeps the ramp shallow early on and
    // steep at the tail.
    double ratio = Math.max(0.0, Math.min(1.0, (double) damage / (double) maxDamage));
    double scaled = Math.pow(ratio, 1.5);
    return (int) Math.round(MAX_SURCHARGE * scaled);
  }

  /** Combine base + surcharge and clamp into the [MIN_COST, MAX_COST] range. */
  public static int finalCost(int base, int surcharge) {
    int total = base + Math.max(0, surcharge);
    return Math.max(MIN_COST, Math.min(MAX_COST, total));
  }

  /**
   * Flatten a preview into output stacks: every non-empty grid cell, in cell order
   * (top-left→bottom-right). Empty/no preview → empty list.
   */
  public static List<ItemStack> outputStacks(Preview preview) {
    List<ItemStack> out = new ArrayList<>();
    if (preview == null || !preview.valid()) return out;
    for (ItemStack s : preview.grid()) if (!s.isEmpty()) out.add(s.copy());
    return out;
  }

  /** Distinct-materials-per-use list (deduped per ingredient ID). */
  static List<Integer> distinctPerUse(List<String> ids) {
    return distinctPerUse(ids, List.of());
  }

  /**
   * Distinct-materials-per-use list, repair-XP weighted. Each entry is the repair cost
   * of a distinct material (via {@link BlendedRepairXp#costForItem}). Uses the stored
   * stack's item when available, else resolves the ID.
   */
  static List<Integer> distinctPerUse(List<String> ids, List<ItemStack> stored) {
    Map<String, Integer> perUse = new LinkedHashMap<>();
    // Dedupe is by ingredient ID, or by the stored item's registry key when the ID is blank, so
    // the same item under two different IDs is counted twice.
    int count = Math.max(ids.size(), stored.size());
    for (int i = 0; i < count; i++) {
      String id = i < ids.size() && ids.get(i) != null ? ids.get(i) : "";
      Item item = null;
      if (i < stored.size() && !stored.get(i).isEmpty()) {
        item = stored.get(i).getItem();
      } else if (!id.isEmpty()) {
        try {
          item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
        } catch (Exception ignored) {
          item = null;
        }
      }
      if (item == null || item == Items.AIR) continue;
      String key = id.isEmpty() ? BuiltInRegistries.ITEM.getKey(item).toString() : id;
      // putIfAbsent: dedupe, first occurrence wins.
      perUse.putIfAbsent(key, BlendedRepairXp.costForItem(item));
    }
    return new ArrayList<>(perUse.values());
  }

  private static int firstFreeCell(List<ItemStack> grid) {
    for (int i = 0; i < grid.size(); i++) {
      if (grid.get(i).isEmpty()) return i;
    }
    return -1;
  }

  static ItemStack stackForId(String id) {
    try {
      if (id == null || id.isEmpty()) return ItemStack.EMPTY;
      Identifier key = Identifier.parse(id);
      Item item = BuiltInRegistries.ITEM.getValue(key);
      if (item == null || item == Items.AIR) return ItemStack.EMPTY;
      // Return a bare single item.
      return new ItemStack(item, 1);
    } catch (Exception ignored) {
      return ItemStack.EMPTY;
    }
  }
}
