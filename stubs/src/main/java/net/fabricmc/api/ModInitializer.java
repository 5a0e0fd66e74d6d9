// Stand-in for Fabric Loader: the common ("main") entry point interface.
package net.fabricmc.api;

/** A mod's entry point run at start on every side. */
public interface ModInitializer {
    void onInitialize();
}
