// Stand-in for Minecraft: the feature flags a content piece needs (none are used here).
package net.minecraft.world.flag;

/** A set of feature flags. */
public final class FeatureFlagSet {
    private static final FeatureFlagSet EMPTY = new FeatureFlagSet();

    private FeatureFlagSet() {}

    public static FeatureFlagSet of() {
        return EMPTY;
    }
}
