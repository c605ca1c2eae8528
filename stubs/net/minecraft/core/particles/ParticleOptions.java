// Stand-in for Minecraft's ParticleOptions: plain.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
