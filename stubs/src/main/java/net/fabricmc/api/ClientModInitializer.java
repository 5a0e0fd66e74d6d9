// Stand-in for Fabric Loader: the "client" entry point interface.
package net.fabricmc.api;

/** A mod's entry point run at start on the client, after the main ones. */
public interface ClientModInitializer {
    void onInitializeClient();
}
