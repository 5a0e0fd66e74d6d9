// Stand-in for Fabric Loader: starts Mixin and the mod, then runs a program with mixins applied.
package net.fabricmc.loader.launch;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/** Boots the mod once from its fabric.mod.json and runs a class's main method through the mixin class loader. */
public final class Launcher {
    private static final String DEFAULT_MAIN = "com.garrevel.blendedcraft.example.Example";

    private static ClassLoader loader;

    private Launcher() {
    }

    /** Runs args[0] (default: the example) with the remaining args, after {@link #boot()}. */
    public static void main(String[] args) throws Exception {
        ClassLoader classes = boot();
        String name = args.length > 0 ? args[0] : DEFAULT_MAIN;
        String[] rest = args.length > 0 ? Arrays.copyOfRange(args, 1, args.length) : new String[0];
        classes.loadClass(name).getMethod("main", String[].class).invoke(null, (Object) rest);
    }

    /**
     * Starts Mixin, the game bootstrap and the mod's entry points on the first call; on every call sets the
     * thread's context class loader to the mixin class loader and returns it.
     */
    public static synchronized ClassLoader boot() {
        if (loader == null) {
            try {
                loader = start();
            } catch (Exception e) {
                throw new IllegalStateException("Could not start the mod", e);
            }
        }
        Thread.currentThread().setContextClassLoader(loader);
        return loader;
    }

    private static ClassLoader start() throws Exception {
        ClassLoader parent = Launcher.class.getClassLoader();
        JsonObject mod;
        try (Reader in = new InputStreamReader(parent.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = new Gson().fromJson(in, JsonObject.class);
        }

        MixinBootstrap.init();
        // Entries are read only as strings here, while Fabric Loader also accepts objects giving a
        // config and an environment.
        for (String config : strings(mod, "mixins")) {
            Mixins.addConfiguration(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        // each phase has its own environment: the side is read from the default one, when mixins are selected
        MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.CLIENT);

        ClassLoader classes = new TransformingClassLoader(parent, LoaderMixinService.transformer());
        Thread.currentThread().setContextClassLoader(classes);
        if (parent.getResource("net/minecraft/server/Bootstrap.class") != null) {
            classes.loadClass("net.minecraft.server.Bootstrap").getMethod("bootStrap").invoke(null);
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (String name : strings(entrypoints, "main")) {
            ((ModInitializer) create(classes, name)).onInitialize();
        }
        // Client entry points always run here, and the side is always CLIENT. Fabric Loader runs
        // them only in a client environment.
        for (String name : strings(entrypoints, "client")) {
            ((ClientModInitializer) create(classes, name)).onInitializeClient();
        }
        return classes;
    }

    private static Object create(ClassLoader classes, String name) throws Exception {
        return classes.loadClass(name).getDeclaredConstructor().newInstance();
    }

    private static List<String> strings(JsonObject object, String key) {
        List<String> values = new ArrayList<>();
        if (object != null && object.has(key)) {
            for (JsonElement element : object.getAsJsonArray(key)) {
                values.add(element.getAsString());
            }
        }
        return values;
    }
}
