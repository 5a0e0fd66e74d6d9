package com.garrevel.blendedcraft.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.RegistryOps;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * Shared access to the blend data stored in an item's custom data component.
 * <p>
 * The stack-list codec uses the registry provider set through {@link #setRegistryProvider},
 * falling back to {@link RegistryAccess#EMPTY}; encoding and decoding errors are swallowed and
 * produce empty entries instead.
 */
public final class BlendedData {
    private BlendedData() {}

    /** Current version of the stored blend data. */
    public static final int VERSION = 2;

    /**
     * Key strings are the stored format; renaming one makes existing items unreadable.
     */
    public static final String TAG_VERSION = "blended_version";
    public static final String TAG_INGREDIENTS = "blended_ingredients";
    public static final String TAG_STACKS = "blended_stacks";
    public static final String TAG_HEAD = "blended_head";
    public static final String TAG_HANDLE = "blended_handle";

    /** Registry provider used for the item-stack codec. */
    private static volatile HolderLookup.Provider registryProvider = RegistryAccess.EMPTY;

    public static void setRegistryProvider(HolderLookup.Provider provider) {
        // Null resets to the empty provider, so the codec always has a provider to work with.
        registryProvider = provider == null ? RegistryAccess.EMPTY : provider;
    }

    /** Raw custom-data copy (or {@code null}). */
    public static CompoundTag copyTag(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        // Null also stands for "no blend data", so callers test for null rather than for an empty
        // tag.
        return data == null || data.isEmpty() ? null : data.copyTag();
    }

    public static int version(CompoundTag tag) {
        // Missing tag or field reads as version 0, which never equals VERSION.
        return tag == null ? 0 : tag.getIntOr(TAG_VERSION, 0);
    }

    public static boolean isCurrent(ItemStack stack) {
        return version(copyTag(stack)) == VERSION;
    }

    public static boolean hasBlendData(CompoundTag tag) {
        return tag != null && (tag.contains(TAG_INGREDIENTS)
                || tag.contains(TAG_HEAD) || tag.contains(TAG_HANDLE));
    }

    public static List<String> readIds(CompoundTag tag, String key) {
        if (tag == null) return List.of();
        ListTag list = tag.getListOrEmpty(key);
        List<String> ids = new ArrayList<>(list.size());
        // Entries that are not strings are skipped, so the result can be shorter than the stored
        // list.
        for (int i = 0; i < list.size(); i++) list.getString(i).ifPresent(ids::add);
        return ids;
    }

    public static List<Integer> readInts(CompoundTag tag, String key) {
        if (tag == null) return List.of();
        ListTag list = tag.getListOrEmpty(key);
        List<Integer> values = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) list.getInt(i).ifPresent(values::add);
        return values;
    }

    /** Encodes one ItemStack codec entry (count 1) per source slot; empty slots and failures
     *  become empty entries. */
    public static ListTag encodeStacks(List<ItemStack> stacks) {
        ListTag list = new ListTag();
        RegistryOps<Tag> ops;
        try {
            ops = RegistryOps.create(NbtOps.INSTANCE, registryProvider);
        } catch (Exception ex) {
            // One empty entry per input keeps the list length equal to the slot count even on
            // failure.
            for (int i = 0; i < stacks.size(); i++) list.add(new CompoundTag());
            return list;
        }
        for (ItemStack stack : stacks) {
            if (stack == null || stack.isEmpty()) {
                list.add(new CompoundTag());
                continue;
            }
            try {
                // Count is forced to 1: only the item identity per slot is stored, not stack
                // sizes.
                ItemStack single = stack.copyWithCount(1);
                Tag encoded = ItemStack.CODEC.encodeStart(ops, single).result().orElse(null);
                list.add(encoded instanceof CompoundTag ct ? ct : new CompoundTag());
            } catch (Exception ex) {
                list.add(new CompoundTag());
            }
        }
        return list;
    }

    /** Decodes the full stack list (empty slots kept as {@link ItemStack#EMPTY} so indices align);
     *  returns an empty list if the registry ops can't be created. */
    public static List<ItemStack> decodeStacks(CompoundTag tag) {
        if (tag == null) return List.of();
        ListTag list = tag.getListOrEmpty(TAG_STACKS);
        RegistryOps<Tag> ops;
        try {
            ops = RegistryOps.create(NbtOps.INSTANCE, registryProvider);
        } catch (Exception ex) {
            return List.of();
        }
        List<ItemStack> stacks = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            // Non-compound and empty entries become EMPTY so index i still maps to grid slot i.
            if (!(list.get(i) instanceof CompoundTag ct) || ct.isEmpty()) {
                stacks.add(ItemStack.EMPTY);
                continue;
            }
            try {
                ItemStack decoded = ItemStack.CODEC.parse(ops, ct).result().orElse(ItemStack.EMPTY);
                stacks.add(decoded.isEmpty() ? ItemStack.EMPTY : decoded.copyWithCount(1));
            } catch (Exception ex) {
                stacks.add(ItemStack.EMPTY);
            }
        }
        return stacks;
    }

    /**
     * Texture cache key: result item id + head IDs + head grid positions + handle IDs
     * + handle grid positions + pattern dimensions + positional key + all IDs. Falls back to a
     * sorted, position-free key when no position data is present. Returns {@code null} when
     * the stack carries no blend ingredient data.
     */
    public static String buildTextureKey(CompoundTag tag, ItemStack stack) {
        if (tag == null || stack.isEmpty()) return null;
        List<String> allIds = readIds(tag, TAG_INGREDIENTS);
        List<String> headIds = readIds(tag, TAG_HEAD);
        List<String> handleIds = readIds(tag, TAG_HANDLE);
        if (allIds.isEmpty() && headIds.isEmpty() && handleIds.isEmpty()) return null;
        // Data without head ids uses all ingredient ids as the head.
        if (headIds.isEmpty() && !allIds.isEmpty()) headIds = new ArrayList<>(allIds);
        List<Integer> headPos = readInts(tag, "blended_head_pos");
        List<Integer> handlePos = readInts(tag, "blended_handle_pos");
        // Defaults to a 3x3 pattern when no dimensions are stored.
        int patternWidth = tag.getIntOr("blended_pattern_width", 3);
        int patternHeight = tag.getIntOr("blended_pattern_height", 3);
        String posKey = tag.getStringOr("blended_pos_key", "");
        String resultId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        String headKey = String.join("+", headIds);
        String handleKey = String.join("+", handleIds);
        String allKey = String.join("+", allIds);
        // Position data makes order significant; without it the lists are sorted, so the same
        // ingredients in any order share one key.
        if (!posKey.isEmpty() || !headPos.isEmpty() || !handlePos.isEmpty()) {
            return resultId + "|head:" + headKey + "|hpos:" + headPos
                + "|handle:" + handleKey + "|hposH:" + handlePos
                + "|p:" + patternWidth + "x" + patternHeight
                + "|posKey:" + posKey + "|all:" + allKey;
        }
        List<String> sortedAll = new ArrayList<>(allIds);
        List<String> sortedHead = new ArrayList<>(headIds);
        List<String> sortedHandle = new ArrayList<>(handleIds);
        Collections.sort(sortedAll);
        Collections.sort(sortedHead);
        Collections.sort(sortedHandle);
        return resultId + "|head:" + String.join("+", sortedHead)
            + "|handle:" + String.join("+", sortedHandle) + "|all:" + String.join("+", sortedAll);
    }
}
