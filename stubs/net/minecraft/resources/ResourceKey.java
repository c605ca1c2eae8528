// Stand-in for Minecraft's ResourceKey: plain registry name plus location.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    /**
     * A new record each call; Minecraft interns its keys.
     */
    public static <T> ResourceKey<T> create(final ResourceKey<? extends Registry<T>> registry, final ResourceLocation location) {
        return new ResourceKey<>(registry.location(), location);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(final ResourceLocation location) {
        return new ResourceKey<>(new ResourceLocation("root"), location);
    }
}
