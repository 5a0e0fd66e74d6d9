// Stand-in for Minecraft: the item stack component types the mod and its tests use.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.equipment.Equippable;

/** Component types by id. */
public final class DataComponents {
    private DataComponents() {}

    /** The saved types by id, for decoding. */
    public static final Map<String, DataComponentType<?>> SAVED = new LinkedHashMap<>();

    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data",
            CustomData::copyTag, tag -> CustomData.of((CompoundTag) tag));
    /**
     * This and the other types registered with null writers are never saved here, while Minecraft
     * saves them.
     */
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", null, null);
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", IntTag::valueOf, DataComponents::readInt);
    public static final DataComponentType<Integer> DAMAGE = register("damage", IntTag::valueOf, DataComponents::readInt);
    public static final DataComponentType<Integer> REPAIR_COST = register("repair_cost", IntTag::valueOf, DataComponents::readInt);
    /**
     * Only the plain string is saved, dropping style and translation keys, unlike Minecraft, which
     * stores the whole component.
     */
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name",
            name -> StringTag.valueOf(name.getString()), tag -> Component.literal(tag.asString().orElseThrow()));
    public static final DataComponentType<Rarity> RARITY = register("rarity", null, null);
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments", null, null);
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = register("stored_enchantments", null, null);
    public static final DataComponentType<Equippable> EQUIPPABLE = register("equippable", null, null);
    public static final DataComponentType<Boolean> DAMAGE_RESISTANT = register("damage_resistant", null, null);

    private static int readInt(Tag tag) {
        return tag.asInt().orElseThrow();
    }

    private static <T> DataComponentType<T> register(String name, Function<T, Tag> write, Function<Tag, T> read) {
        DataComponentType<T> type = new DataComponentType<>("minecraft:" + name, write, read);
        if (write != null) SAVED.put(type.id(), type);
        return type;
    }
}
