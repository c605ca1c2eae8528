/*
 * Mixin accessor that exposes CommandSourceStack's private source and permissionLevel fields
 * through the jjfix$ getters.
 */
package xopi.jujutsucraft_fix.mixin;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(CommandSourceStack.class)
public interface CommandSourceStackAccessor {
    @Accessor("source")
    CommandSource jjfix$getSource();

    @Accessor("permissionLevel")
    int jjfix$getPermissionLevel();
}
