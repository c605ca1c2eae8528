/*
 * Caches StateHolder.toString text per instance. The RETURN injection keeps the first result, and
 * while CACHED_BLOCK_TEXT is enabled the HEAD injection returns it and skips the method body. Only
 * holders whose f_61112_ is a Block for which BuiltInRegistries.f_256975_.m_7854_ gives a present
 * Optional are cached.
 */
package xopi.jujutsucraft_fix.mixin;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.StateHolder;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xopi.jujutsucraft_fix.optimization.Optimizations;

@Mixin(StateHolder.class)
public abstract class StateHolderMixin<O, S> {
    @Shadow
    @Final
    protected O f_61112_;

    @Unique
    private String jjfix$text;

    @Inject(method = "toString", at = @At("HEAD"), cancellable = true)
    private void jjfix$cachedText(CallbackInfoReturnable<String> cir) {
        // With the optimization off, the saved text is ignored but kept, so turning it back on
        // reuses the earlier string.
        if (this.jjfix$text != null && Optimizations.CACHED_BLOCK_TEXT.isEnabled()) {
            cir.setReturnValue(this.jjfix$text);
        }
    }

    @Inject(method = "toString", at = @At("RETURN"))
    private void jjfix$rememberText(CallbackInfoReturnable<String> cir) {
        // The null check keeps the first stored string; later results are never stored over it.
        if (this.jjfix$text == null && this.f_61112_ instanceof Block block
                && BuiltInRegistries.f_256975_.m_7854_(block).isPresent()) {
            this.jjfix$text = cir.getReturnValue();
        }
    }
}
