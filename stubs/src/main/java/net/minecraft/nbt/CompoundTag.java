// Stand-in for Minecraft: an NBT compound.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** Named tags with the Optional, OrEmpty and Or getters of the game. */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public Set<String> keySet() {
        return tags.keySet();
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    /**
     * A null tag is stored here, while Minecraft's compound rejects it with an exception.
     */
    public Tag put(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public void putString(String key, String value) {
        tags.put(key, StringTag.valueOf(value));
    }

    public void putInt(String key, int value) {
        tags.put(key, IntTag.valueOf(value));
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public Optional<String> getString(String key) {
        return contains(key) ? tags.get(key).asString() : Optional.empty();
    }

    public Optional<Integer> getInt(String key) {
        return contains(key) ? tags.get(key).asInt() : Optional.empty();
    }

    public String getStringOr(String key, String fallback) {
        return getString(key).orElse(fallback);
    }

    public int getIntOr(String key, int fallback) {
        return getInt(key).orElse(fallback);
    }

    public ListTag getListOrEmpty(String key) {
        return tags.get(key) instanceof ListTag list ? list : new ListTag();
    }

    public CompoundTag getCompoundOrEmpty(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.put(key, tag.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tags.equals(tag.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        // This prints the map's form, not the SNBT text that Minecraft prints.
        return tags.toString();
    }
}
