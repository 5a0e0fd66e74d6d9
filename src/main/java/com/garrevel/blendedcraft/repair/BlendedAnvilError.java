package com.garrevel.blendedcraft.repair;

/**
 * Holds a pending anvil rejection reason as a {@link BlendedRepairFeedback.Message}: a translation
 * key plus its arguments.
 */
public interface BlendedAnvilError {

    /** The pending rejection reason. */
    BlendedRepairFeedback.Message blendedcraft$getError();

    /** Stores the pending rejection reason. */
    void blendedcraft$setError(BlendedRepairFeedback.Message error);
}
