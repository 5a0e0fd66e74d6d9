// Stand-in for Minecraft: a tag, kept as the set of ids that belong to it.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.Identifier;

/** A named membership set of registry ids. */
public record TagKey<T>(Identifier location, Set<Identifier> members) {
    static <T> TagKey<T> of(String name, String... members) {
        return new TagKey<>(Identifier.withDefaultNamespace(name),
                Set.of(java.util.Arrays.stream(members).map(Identifier::withDefaultNamespace).toArray(Identifier[]::new)));
    }

    /**
     * The real TagKey holds no members; membership is asked of holders.
     */
    public boolean contains(Identifier id) {
        return members.contains(id);
    }
}
