// Stand-in for Minecraft's ResourceLocation: plain namespace:path identifier.
package net.minecraft.resources;

import javax.annotation.Nullable;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(final String id) {
        final int colon = id.indexOf(':');
        this.namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        this.path = colon < 0 ? id : id.substring(colon + 1);
        if (namespace.isEmpty() || !namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9/._-]*")) {
            // Minecraft throws ResourceLocationException instead, and reads a leading colon, as in
            // :stone, as the minecraft namespace, where this stub throws.
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in location: " + id);
        }
    }

    /** Null when the text is not a valid location. */
    @Nullable
    public static ResourceLocation m_135820_(final String id) {
        try {
            return new ResourceLocation(id);
        } catch (final IllegalArgumentException e) {
            return null;
        }
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof ResourceLocation location && location.namespace.equals(namespace) && location.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
