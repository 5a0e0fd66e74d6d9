// Stand-in for Minecraft: an NBT string.
package net.minecraft.nbt;

import java.util.Optional;

/** A string value. */
public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String value) {
        return new StringTag(value);
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public Optional<String> asString() {
        return Optional.of(value);
    }
}
