// Stand-in for Minecraft: an NBT list.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.Optional;

/** A list of tags with typed getters that are empty where the element has another type. */
public class ListTag extends ArrayList<Tag> implements Tag {
    public Optional<String> getString(int index) {
        return index < size() ? get(index).asString() : Optional.empty();
    }

    public Optional<Integer> getInt(int index) {
        return index < size() ? get(index).asInt() : Optional.empty();
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : this) copy.add(tag.copy());
        return copy;
    }
}
