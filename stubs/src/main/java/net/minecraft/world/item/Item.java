// Stand-in for Minecraft: an item type with its default components and name.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.equipment.Equippable;

/** An item; stacks start from its default components. */
public class Item {
    private final Map<DataComponentType<?>, Object> components;
    private final String descriptionId;

    public Item(Properties properties) {
        this.components = Map.copyOf(properties.components);
        ResourceKey<Item> id = properties.id;
        this.descriptionId = (properties.blockPrefix ? "block." : "item.")
                + id.location().getNamespace() + "." + id.location().getPath().replace('/', '.');
    }

    public Map<DataComponentType<?>, Object> components() {
        return components;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(descriptionId);
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    /** Settings an item is built from. */
    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        private ResourceKey<Item> id;
        private boolean blockPrefix;

        public Properties() {
            // The game's defaults also include repair cost and attribute modifiers, among others;
            // here only these three exist, so stacks give null for the rest.
            components.put(DataComponents.MAX_STACK_SIZE, 64);
            components.put(DataComponents.RARITY, Rarity.COMMON);
            components.put(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties useBlockDescriptionPrefix() {
            blockPrefix = true;
            return this;
        }

        public Properties durability(int maxDamage) {
            return component(DataComponents.MAX_DAMAGE, maxDamage).component(DataComponents.DAMAGE, 0)
                    .component(DataComponents.MAX_STACK_SIZE, 1);
        }

        public Properties rarity(Rarity rarity) {
            return component(DataComponents.RARITY, rarity);
        }

        public Properties fireResistant() {
            // The game stores a damage-resistance value for the fire damage tag here, not true.
            return component(DataComponents.DAMAGE_RESISTANT, true);
        }

        public Properties equippable(EquipmentSlot slot) {
            return component(DataComponents.EQUIPPABLE, new Equippable(slot));
        }
    }
}
