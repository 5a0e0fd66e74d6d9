// Stand-in for Minecraft: access to registries for serialization.
package net.minecraft.core;

/** Registry lookups. */
public interface HolderLookup {
    /** What codecs read registries through. */
    interface Provider {
    }
}
