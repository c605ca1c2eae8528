/*
 * Forwards each add straight to ParticleEmitter.send for a fixed level, particle options and force
 * flag. Particles therefore leave on every call, and the inherited flush has nothing to do.
 */
package xopi.jujutsucraft_fix.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;

/** Envoie chaque particule immédiatement, sans regroupement. */
public final class DirectParticleSink implements ParticleSink {

    private final ServerLevel level;
    private final ParticleOptions options;
    private final boolean force;

    public DirectParticleSink(ServerLevel level, ParticleOptions options, boolean force) {
        this.level = level;
        this.options = options;
        this.force = force;
    }

    @Override
    public void add(double x, double y, double z, int count,
                    double dx, double dy, double dz, double speed) {
        // The receiver count returned by send is discarded.
        ParticleEmitter.send(
                level,
                options,
                force,
                x,
                y,
                z,
                count,
                dx,
                dy,
                dz,
                speed
        );
    }
}
