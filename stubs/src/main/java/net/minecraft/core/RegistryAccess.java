// Stand-in for Minecraft: the set of registries of a world.
package net.minecraft.core;

/** Registry access; the stand-in's registries are global. */
public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
