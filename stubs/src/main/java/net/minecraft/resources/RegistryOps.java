// Stand-in for Minecraft: serialization ops bound to a registry provider.
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;

import net.minecraft.core.HolderLookup;

/** Wraps the ops of a format; the stand-in's registries are global, so the provider is only kept. */
public record RegistryOps<T>(DynamicOps<T> delegate, HolderLookup.Provider provider) implements DynamicOps<T> {
    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider provider) {
        return new RegistryOps<>(delegate, provider);
    }
}
