/*
 * Intercepts each construction of a SimpleDateFormat from a pattern string in any method of five
 * mod procedures. With the cached-identifiers switch on, the instance comes from DateFormats by
 * pattern. Otherwise a new one is built as before.
 */
package xopi.jujutsucraft_fix.mixin.jjc;

import java.text.SimpleDateFormat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import xopi.jujutsucraft_fix.cache.DateFormats;
import xopi.jujutsucraft_fix.optimization.Optimizations;

@Pseudo
@Mixin(
    targets = {
        "net.mcreator.jujutsucraft.procedures.DeadlySentencingActiveProcedure",
        "net.mcreator.jujutsucraft.procedures.WhenEntityDieBySourceProcedure",
        "net.mcreator.jujutsucraft.procedures.WhenEntitySpawnsProcedure",
        "net.mcreator.jujutsucraft.procedures.WhenItemDroppedProcedure",
        "net.mcreator.jujutsucraft.procedures.WhenItemPicksUpProcedure"
    },
    remap = false
)
public abstract class DateFormatsMixin {
    // With method = "*" every method is covered, and require = 0 keeps a target with no such
    // constructor call from failing.
    @Redirect(
        method = "*",
        at = @At(value = "NEW", target = "(Ljava/lang/String;)Ljava/text/SimpleDateFormat;"),
        require = 0
    )
    private static SimpleDateFormat jjfix$reusedDateFormat(String pattern) {
        if (Optimizations.CACHED_IDENTIFIERS.isEnabled()) {
            return DateFormats.forPattern(pattern);
        }
        return new SimpleDateFormat(pattern);
    }
}
