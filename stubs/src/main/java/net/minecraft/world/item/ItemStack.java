// Stand-in for Minecraft: a stack of an item, holding the item's default components plus a patch.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** An item, a count and the components that differ from the item's defaults. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    /** Writes id, count and the saved patch components to a compound, and reads them back. */
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
            if (stack.isEmpty()) return DataResult.error("Empty stack");
            CompoundTag tag = new CompoundTag();
            tag.putString("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
            tag.putInt("count", stack.getCount());
            CompoundTag components = new CompoundTag();
            stack.patch.forEach((type, value) -> {
                // Removed components are left out, whereas the game's codec writes each one as its
                // id with a leading exclamation mark.
                if (value.isPresent() && type.write() != null) components.put(type.id(), type.encode(value.get()));
            });
            if (!components.isEmpty()) tag.put("components", components);
            return DataResult.success((T) tag);
        }

        @Override
        public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            if (!(input instanceof CompoundTag tag)) return DataResult.error("Not a compound");
            Identifier id = Identifier.parse(tag.getStringOr("id", ""));
            if (!BuiltInRegistries.ITEM.containsKey(id) || id.getPath().equals("air")) {
                return DataResult.error("Unknown item: " + id);
            }
            // No range check on count here; the game's codec rejects counts outside 1 to 99.
            ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(id), tag.getIntOr("count", 1));
            CompoundTag components = tag.getCompoundOrEmpty("components");
            for (String key : components.keySet()) {
                DataComponentType<?> type = DataComponents.SAVED.get(key);
                // Keys not in the saved set are skipped silently; the game fails to parse an
                // unknown component id.
                if (type != null) stack.patch.put(type, Optional.of(type.read().apply(components.get(key))));
            }
            return DataResult.success(stack);
        }
    };

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Optional<?>> patch = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public ItemStack split(int amount) {
        ItemStack taken = copyWithCount(Math.min(amount, getCount()));
        shrink(taken.getCount());
        return taken;
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int newCount) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, newCount);
        copy.patch.putAll(patch);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        Optional<?> set = patch.get(type);
        if (set != null) return (T) set.orElse(null);
        return isEmpty() ? null : (T) item.components().get(type);
    }

    public boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    public <T> T set(DataComponentType<T> type, T value) {
        T previous = get(type);
        // The game drops the patch entry when the value equals the item's default; here it is
        // always kept, which affects patch equality below.
        patch.put(type, Optional.ofNullable(value));
        return previous;
    }

    public <T> T remove(DataComponentType<T> type) {
        T previous = get(type);
        if (item != null && item.components().containsKey(type)) patch.put(type, Optional.empty());
        else patch.remove(type);
        return previous;
    }

    public DataComponentPatch getComponentsPatch() {
        return new DataComponentPatch(new LinkedHashMap<>(patch));
    }

    public void applyComponents(DataComponentPatch components) {
        patch.putAll(components.entries());
    }

    public int getMaxStackSize() {
        Integer max = get(DataComponents.MAX_STACK_SIZE);
        return max == null ? 1 : max;
    }

    public boolean isDamageableItem() {
        // The game also returns false for a stack with the unbreakable component; this stub
        // ignores it.
        return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE);
    }

    public int getMaxDamage() {
        Integer max = get(DataComponents.MAX_DAMAGE);
        return max == null ? 0 : max;
    }

    public int getDamageValue() {
        Integer damage = get(DataComponents.DAMAGE);
        return damage == null ? 0 : Math.max(0, Math.min(damage, getMaxDamage()));
    }

    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage())));
    }

    public Component getHoverName() {
        Component name = get(DataComponents.CUSTOM_NAME);
        return name != null ? name : getItem().getName(this);
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return isSameItem(a, b) && a.patch.equals(b.patch);
    }

    @Override
    public String toString() {
        return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem()) + (patch.isEmpty() ? "" : " " + patch);
    }
}
