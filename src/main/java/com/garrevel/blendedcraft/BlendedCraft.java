package com.garrevel.blendedcraft;

import com.garrevel.blendedcraft.unblend.ModBlocks;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

/** Mod entry point: registers the blended items and the Unblending Table. */
public class BlendedCraft implements ModInitializer {
    public static final String MOD_ID = "blendedcraft";

    /** An id in the mod's namespace. */
    public static Identifier id(String path) {
        // Every registry id of the mod is built here; id("blended_sword") gives
        // blendedcraft:blended_sword, the id tests and the example look items up by.
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        ModItems.initialize();
        ModBlocks.initialize();
    }
}
