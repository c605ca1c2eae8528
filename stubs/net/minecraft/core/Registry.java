// Stand-in for Minecraft's Registry: plain two-way map between locations and values.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byLocation = new HashMap<>();
    private final Map<T, ResourceKey<T>> keys = new IdentityHashMap<>();

    public Registry(final ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public <V extends T> V register(final String id, final V value) {
        final ResourceLocation location = new ResourceLocation(id);
        // A repeated id overwrites the earlier value here; Minecraft's registries refuse duplicate
        // keys and registration after freezing.
        byLocation.put(location, value);
        keys.put(value, ResourceKey.create(key, location));
        return value;
    }

    public Optional<T> m_6612_(final ResourceLocation location) {
        return Optional.ofNullable(location == null ? null : byLocation.get(location));
    }

    public Optional<ResourceKey<T>> m_7854_(final T value) {
        return Optional.ofNullable(keys.get(value));
    }

    /** A new lookup view on every call. */
    public HolderLookup<T> asLookup() {
        return this::m_6612_;
    }
}
