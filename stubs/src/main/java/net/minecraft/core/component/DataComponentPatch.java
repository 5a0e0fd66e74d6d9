// Stand-in for Minecraft: the components a stack sets or removes on top of its item's defaults.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

/** Set values, and removals as empty entries. */
public record DataComponentPatch(Map<DataComponentType<?>, Optional<?>> entries) {
    public DataComponentPatch forget(Predicate<DataComponentType<?>> forget) {
        Map<DataComponentType<?>, Optional<?>> kept = new LinkedHashMap<>(entries);
        kept.keySet().removeIf(forget);
        return new DataComponentPatch(kept);
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }
}
