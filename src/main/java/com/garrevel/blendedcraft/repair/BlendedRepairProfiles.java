package com.garrevel.blendedcraft.repair;

import com.garrevel.blendedcraft.util.BlendedData;
import com.garrevel.blendedcraft.util.FlexibleRecipeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * Resolves the repair state and handle ids of a blended stack from its persistent {@code
 * CUSTOM_DATA} — no Minecraft-world access; the stack is passed in.
 *
 * <p>{@link #build} takes the persisted state when its {@link BlendedRepairState#signature()}
 * matches what the ingredients say, and builds a fresh full state otherwise (it never throws).
 * Empty profile otherwise.
 */
public final class BlendedRepairProfiles {

    private BlendedRepairProfiles() {
    }

    /**
     * @param state     the resolved repair state, or {@code null} when not a blended stack
     * @param handleIds the tool handle item ids, which draw from the HANDLE entry
     * @param armor     whether the item is armour
     */
    public record Profile(BlendedRepairState state, Set<String> handleIds, boolean armor) {

        public boolean isEmpty() {
            return state == null || state.isEmpty();
        }

        /**
         * The entry a given anvil material draws from.
         *
         * <p>Normally this is that material's own entry. For a tool, a handle material (e.g. a
         * stick) without an unspent entry of its own falls back to an unspent HANDLE entry, or to the
         * spent one when it has no entry of its own.
         */
        public Optional<BlendedRepairState.Entry> findFor(String materialId) {
            // An empty profile or a null material finds nothing, which resolve then allows.
            if (isEmpty() || materialId == null) {
                return Optional.empty();
            }
            Optional<BlendedRepairState.Entry> direct = state.find(materialId);
            if (direct.isPresent() && !direct.get().isSpent()) {
                return direct;
            }
            // Armour never uses the HANDLE fallback, and handleIds is empty for armour anyway.
            if (!armor && handleIds.contains(materialId)) {
                // Returns the first unspent HANDLE entry in entry order.
                for (BlendedRepairState.Entry e : state.entries()) {
                    if (e.category() == BlendedRepairState.Category.HANDLE && !e.isSpent()) {
                        return Optional.of(e);
                    }
                }
                // A handle material without an entry of its own is spent with the HANDLE entry.
                if (direct.isEmpty()) {
                    return state.entries().stream()
                            .filter(e -> e.category() == BlendedRepairState.Category.HANDLE).findFirst();
                }
            }
            // Fully spent or unknown — return the direct match (may be absent) so the caller can
            // tell a spent material apart from one that is not part of the blend at all.
            return direct;
        }
    }

    /**
     * Whether two blended stacks have the SAME recorded recipe.
     *
     * <p>Compares the recorded ingredient ids order-insensitively; stacks without blend data on
     * either side count as the same, blend data on only one side as different.
     */
    public static boolean sameBlend(ItemStack first, ItemStack second) {
        CompoundTag a = BlendedData.copyTag(first);
        CompoundTag b = BlendedData.copyTag(second);
        boolean aData = BlendedData.hasBlendData(a);
        boolean bData = BlendedData.hasBlendData(b);
        // Two stacks without blend data both count as the same blend.
        if (!aData && !bData) {
            return true;
        }
        if (aData != bData) {
            return false;
        }
        List<String> ingA = new ArrayList<>(BlendedData.readIds(a, BlendedData.TAG_INGREDIENTS));
        List<String> ingB = new ArrayList<>(BlendedData.readIds(b, BlendedData.TAG_INGREDIENTS));
        ingA.sort(String::compareTo);
        ingB.sort(String::compareTo);
        if (!ingA.equals(ingB)) {
            return false;
        }

        // When both stacks record head / handle ids, those must match too.
        List<String> headA = new ArrayList<>(BlendedData.readIds(a, BlendedData.TAG_HEAD));
        List<String> headB = new ArrayList<>(BlendedData.readIds(b, BlendedData.TAG_HEAD));
        // Head ids are compared only when both sides record them; a missing list on either side is
        // ignored.
        if (!headA.isEmpty() && !headB.isEmpty()) {
            headA.sort(String::compareTo);
            headB.sort(String::compareTo);
            if (!headA.equals(headB)) {
                return false;
            }
        }
        List<String> handleA = new ArrayList<>(BlendedData.readIds(a, BlendedData.TAG_HANDLE));
        List<String> handleB = new ArrayList<>(BlendedData.readIds(b, BlendedData.TAG_HANDLE));
        // Handle ids likewise are compared only when both sides record them.
        if (!handleA.isEmpty() && !handleB.isEmpty()) {
            handleA.sort(String::compareTo);
            handleB.sort(String::compareTo);
            return handleA.equals(handleB);
        }
        return true;
    }

    /** Resolves the profile of a stack; returns the empty profile if it is not a blended stack. */
    public static Profile build(ItemStack stack) {
        Profile empty = new Profile(null, Set.of(), false);
        if (stack.isEmpty()) {
            return empty;
        }
        try {
            if (!FlexibleRecipeHelper.isFlexibleResult(stack)) {
                return empty;
            }

            // Any stack with an EQUIPPABLE component is treated as armour.
            boolean armor = stack.get(DataComponents.EQUIPPABLE) != null;
            List<String> ingredients = readIdList(stack, BlendedData.TAG_INGREDIENTS);
            List<String> head = readIdList(stack, BlendedData.TAG_HEAD);
            List<String> handle = readIdList(stack, BlendedData.TAG_HANDLE);
            if (ingredients.isEmpty() && head.isEmpty() && handle.isEmpty()) {
                return empty;
            }

            List<BlendedRepairState.Entry> fresh;
            Set<String> handleIds;
            if (armor) {
                // Armour counts its ingredients, or its head ids when no ingredients were
                // recorded.
                List<String> mats = !ingredients.isEmpty() ? ingredients : head;
                fresh = countedEntries(mats, BlendedRepairState.Category.ARMOR);
                handleIds = Set.of();
            } else {
                // Without explicit head or handle lists, the ingredients are split by stick ids:
                // sticks go to the handle, everything else to the head.
                List<String> headMats = !head.isEmpty() ? head : nonStick(ingredients);
                List<String> handleMats = !handle.isEmpty() ? handle : sticksOnly(ingredients);
                fresh = new ArrayList<>(countedEntries(headMats, BlendedRepairState.Category.HEAD));
                handleIds = new LinkedHashSet<>(handleMats);
                if (!handleMats.isEmpty()) {
                    // All handle materials share one HANDLE entry with a single use, named after
                    // the most frequent handle id.
                    fresh.add(new BlendedRepairState.Entry(
                            mostFrequent(handleMats), BlendedRepairState.Category.HANDLE, 1, 1));
                }
            }
            if (fresh.isEmpty()) {
                return empty;
            }
            BlendedRepairState freshState = new BlendedRepairState(fresh);

            // Reuse the persisted state only if it still describes THIS material set; otherwise
            // start from the fresh full state.
            Optional<BlendedRepairState> stored = BlendedRepairNbt.read(stack);
            // A stored state whose ids, categories or counts differ from the current ingredients
            // is discarded and all uses reset to full.
            if (stored.isPresent() && stored.get().signature().equals(freshState.signature())) {
                return new Profile(stored.get(), Collections.unmodifiableSet(handleIds), armor);
            }
            return new Profile(freshState, Collections.unmodifiableSet(handleIds), armor);
        } catch (Exception ignored) {
            // Data-driven resolution must never crash the caller.
            return new Profile(null, Set.of(), false);
        }
    }

    /**
     * One fresh entry per DISTINCT id, with original and remaining uses equal to the number of
     * times that id appears.
     */
    private static List<BlendedRepairState.Entry> countedEntries(List<String> ids, BlendedRepairState.Category category) {
        // LinkedHashMap keeps first-seen order: ["a","b","a"] gives a with 2 uses, then b with 1.
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String id : ids) {
            if (id != null && !id.isEmpty()) {
                counts.put(id, counts.getOrDefault(id, 0) + 1);
            }
        }
        List<BlendedRepairState.Entry> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            out.add(new BlendedRepairState.Entry(
                    e.getKey(), category, e.getValue(), e.getValue()));
        }
        return out;
    }

    private static String mostFrequent(List<String> ids) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String id : ids) {
            counts.put(id, counts.getOrDefault(id, 0) + 1);
        }
        // Ties go to the id seen first, since only a strictly larger count replaces best; the
        // caller passes a non-empty list.
        String best = ids.get(0);
        int bestCount = 0;
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            if (e.getValue() > bestCount) {
                bestCount = e.getValue();
                best = e.getKey();
            }
        }
        return best;
    }

    private static List<String> nonStick(List<String> ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids) {
            // Any id ending in ":stick" counts as a stick, in any namespace.
            if (!id.endsWith(":stick") && !id.equals("minecraft:stick")) {
                out.add(id);
            }
        }
        return out;
    }

    private static List<String> sticksOnly(List<String> ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids) {
            if (id.endsWith(":stick") || id.equals("minecraft:stick")) {
                out.add(id);
            }
        }
        return out;
    }

    static List<String> readIdList(ItemStack stack, String key) {
        List<String> out = new ArrayList<>();
        try {
            CustomData custom = stack.get(DataComponents.CUSTOM_DATA);
            if (custom == null || custom.isEmpty()) {
                return out;
            }
            CompoundTag tag = custom.copyTag();
            ListTag list = tag.getListOrEmpty(key);
            for (int i = 0; i < list.size(); i++) {
                // Non-string elements are skipped.
                list.getString(i).ifPresent(out::add);
            }
        } catch (Exception ignored) {
            // No usable list — return what was collected (possibly empty).
        }
        return out;
    }
}
