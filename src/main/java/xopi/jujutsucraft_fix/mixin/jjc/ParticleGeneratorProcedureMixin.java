/*
 * Runs at the start of the mod's particle procedure and, when the native generator optimization is
 * on and the particle id resolves, emits a cone burst itself and skips the procedure; otherwise
 * the procedure runs unchanged.
 */
package xopi.jujutsucraft_fix.mixin.jjc;

import java.util.Optional;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xopi.jujutsucraft_fix.optimization.Optimizations;
import xopi.jujutsucraft_fix.particle.ConeParticleBurst;
import xopi.jujutsucraft_fix.particle.DirectParticleSink;
import xopi.jujutsucraft_fix.particle.ParticleBatch;
import xopi.jujutsucraft_fix.particle.ParticleEmitter;
import xopi.jujutsucraft_fix.particle.ParticleSink;

/**
 * Pseudo lets this mixin apply without the target class being known at build time.
 */
@Pseudo
@Mixin(targets = "net.mcreator.jujutsucraft.procedures.ParticleGeneratorProcedure", remap = false)
public abstract class ParticleGeneratorProcedureMixin {

    /**
     * Injecting at HEAD with cancellable lets this handler stop the original body from running at
     * all.
     */
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void jjfix$emitDirectly(LevelAccessor world,
                                           double spawnSpread, double count, double inaccuracy, double speed,
                                           double x1, double x2, double y1, double y2, double z1, double z2,
                                           String id, CallbackInfo ci) {
        // Returning without cancelling hands control back to the original procedure.
        if (!Optimizations.NATIVE_PARTICLE_GENERATOR.isEnabled() || id == null) {
            return;
        }

        // Unknown particle ids fall through to the original procedure.
        Optional<ParticleOptions> options = ParticleEmitter.resolve(id);
        if (options.isEmpty()) {
            return;
        }

        ConeParticleBurst burst = new ConeParticleBurst(spawnSpread, count, inaccuracy, speed);
        // On a non-server level or an invalid burst nothing is emitted, yet the call is still
        // cancelled below.
        if (world instanceof ServerLevel level && burst.isValid()) {
            // The bundled optimization picks the batching sink over the direct one.
            ParticleSink sink = Optimizations.BUNDLED_PARTICLES.isEnabled()
                    ? new ParticleBatch(level, options.get(), true)
                    : new DirectParticleSink(level, options.get(), true);
            burst.emit(sink, x1, y1, z1, x2, y2, z2);
        }

        ci.cancel();
    }
}
