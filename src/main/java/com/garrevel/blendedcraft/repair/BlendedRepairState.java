package com.garrevel.blendedcraft.repair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Immutable pool of repair allowances; every mutation returns a new instance, so callers must keep
 * the returned state from each consume or reset.
 */
public final class BlendedRepairState {

    public enum Category { ARMOR, HEAD, HANDLE }

    /**
     * One material's allowance per cycle: remainingUses always stays within [0, originalUses], and
     * originalUses is at least 1, enforced on every construction including reset and debit.
     */
    public record Entry(String itemId, Category category, int originalUses, int remainingUses) {
        public Entry {
            if (itemId == null || itemId.isEmpty()) {
                throw new IllegalArgumentException("itemId must not be empty");
            }
            if (category == null) {
                throw new IllegalArgumentException("category must not be null");
            }
            if (originalUses < 1) {
                throw new IllegalArgumentException("originalUses must be >= 1");
            }
            if (remainingUses < 0 || remainingUses > originalUses) {
                throw new IllegalArgumentException("remainingUses must be within [0, originalUses]");
            }
        }

        public boolean isSpent() {
            return remainingUses <= 0;
        }

        Entry reset() {
            return new Entry(itemId, category, originalUses, originalUses);
        }
    }

    public record ConsumeResult(BlendedRepairState state, boolean cycleReset) {
    }

    private final List<Entry> entries;

    public BlendedRepairState(List<Entry> entries) {
        if (entries == null || entries.isEmpty()) {
            throw new IllegalArgumentException("entries must not be empty");
        }
        // Defensive copy + collapse duplicate (itemId, category) pairs: first wins.
        Map<String, Entry> merged = new LinkedHashMap<>();
        for (Entry e : entries) {
            // Dedupe key joins itemId and category name, so the same item may appear once per
            // category; a second entry for a pair is dropped even if its use counts differ.
            String key = e.itemId() + "|" + e.category().name();
            merged.putIfAbsent(key, e);
        }
        // Entries keep their first-seen input order, which find and signature depend on.
        this.entries = Collections.unmodifiableList(new ArrayList<>(merged.values()));
    }

    public List<Entry> entries() {
        return entries;
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    /**
     * Returns the first entry with this itemId in input order; an item listed under several
     * categories is only ever reached through its first category here.
     */
    public Optional<Entry> find(String itemId) {
        for (Entry e : entries) {
            if (e.itemId().equals(itemId)) {
                return Optional.of(e);
            }
        }
        return Optional.empty();
    }

    /**
     * Sum of ints with no overflow guard; each term is between 0 and its originalUses.
     */
    public int totalRemaining() {
        int total = 0;
        for (Entry e : entries) {
            total += e.remainingUses();
        }
        return total;
    }

    /** Consume one use of the named repair item, with cycle reset. */
    public ConsumeResult consume(String itemId) {
        Entry target = find(itemId).orElseThrow(
                () -> new IllegalStateException("Unknown repair material: " + itemId));
        return consume(target);
    }

    /**
     * Consume {@code count} uses of the named repair item in one bulk operation.
     * The debit must satisfy {@code count <= remainingUses} — if fewer uses
     * remain than requested this throws (the caller should check
     * {@link #find(String)} first if it needs to clamp itself down to whatever is
     * left). Cycle-reset semantics are identical to the unit-{@code count}
     * {@link #consume(String)} overload.
     */
    public ConsumeResult consume(String itemId, int count) {
        Entry target = find(itemId).orElseThrow(
                () -> new IllegalStateException("Unknown repair material: " + itemId));
        return consume(target, count);
    }

    /** Consume one use of the given entry, with cycle reset. */
    public ConsumeResult consume(Entry target) {
        return consume(target, 1);
    }

    /**
     * Consume {@code count} uses of the given entry in one bulk operation;
     * throws unless {@code count <= remainingUses}. Cycle-reset semantics are
     * identical to the unit-{@code count} {@link #consume(Entry)} overload.
     */
    public ConsumeResult consume(Entry target, int count) {
        if (count < 1) {
            throw new IllegalStateException("Repair use count must be >= 1");
        }
        // Matches on itemId, category and originalUses but not remainingUses, so a stale Entry
        // from an earlier state still resolves to the current one.
        int index = -1;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            if (e.itemId().equals(target.itemId())
                    && e.category() == target.category()
                    && e.originalUses() == target.originalUses()) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            throw new IllegalStateException("Unknown repair material: " + target.itemId());
        }

        Entry resolved = entries.get(index);
        // Checked before the count test so an exhausted entry reports exhaustion rather than a
        // count shortfall.
        if (resolved.isSpent()) {
            throw new IllegalStateException("Repair allowance exhausted for: " + target.itemId());
        }
        if (count > resolved.remainingUses()) {
            throw new IllegalStateException(
                    "Cannot consume " + count + " uses, only " + resolved.remainingUses()
                            + " remain for: " + target.itemId());
        }

        // Example: originalUses 4, remainingUses 3, count 3 gives remainingUses 0, which the Entry
        // constructor accepts.
        Entry debited = new Entry(
                resolved.itemId(),
                resolved.category(),
                resolved.originalUses(),
                resolved.remainingUses() - count);

        List<Entry> next = new ArrayList<>(entries);
        next.set(index, debited);

        // A cycle resets only once every entry, not just the debited one, is spent.
        boolean allSpent = true;
        for (Entry e : next) {
            if (!e.isSpent()) {
                allSpent = false;
                break;
            }
        }

        // When the last remaining use anywhere is taken, all entries refill at once and cycleReset
        // is true; the returned state is never all-spent.
        if (allSpent) {
            List<Entry> reset = new ArrayList<>(next.size());
            for (Entry e : next) {
                reset.add(e.reset());
            }
            return new ConsumeResult(new BlendedRepairState(reset), true);
        }
        return new ConsumeResult(new BlendedRepairState(next), false);
    }

    /** Reset every entry to full. */
    public BlendedRepairState reset() {
        List<Entry> reset = new ArrayList<>(entries.size());
        for (Entry e : entries) {
            reset.add(e.reset());
        }
        return new BlendedRepairState(reset);
    }

    /**
     * Signature map: {@code key(itemId|category) -> String(originalUses)}.
     */
    public Map<String, String> signature() {
        Map<String, String> sig = new LinkedHashMap<>();
        for (Entry e : entries) {
            sig.put(e.itemId() + "|" + e.category().name(), String.valueOf(e.originalUses()));
        }
        return sig;
    }

    @Override
    public String toString() {
        return "BlendedRepairState" + entries;
    }
}
