// Stand-in for Minecraft's ClientboundLevelParticlesPacket: plain record of what a client is told.
package net.minecraft.network.protocol.game;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;

public record ClientboundLevelParticlesPacket(ParticleOptions options, boolean force, double x, double y, double z,
        float dx, float dy, float dz, float speed, int count) implements Packet<ClientGamePacketListener> {
}
