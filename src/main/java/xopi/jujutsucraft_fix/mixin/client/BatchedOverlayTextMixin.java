/*
 * Buffers the text drawn by three overlay event handlers so it is drawn together rather than per
 * call. At the head of each handler, the event's GuiGraphics is put into managed mode. Just before
 * the handler's second depthMask call, managed mode is left and the pending draws are issued. A
 * static flag carries the decision between the two injection points.
 */
package xopi.jujutsucraft_fix.mixin.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.event.RenderGuiEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xopi.jujutsucraft_fix.optimization.Optimizations;

@Pseudo
@Mixin(
    targets = {
        "net.mcreator.jujutsucraft.client.screens.OverlayDefaultOverlay",
        "net.mcreator.jujutsucraft.client.screens.OverlayKeyOverlay",
        "net.mcreator.jujutsucraft.client.screens.OverlayBackstepOverlay"
    },
    remap = false
)
public abstract class BatchedOverlayTextMixin {
    // Shared by all three targets. It is true only between the head and the depthMask injection of
    // a call that turned managed mode on itself.
    @Unique
    private static boolean jjfix$batching;

    // Switch the graphics into managed mode so text draws are buffered instead of flushed one by one.
    @Inject(method = "eventHandler", at = @At("HEAD"))
    private static void jjfix$startBatch(RenderGuiEvent.Pre event, CallbackInfo ci) {
        GuiGraphicsAccessor graphics = (GuiGraphicsAccessor) event.getGuiGraphics();
        // Left false when the graphics were already managed, so managed mode set by other code is
        // never switched off here.
        jjfix$batching = Optimizations.BATCHED_OVERLAY_TEXT.isEnabled() && !graphics.jjfix$isManaged();
        if (jjfix$batching) {
            graphics.jjfix$setManaged(true);
        }
    }

    // Flush the buffered text before the overlay restores the depth mask.
    @Inject(
        method = "eventHandler",
        at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/systems/RenderSystem;depthMask(Z)V", ordinal = 1)
    )
    private static void jjfix$drawBatch(RenderGuiEvent.Pre event, CallbackInfo ci) {
        if (!jjfix$batching) return;
        GuiGraphics graphics = event.getGuiGraphics();
        ((GuiGraphicsAccessor) graphics).jjfix$setManaged(false);
        graphics.m_280262_();
        jjfix$batching = false;
    }
}
