package com.garrevel.blendedcraft.repair;

/**
 * Pure per-use arithmetic for blended repairs.
 *
 * <p>{@code perUse = min(damage, maxDamage / 4)},
 * {@code uses = min(physicalInput, remainingUses, ceil(damage / perUse))},
 * {@code newDamage = max(0, damage - uses * perUse)}.
 *
 * <p>No Minecraft types.
 */
public final class BlendedRepairCalc {

    private BlendedRepairCalc() {
    }

    /**
     * The result of applying one anvil operation.
     *
     * @param uses      units consumed this operation, {@code >= 0}; zero means the operation must
     *                  be cancelled (nothing to repair, nothing affordable, nothing left)
     * @param newDamage the item's damage value after this operation ({@code <= damage})
     */
    public record Plan(int uses, int newDamage) {

        /**
         * Rejects negative values only; the plan method itself never produces them.
         */
        public Plan {
            if (uses < 0) {
                throw new IllegalArgumentException("uses must be >= 0");
            }
            if (newDamage < 0) {
                throw new IllegalArgumentException("newDamage must be >= 0");
            }
        }

        /** Whether this operation actually repairs anything. */
        public boolean performsRepair() {
            return uses > 0;
        }
    }

    /**
     * Plans a single anvil operation.
     *
     * @param damage          the item's current damage value (damage = durability spent)
     * @param maxDamage       the item's maximum damage value (its base durability)
     * @param physicalInput   how many material units the player actually supplied this operation
     * @param remainingUses   how many uses this ingredient has left in the cycle
     * @return the plan; {@code uses == 0} when this operation cannot repair anything
     */
    public static Plan plan(int damage, int maxDamage, int physicalInput, int remainingUses) {
        // Guard: no damage, no max durability, no input or no uses left → nothing to do.
        if (damage <= 0 || maxDamage <= 0 || physicalInput <= 0 || remainingUses <= 0) {
            // Clamps a negative damage to zero so the record constructor does not throw.
            return new Plan(0, Math.max(0, damage));
        }

        // Each unit repairs a quarter of the max durability, capped at the current damage.
        int perUse = Math.min(damage, maxDamage / 4);
        if (perUse <= 0) {
            // Nothing repairable this operation: the operation is cancelled.
            return new Plan(0, damage);
        }

        // Enough units to fully clear the remaining damage.
        int needed = (damage + perUse - 1) / perUse; // ceil

        // physical input, remaining uses, and full-repair — take the smallest.
        int uses = Math.min(physicalInput, Math.min(remainingUses, needed));

        if (uses <= 0) {
            return new Plan(0, damage);
        }

        // The last unit may overshoot, so damage is clamped at zero: 130 - 3*62 = -56 becomes 0.
        int newDamage = Math.max(0, damage - uses * perUse);
        return new Plan(uses, newDamage);
    }

    /**
     * The anvil operation cost: {@code perUseCost * uses}, plus one level when the result is also
     * renamed.
     */
    public static int operationCost(int perUseCost, int uses, boolean renamed) {
        // Negative inputs count as zero; for example, cost 3 with 2 uses plus a rename gives 3*2+1
        // = 7.
        return Math.max(0, perUseCost) * Math.max(0, uses) + (renamed ? 1 : 0);
    }

    /** Creative players ignore the "too expensive" ceiling, as in vanilla. */
    public static boolean isTooExpensive(int operationCost, boolean creative) {
        // At 40 or above the operation is refused outside creative mode.
        return operationCost >= 40 && !creative;
    }
}
