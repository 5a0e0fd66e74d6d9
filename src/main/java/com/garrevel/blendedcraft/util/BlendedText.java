package com.garrevel.blendedcraft.util;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Shared naming helpers. Known materials are named through
 * {@code material.blendedcraft.*} lang keys; other items fall back to their own item name.
 */
public final class BlendedText {
    private BlendedText() {}

    /**
     * Base-material fragment of an item id path → lang key under "material.blendedcraft".
     * Anything not listed falls back to the item's own name or a pretty-printed path.
     */
    private static final Map<String, String> MATERIAL_KEYS = Map.ofEntries(
        Map.entry("iron", "iron"),
        Map.entry("gold", "gold"),
        Map.entry("diamond", "diamond"),
        Map.entry("netherite", "netherite"),
        Map.entry("copper", "copper"),
        Map.entry("emerald", "emerald"),
        Map.entry("lapis", "lapis"),
        Map.entry("redstone", "redstone"),
        Map.entry("quartz", "quartz"),
        Map.entry("obsidian", "obsidian"),
        Map.entry("bedrock", "bedrock"),
        Map.entry("nether_star", "nether_star"),
        Map.entry("slime", "slime"),
        Map.entry("magma", "magma"),
        Map.entry("ice", "ice"),
        Map.entry("sugar", "sugar"),
        Map.entry("chain", "chain"),
        Map.entry("leather", "leather"),
        Map.entry("turtle", "turtle"),
        Map.entry("prismarine", "prismarine"),
        Map.entry("glowstone", "glowstone"),
        Map.entry("feather", "feather"),
        Map.entry("cactus", "cactus"),
        Map.entry("soul_sand", "soul_sand"),
        Map.entry("soul_soil", "soul_soil"),
        Map.entry("oak", "oak"),
        Map.entry("spruce", "spruce"),
        Map.entry("birch", "birch"),
        Map.entry("jungle", "jungle"),
        Map.entry("acacia", "acacia"),
        Map.entry("dark_oak", "dark_oak"),
        Map.entry("mangrove", "mangrove"),
        Map.entry("cherry", "cherry"),
        Map.entry("pale_oak", "pale_oak"),
        Map.entry("bamboo", "bamboo"),
        Map.entry("crimson", "crimson"),
        Map.entry("warped", "warped"),
        Map.entry("cobblestone", "cobblestone"),
        Map.entry("stone", "stone"),
        Map.entry("coal", "coal")
    );

    /**
     * Material display name of a stack: the material lang key when its base material is known,
     * otherwise the stack's own hover name.
     */
    public static Component materialName(ItemStack source) {
        if (source == null || source.isEmpty()) return Component.empty();
        String path = BuiltInRegistries.ITEM.getKey(source.getItem()).getPath();
        // Both overloads go through baseOf, so "iron_ingot" and "iron_block" both map to "iron".
        String key = MATERIAL_KEYS.get(baseOf(path));
        return key == null ? source.getHoverName()
                           : Component.translatable("material.blendedcraft." + key);
    }

    /**
     * Material display name from a stored id string (a "minecraft:" prefix is optional).
     * Falls back to the registered item's name, then to the pretty-printed path.
     */
    public static Component materialName(String id) {
        if (id == null || id.isEmpty()) return Component.empty();
        // Ids without a namespace are treated as vanilla ids.
        String full = id.contains(":") ? id : "minecraft:" + id;
        String path = full.substring(full.indexOf(':') + 1);
        String key = MATERIAL_KEYS.get(baseOf(path));
        if (key != null) return Component.translatable("material.blendedcraft." + key);
        try {
            Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(full));
            // Unknown ids may resolve to AIR, which counts as not found, falling through to the
            // pretty path.
            if (item != null && item != Items.AIR) return new ItemStack(item).getHoverName();
        } catch (Exception ignored) {
        }
        return Component.literal(pretty(path));
    }

    /** Vanilla tool/armor types get a translation key ("item.blendedcraft.type.sword");
     *  anything else renders as plain text pretty-printed from the type id. */
    public static Component typeName(String baseType) {
        if (baseType == null || baseType.isEmpty()) return Component.empty();
        // Only these nine types have lang keys; other types, including modded ones, render as
        // pretty-printed literals.
        if (baseType.equals("sword") || baseType.equals("pickaxe") || baseType.equals("axe")
                || baseType.equals("shovel") || baseType.equals("hoe") || baseType.equals("helmet")
                || baseType.equals("chestplate") || baseType.equals("leggings") || baseType.equals("boots")) {
            return Component.translatable("item.blendedcraft.type." + baseType);
        }
        return Component.literal(pretty(baseType));
    }

    /** Named item ("Iron Sword"). All names here are explicitly non-italic, since custom item
     *  names default to italic. */
    public static Component named(Component material, String baseType) {
        return Component.translatable("item.blendedcraft.named_item", material, typeName(baseType))
            .withStyle(s -> s.withItalic(false));
    }

    /** Blended item name ("Blended Iron Sword"). */
    public static Component blended(Component material, String baseType) {
        return Component.translatable("item.blendedcraft.blended_item", material, typeName(baseType))
            .withStyle(s -> s.withItalic(false));
    }

    /** Generic blended name of a type, without a material. */
    public static Component blendedBase(String baseType) {
        return Component.translatable("item.blendedcraft.blended_base", typeName(baseType))
            .withStyle(s -> s.withItalic(false));
    }

    /** A trait tooltip line. Level-less traits ignore the level argument; the emerald trait
     *  picks its line by item kind (armor, sword, other). */
    public static Component traitLine(String trait, int level, ItemStack stack) {
        String key = "tooltip.blendedcraft.trait." + trait;
        // Armor gets a level-less line; swords get the looting line and all other items the
        // fortune line.
        if (trait.equals("emerald_loot")) {
            if (isArmor(stack)) return Component.translatable("tooltip.blendedcraft.trait.emerald_armor");
            key = isSword(stack) ? "tooltip.blendedcraft.trait.emerald_looting"
                                 : "tooltip.blendedcraft.trait.emerald_fortune";
            return Component.translatable(key, roman(level));
        }
        // These traits have no level in their line, so the level argument is dropped.
        if (trait.equals("slime_boots") || trait.equals("fiery_smelt") || trait.equals("fiery_armor")
                || trait.equals("prismarine_water") || trait.equals("glow_nightvision")) {
            return Component.translatable(key);
        }
        return Component.translatable(key, roman(level));
    }

    public static String roman(int n) {
        return switch (n) {
            case 1 -> "I"; case 2 -> "II"; case 3 -> "III"; case 4 -> "IV"; case 5 -> "V";
            case 6 -> "VI"; case 7 -> "VII"; case 8 -> "VIII"; case 9 -> "IX"; case 10 -> "X";
            // Levels outside 1..10 fall back to plain digits, e.g. 11 gives "11".
            default -> String.valueOf(n);
        };
    }

    /** Strips material suffixes to reach the base material ("oak_planks" → "oak",
     *  "iron_block" → "iron"). */
    public static String baseOf(String path) {
        String base = path;
        final String[] suffixes = {"_ingot", "_block", "_planks", "_log", "_wood", "_stem", "_hyphae", "_scute", "_shard", "_ball", "_dust", "_nugget", "_ore", "_crystal"};
        boolean changed = true;
        // Repeats until nothing changes so stacked suffixes all come off, e.g. "x_ore_block" gives
        // "x_ore" and then "x".
        while (changed) {
            changed = false;
            for (String s : suffixes) {
                // The length check keeps a path that is only a suffix from being reduced to an
                // empty string.
                if (base.endsWith(s) && base.length() > s.length()) {
                    base = base.substring(0, base.length() - s.length());
                    changed = true;
                }
            }
        }
        return base;
    }

    /** "oak_planks" → "Oak Planks", "iron" → "Iron". */
    public static String pretty(String fragment) {
        String s = fragment.replace('_', ' ');
        StringBuilder sb = new StringBuilder();
        for (String word : s.split(" ")) {
            // Doubled, leading or trailing underscores make empty words, which are skipped so no
            // extra spaces appear.
            if (word.isEmpty()) continue;
            if (!sb.isEmpty()) sb.append(' ');
            sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return sb.toString();
    }

    private static boolean isArmor(ItemStack s) {
        String p = BuiltInRegistries.ITEM.getKey(s.getItem()).getPath();
        // Matches by id suffix, so any item whose path ends in one of these words counts as armor.
        return p.endsWith("helmet") || p.endsWith("chestplate") || p.endsWith("leggings") || p.endsWith("boots");
    }

    private static boolean isSword(ItemStack s) {
        return BuiltInRegistries.ITEM.getKey(s.getItem()).getPath().endsWith("sword");
    }
}
