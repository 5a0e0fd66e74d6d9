// Stand-in for Minecraft: English text of translation keys, read from every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;

/** Translation keys to English text; an unknown key stands for itself. */
public final class Language {
    private static Language instance;
    private final Map<String, String> text = new HashMap<>();

    private Language() {
        try {
            ClassLoader loader = Language.class.getClassLoader();
            Set<String> files = new TreeSet<>();
            for (Enumeration<URL> roots = loader.getResources("assets"); roots.hasMoreElements(); ) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("jar")) {
                    for (JarEntry entry : java.util.Collections.list(((JarURLConnection) root.openConnection()).getJarFile().entries())) {
                        if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) files.add(entry.getName());
                    }
                } else {
                    String[] namespaces = new File(root.toURI()).list();
                    for (String namespace : namespaces == null ? new String[0] : namespaces) {
                        files.add("assets/" + namespace + "/lang/en_us.json");
                    }
                }
            }
            for (String file : files) {
                for (Enumeration<URL> urls = loader.getResources(file); urls.hasMoreElements(); ) {
                    try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        // Values are kept as written; Minecraft's loader also rewrites %d and %f
                        // placeholders to %s, which the stub's formatting leaves untouched.
                        text.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the lang files", e);
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    public String getOrDefault(String key) {
        return text.getOrDefault(key, key);
    }
}
