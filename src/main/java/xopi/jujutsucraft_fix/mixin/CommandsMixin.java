/*
 * Intercepts Commands.performPrefixedCommand at its head to run internal commands through
 * FastCommandDispatcher. It acts only for sources isInternal accepts, and only while
 * FAST_INTERNAL_COMMANDS is enabled. A present result cancels the normal method and becomes its
 * return value.
 */
package xopi.jujutsucraft_fix.mixin;

import java.util.OptionalInt;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xopi.jujutsucraft_fix.fastcommand.FastCommandDispatcher;
import xopi.jujutsucraft_fix.fastcommand.SlowCommandStats;
import xopi.jujutsucraft_fix.optimization.Optimizations;

@Mixin(Commands.class)
public abstract class CommandsMixin {
    @Inject(method = "performPrefixedCommand", at = @At("HEAD"), cancellable = true)
    private void jjfix$fastPath(CommandSourceStack source, String command, CallbackInfoReturnable<Integer> cir) {
        if (!FastCommandDispatcher.isInternal(source)) {
            return;
        }
        // One leading slash is removed, so "/cmd" and "cmd" reach the dispatcher and the stats as
        // the same text.
        String trimmed = command.startsWith("/") ? command.substring(1) : command;
        if (!Optimizations.FAST_INTERNAL_COMMANDS.isEnabled()) {
            return;
        }
        OptionalInt result = FastCommandDispatcher.tryExecute(source, trimmed);
        // An empty result leaves cir alone, so the normal parser runs after this injection.
        if (result.isPresent()) {
            cir.setReturnValue(result.getAsInt());
        } else {
            // Record commands that still go through the vanilla parser.
            SlowCommandStats.record(trimmed);
        }
    }
}
