/*
 * Mixin accessor with a setter for Mob's persistenceRequired field, used by the
 * PersistenceRequired direct field.
 */
package xopi.jujutsucraft_fix.mixin;

import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Mob.class)
public interface MobAccessor {
    @Accessor("persistenceRequired")
    void jjfix$setPersistenceRequired(boolean value);
}
