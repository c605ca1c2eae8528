/*
 * Resolves particle ids to simple particle types, with a cache that also records misses as empty.
 * It sends one particle to each player of the level and counts those for which the per-player call
 * returned true.
 */
package xopi.jujutsucraft_fix.particle;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Émission directe de particules serveur, sans passer par le dispatcher de
 * commandes : parcourt les joueurs du niveau et envoie un paquet à chacun.
 */
public final class ParticleEmitter {

    /** Types de particules simples résolus par identifiant, absents compris. */
    private static final Map<String, Optional<ParticleOptions>> OPTIONS_BY_ID = new ConcurrentHashMap<>();

    private ParticleEmitter() {

    }

    public static Optional<ParticleOptions> resolve(String id) {
        // Each distinct id is looked up once and then served from the map. Failures are cached
        // too, and the map grows with every new id.
        return OPTIONS_BY_ID.computeIfAbsent(id, ParticleEmitter::lookup);
    }

    private static Optional<ParticleOptions> lookup(String id) {
        ResourceLocation location = ResourceLocation.m_135820_(id);
        // An id that does not parse gives an empty result, which is cached like any other.
        if (location == null) {
            return Optional.empty();
        }
        // Types that are not SimpleParticleType, such as dust, which needs parameters, are
        // filtered out to empty.
        return BuiltInRegistries.f_257034_.m_6612_(location)
                .filter(SimpleParticleType.class::isInstance)
                .<ParticleOptions>map(SimpleParticleType.class::cast);
    }

    public static int send(ServerLevel level, ParticleOptions options, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        int receivers = 0;
        for (ServerPlayer player : level.m_6907_()) {
            // Only a true result from the per-player call is counted, so the return value can be
            // lower than the player count.
            if (level.m_8624_(player, options, force, x, y, z, count, dx, dy, dz, speed))
                ++receivers;
        }
        return receivers;
    }
}
