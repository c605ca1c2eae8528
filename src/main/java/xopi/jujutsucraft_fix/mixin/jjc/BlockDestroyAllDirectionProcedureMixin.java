/*
 * Wraps the mod's all-direction block destruction procedure with DestructionSphere. Each execute
 * call is bracketed by enter and exit with the call's world, and enter also receives the position
 * and entity. Inside execute, the procedure's empty-block checks and block-state reads go to
 * DestructionSphere instead of straight to the world. Injecting enter at the head puts it before
 * any of those redirected reads.
 */
package xopi.jujutsucraft_fix.mixin.jjc;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xopi.jujutsucraft_fix.procedure.DestructionSphere;

@Pseudo
@Mixin(targets = "net.mcreator.jujutsucraft.procedures.BlockDestroyAllDirectionProcedure", remap = false)
public abstract class BlockDestroyAllDirectionProcedureMixin {
    @Inject(method = "execute", at = @At("HEAD"))
    private static void jjfix$enterSphere(LevelAccessor world, double x, double y, double z, Entity entity,
            CallbackInfo ci) {
        DestructionSphere.enter(world, x, y, z, entity);
    }

    /**
     * Runs before each normal return of execute, pairing every enter with an exit on the same
     * world.
     */
    @Inject(method = "execute", at = @At("RETURN"))
    private static void jjfix$exitSphere(LevelAccessor world, double x, double y, double z, Entity entity,
            CallbackInfo ci) {
        DestructionSphere.exit(world);
    }

    /**
     * Replaces every isEmptyBlock call in execute. The setting remap = true lets this vanilla
     * target be mapped even though the mixin as a whole uses remap = false.
     */
    @Redirect(
        method = "execute",
        at = @At(value = "INVOKE", remap = true, target = "Lnet/minecraft/world/level/LevelAccessor;isEmptyBlock(Lnet/minecraft/core/BlockPos;)Z")
    )
    private static boolean jjfix$skipOutsideSphere(LevelAccessor world, BlockPos pos) {
        return DestructionSphere.isEmptyBlock(world, pos);
    }

    /**
     * Same mapping as above, applied to every getBlockState read in execute.
     */
    @Redirect(
        method = "execute",
        at = @At(value = "INVOKE", remap = true, target = "Lnet/minecraft/world/level/LevelAccessor;getBlockState(Lnet/minecraft/core/BlockPos;)Lnet/minecraft/world/level/block/state/BlockState;")
    )
    private static BlockState jjfix$reuseBlockRead(LevelAccessor world, BlockPos pos) {
        return DestructionSphere.blockState(world, pos);
    }
}
