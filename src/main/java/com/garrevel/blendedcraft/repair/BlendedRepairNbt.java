package com.garrevel.blendedcraft.repair;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * Reads and writes the repair state on a stack's {@code CUSTOM_DATA} component.
 *
 * <p>Key {@value #KEY}, schema version {@value #VERSION}. Reading degrades gracefully: a missing or
 * malformed tag reports {@link Optional#empty()}, and {@link BlendedRepairProfiles} then builds a
 * fresh state — it never throws. Entries with an empty id or a non-positive original are dropped
 * individually; an unknown category is read as ARMOR.
 */
public final class BlendedRepairNbt {

    /** The {@code CUSTOM_DATA} key holding the repair state. */
    public static final String KEY = "blended_repair";

    /** Schema version written into the tag. */
    public static final int VERSION = 1;

    private BlendedRepairNbt() {
    }

    /** The repair state on the stack, or empty when absent/malformed. Never throws. */
    public static Optional<BlendedRepairState> read(ItemStack stack) {
        try {
            CustomData custom = stack.get(DataComponents.CUSTOM_DATA);
            if (custom == null || custom.isEmpty()) {
                return Optional.empty();
            }
            CompoundTag root = custom.copyTag();
            if (!root.contains(KEY)) {
                return Optional.empty();
            }
            // A present key of the wrong type reads as an empty compound, which then counts as
            // absent.
            CompoundTag tag = root.getCompoundOrEmpty(KEY);
            if (tag.isEmpty()) {
                return Optional.empty();
            }
            ListTag list = tag.getListOrEmpty("entries");
            if (list.isEmpty()) {
                return Optional.empty();
            }
            List<BlendedRepairState.Entry> entries = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                Tag element = list.get(i);
                if (!(element instanceof CompoundTag t)) {
                    continue;
                }
                String id = t.getString("id").orElse("");
                String catName = t.getString("cat").orElse("");
                int orig = t.getInt("orig").orElse(0);
                int rem = t.getInt("rem").orElse(0);
                // Entries without an id or with orig below 1 are dropped; a missing rem reads as
                // 0, which marks the entry spent.
                if (id.isEmpty() || orig < 1) {
                    continue;
                }
                BlendedRepairState.Category cat;
                try {
                    cat = BlendedRepairState.Category.valueOf(catName);
                } catch (Exception e) {
                    // Unknown category: salvage the entry as ARMOR rather than drop its count.
                    cat = BlendedRepairState.Category.ARMOR;
                }
                // Clamps rem into 0..orig, so rem 5 with orig 3 is stored as 3.
                rem = Math.max(0, Math.min(rem, orig));
                try {
                    entries.add(new BlendedRepairState.Entry(id, cat, orig, rem));
                } catch (IllegalArgumentException ignored) {
                    // invalid entry — skip it
                }
            }
            // If every entry was dropped, the state counts as absent and a fresh state is built.
            if (entries.isEmpty()) {
                return Optional.empty();
            }
            return Optional.of(new BlendedRepairState(entries));
        } catch (Exception ignored) {
            return Optional.empty();
        }
    }

    /** Writes the state to the stack's {@code CUSTOM_DATA} under {@value #KEY}. Never throws. */
    public static void write(ItemStack stack, BlendedRepairState state) {
        try {
            CustomData custom = stack.get(DataComponents.CUSTOM_DATA);
            // Copies the existing custom data so every other key on the stack survives the write.
            CompoundTag root = custom != null && !custom.isEmpty() ? custom.copyTag() : new CompoundTag();
            CompoundTag tag = new CompoundTag();
            // The version number is written here but read never checks it.
            tag.putInt("version", VERSION);
            ListTag list = new ListTag();
            for (BlendedRepairState.Entry e : state.entries()) {
                CompoundTag t = new CompoundTag();
                t.putString("id", e.itemId());
                t.putString("cat", e.category().name());
                t.putInt("orig", e.originalUses());
                t.putInt("rem", e.remainingUses());
                list.add(t);
            }
            tag.put("entries", list);
            root.put(KEY, tag);
            // The copied tag is set back on the stack; changes to the copy alone would not
            // persist.
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(root));
        } catch (Exception ignored) {
            // never crash on a broken stack
        }
    }
}
