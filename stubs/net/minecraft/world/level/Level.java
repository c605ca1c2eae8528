// Stand-in for Minecraft's Level: plain base of the server level.
package net.minecraft.world.level;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;

public abstract class Level implements LevelAccessor {
    private final RegistryAccess registries;
    private int holderLookups;

    protected Level(final RegistryAccess registries) {
        this.registries = registries;
    }

    public RegistryAccess registryAccess() {
        return registries;
    }

    @Override
    public boolean m_5776_() {
        return false;
    }

    /** How many registry lookups were asked for. */
    public int holderLookups() {
        return holderLookups;
    }

    @Override
    public <T> HolderLookup<T> m_246945_(final ResourceKey<? extends Registry<? extends T>> registry) {
        // The counting is stub-only.
        holderLookups++;
        return registries.<T>m_175515_(registry).asLookup();
    }
}
