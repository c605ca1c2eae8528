// Stand-in for Minecraft's RegistryAccess: plain, serves the built-in registries.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(final ResourceKey<? extends Registry<? extends E>> key) {
        return (Registry<E>) BuiltInRegistries.byKey(key);
    }
}
