package xopi.jujutsucraft_fix.particle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.mcreator.jujutsucraft.procedures.ParticleGeneratorProcedure;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBundlePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import xopi.jujutsucraft_fix.Host;
import xopi.jujutsucraft_fix.optimization.OptimizationSet;
import xopi.jujutsucraft_fix.optimization.Optimizations;

/** The generator procedure as ParticleGeneratorProcedureMixin weaves it (tests may not live in the mixin package). */
class ParticleGeneratorTest {

    @AfterEach
    void reset() {
        Optimizations.override(null);
    }

    /**
     * A straight burst of 3 flames (no spread, no inaccuracy, so every particle is the same both
     * ways) from (0.5, 64, 0.5) towards (3.5, 64, 4.5): what each player was sent.
     */
    private static List<List<Packet<?>>> burst(final OptimizationSet enabled) {
        Optimizations.override(enabled);
        final ServerLevel level = Host.start().overworld();
        // Two players within the 512 blocks of forced particles, one beyond.
        final List<ServerPlayer> players = List.of(new ServerPlayer(level), new ServerPlayer(level), new ServerPlayer(level));
        players.get(1).setPos(100.0, 64.0, 0.0);
        players.get(2).setPos(600.0, 64.0, 0.0);
        ParticleGeneratorProcedure.execute(level, 0.0, 3.0, 0.0, 0.5, 0.5, 3.5, 64.0, 64.0, 0.5, 4.5, "flame");
        return players.stream().map(player -> player.f_8906_.sent()).toList();
    }

    private static List<Packet<?>> unbundled(final List<Packet<?>> sent) {
        assertEquals(1, sent.size());
        return List.copyOf(((ClientboundBundlePacket) sent.get(0)).subPackets());
    }

    /**
     * The mod emits the burst itself, with the very packets the host's particle commands send
     * (the stand-in host has no particle command: fastInternalCommands runs them).
     */
    @Test
    void nativeGeneratorSendsWhatTheHostsCommandsSend() {
        final List<List<Packet<?>>> host = burst(OptimizationSet.allExcept(Optimizations.NATIVE_PARTICLE_GENERATOR));
        final List<List<Packet<?>>> mod = burst(OptimizationSet.ALL);
        assertEquals(3, host.get(0).size());
        // Only the mod's own emission bundles: one packet for the player, holding the host's three.
        assertEquals(host.get(0), unbundled(mod.get(0)));
    }

    /** Bundled, each player in range gets one bundle of exactly what it gets particle by particle. */
    @Test
    void bundledParticlesSendOneBundleAPlayer() {
        final List<List<Packet<?>>> single = burst(OptimizationSet.allExcept(Optimizations.BUNDLED_PARTICLES));
        final List<List<Packet<?>>> bundled = burst(OptimizationSet.ALL);
        assertEquals(3, single.get(1).size());
        assertEquals(single.get(0), unbundled(bundled.get(0)));
        assertEquals(single.get(1), unbundled(bundled.get(1)));
        assertEquals(List.of(List.of(), List.of()), List.of(single.get(2), bundled.get(2)));
    }
}
