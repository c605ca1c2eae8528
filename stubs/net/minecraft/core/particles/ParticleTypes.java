// Stand-in for Minecraft's ParticleTypes: a few simple types and dust, registered.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;

public final class ParticleTypes {
    public static final SimpleParticleType FLAME = BuiltInRegistries.f_257034_.register("flame", new SimpleParticleType());
    public static final ParticleType<DustParticleOptions> f_123805_ = BuiltInRegistries.f_257034_.register("dust", new ParticleType<>());

    private ParticleTypes() {
    }

    /** Loads the class, so that its types are registered. */
    public static void bootstrap() {
    }
}
