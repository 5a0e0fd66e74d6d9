// Stand-in for Minecraft: the vanilla items that the mod's jobs, tests and example use.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** Vanilla items, registered on first use. */
public final class Items {
    private Items() {}

    /**
     * The game builds air's item as an air item, not a block item.
     */
    public static final Item AIR = block(Blocks.AIR);
    public static final Item STICK = register("stick", Item::new, new Item.Properties());
    public static final Item IRON_INGOT = register("iron_ingot", Item::new, new Item.Properties());
    public static final Item GOLD_INGOT = register("gold_ingot", Item::new, new Item.Properties());
    public static final Item DIAMOND = register("diamond", Item::new, new Item.Properties());
    public static final Item NETHERITE_INGOT = register("netherite_ingot", Item::new, new Item.Properties().fireResistant());
    public static final Item EMERALD = register("emerald", Item::new, new Item.Properties());
    public static final Item COAL = register("coal", Item::new, new Item.Properties());
    public static final Item OAK_PLANKS = block(Blocks.OAK_PLANKS);
    public static final Item OAK_LOG = block(Blocks.OAK_LOG);
    public static final Item COBBLESTONE = block(Blocks.COBBLESTONE);
    public static final Item OBSIDIAN = block(Blocks.OBSIDIAN);
    public static final Item BEDROCK = block(Blocks.BEDROCK);
    public static final Item CRAFTING_TABLE = block(Blocks.CRAFTING_TABLE);
    public static final Item ENCHANTED_BOOK = register("enchanted_book", Item::new, new Item.Properties()
            .rarity(Rarity.UNCOMMON).component(DataComponents.MAX_STACK_SIZE, 1)
            .component(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY));
    /**
     * The game's iron sword also gets tool, attribute-modifier, enchantable and repair components
     * from the iron material; here only durability is set.
     */
    public static final Item IRON_SWORD = register("iron_sword", Item::new, new Item.Properties().durability(250));

    private static Item block(Block block) {
        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        return register(id.getPath(), properties -> new BlockItem(block, properties),
                new Item.Properties().useBlockDescriptionPrefix());
    }

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(BuiltInRegistries.ITEM.key(), Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
    }
}
