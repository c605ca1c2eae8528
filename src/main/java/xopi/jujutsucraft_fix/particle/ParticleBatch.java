/*
 * Collects the packets of one burst per player object and sends them in flush(), which then
 * empties the map so the same batch can be reused.
 */
package xopi.jujutsucraft_fix.particle;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBundlePacket;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Envoi groupé des particules d'une procédure. Accumule les paquets par joueur,
 * dans l'ordre d'émission, puis les envoie en paquets groupés à {@link #flush()}.
 * Un seul paquet pour un joueur s'envoie seul, sans groupe.
 */
public final class ParticleBatch implements ParticleSink {

    /** Nombre maximal de paquets par groupe. */
    private static final int MAX_BUNDLE_SIZE = 4096;
    /** Portée d'envoi des particules forcées et normales. */
    private static final double FORCED_RANGE = 512.0;
    /**
     * 32 blocks unless forced, in which case 512 is used.
     */
    private static final double NORMAL_RANGE = 32.0;

    private final ServerLevel level;

    private final ParticleOptions options;

    private final boolean force;

    /**
     * Keyed by identity with IdentityHashMap, whose iteration order is not fixed. The order across
     * players may therefore vary, but each player's own list keeps emission order.
     */
    private final Map<ServerPlayer, List<Packet<ClientGamePacketListener>>> packets =
            new IdentityHashMap<>();

    public ParticleBatch(ServerLevel level, ParticleOptions options, boolean force) {
        this.level = level;
        this.options = options;
        this.force = force;
    }

    @Override
    public void add(double x, double y, double z, int count,
                    double dx, double dy, double dz, double speed) {
        // The Vec3 is built lazily, only once a player in this level is found, and is then shared
        // by every player check of this particle.
        Vec3 center = null;

        for (ServerPlayer player : level.m_6907_()) {
            // Players whose level is not this one are skipped.
            if (player.m_9236_() != level) {
                continue;
            }

            if (center == null) {
                center = new Vec3(x, y, z);
            }
            if (player.m_20183_().m_203195_(center,
                    force ? FORCED_RANGE : NORMAL_RANGE)) {
                // The speed and delta doubles are narrowed to float here, as the packet stores
                // them.
                packets.computeIfAbsent(player, p -> new ArrayList<>())
                        .add(new ClientboundLevelParticlesPacket(
                                options, force, x, y, z,
                                (float) dx, (float) dy, (float) dz,
                                (float) speed, count));
            }
        }
    }

    @Override
    public void flush() {
        packets.forEach((player, playerPackets) -> {
            // A single packet is sent on its own, without a bundle around it.
            if (playerPackets.size() == 1) {
                player.f_8906_.m_9829_(playerPackets.get(0));
                return;
            }
            // Découpe en groupes d'au plus MAX_BUNDLE_SIZE paquets.
            for (int from = 0; from < playerPackets.size(); from += MAX_BUNDLE_SIZE) {
                List<Packet<ClientGamePacketListener>> bundle =
                        playerPackets.subList(from, Math.min(from + MAX_BUNDLE_SIZE, playerPackets.size()));
                // subList is a view of a list that is cleared just after, so it is copied before
                // being handed to the packet.
                player.f_8906_.m_9829_(
                        new ClientboundBundlePacket(List.copyOf(bundle)));
            }
        });
        // Without this, the next flush would send these packets again.
        packets.clear();
    }
}
