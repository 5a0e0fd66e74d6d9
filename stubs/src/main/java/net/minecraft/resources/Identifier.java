// Stand-in for Minecraft: a namespaced id such as "minecraft:iron_ingot".
package net.minecraft.resources;

/** A namespace and a path; the namespace defaults to "minecraft". */
public record Identifier(String namespace, String path) {
    public Identifier {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Invalid id: " + namespace + ":" + path);
        }
    }

    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        // An empty namespace, as in ":stone", fails the check here and throws; Minecraft reads it
        // as the minecraft namespace.
        return colon < 0 ? withDefaultNamespace(id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
    }

    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier withDefaultNamespace(String path) {
        return new Identifier("minecraft", path);
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
