// Stand-in for Minecraft: a registered value together with its id, for tag checks.
package net.minecraft.core;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

/** A value and its registry id. */
public record Holder<T>(T value, Identifier id) {
    public boolean is(TagKey<T> tag) {
        return tag.contains(id);
    }
}
