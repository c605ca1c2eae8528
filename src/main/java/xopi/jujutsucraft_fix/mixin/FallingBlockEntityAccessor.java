/*
 * Mixin accessor that reads and writes FallingBlockEntity's private hurtEntities field, for the
 * HurtEntities direct field.
 */
package xopi.jujutsucraft_fix.mixin;

import net.minecraft.world.entity.item.FallingBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(FallingBlockEntity.class)
public interface FallingBlockEntityAccessor {
    @Accessor("hurtEntities")
    boolean jjfix$getHurtEntities();

    @Accessor("hurtEntities")
    void jjfix$setHurtEntities(boolean value);
}
