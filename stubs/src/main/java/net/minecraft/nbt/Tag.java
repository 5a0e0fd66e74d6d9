// Stand-in for Minecraft: an NBT value.
package net.minecraft.nbt;

import java.util.Optional;

/** An NBT value. */
public interface Tag {
    Tag copy();

    default Optional<String> asString() {
        return Optional.empty();
    }

    default Optional<Integer> asInt() {
        return Optional.empty();
    }
}
