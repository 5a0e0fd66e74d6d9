// Stand-in for Minecraft: an NBT int.
package net.minecraft.nbt;

import java.util.Optional;

/** An int value. */
public record IntTag(int value) implements Tag {
    public static IntTag valueOf(int value) {
        return new IntTag(value);
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public Optional<Integer> asInt() {
        return Optional.of(value);
    }
}
