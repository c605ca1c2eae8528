/*
 * Exposes the private managed flag of GuiGraphics for reading and writing, so the batching can
 * switch it.
 */
package xopi.jujutsucraft_fix.mixin.client;

import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(GuiGraphics.class)
public interface GuiGraphicsAccessor {
    @Accessor("managed")
    boolean jjfix$isManaged();

    @Accessor("managed")
    void jjfix$setManaged(boolean managed);
}
