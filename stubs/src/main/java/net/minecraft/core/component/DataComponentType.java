// Stand-in for Minecraft: the type of an item stack component, with how to write it to NBT where it can be written.
package net.minecraft.core.component;

import java.util.function.Function;

import net.minecraft.nbt.Tag;

/** A component type by id; {@code write}/{@code read} are null for types that are not saved. */
public record DataComponentType<T>(String id, Function<T, Tag> write, Function<Tag, T> read) {
    @SuppressWarnings("unchecked")
    public Tag encode(Object value) {
        return write.apply((T) value);
    }

    @Override
    public String toString() {
        return id;
    }
}
