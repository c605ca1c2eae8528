// Stand-in for Minecraft's DustParticleOptions: plain colour and size.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public record DustParticleOptions(Vector3f color, float scale) implements ParticleOptions {
    @Override
    public ParticleType<?> getType() {
        return ParticleTypes.f_123805_;
    }
}
