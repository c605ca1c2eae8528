/*
 * Routes the mod's domain-expansion battle procedure through helpers that can reuse earlier work.
 * Each execute call is bracketed by DomainBattleCall.begin and end. Inside execute, block-state
 * reads and empty-block checks go to DomainBattleCall. NBT double, boolean and string reads in any
 * method go to DomainBattleCall or NbtReads. The block-text parse and registry lookup in
 * placeBlockSafe, and String.replace in execute, go to caches. Four of the redirects check an
 * Optimizations switch on each call and otherwise make the original call.
 */
package xopi.jujutsucraft_fix.mixin.jjc;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xopi.jujutsucraft_fix.cache.BlockStates;
import xopi.jujutsucraft_fix.cache.RegistryLookups;
import xopi.jujutsucraft_fix.cache.TextReplacements;
import xopi.jujutsucraft_fix.nbt.NbtReads;
import xopi.jujutsucraft_fix.optimization.Optimizations;
import xopi.jujutsucraft_fix.procedure.DomainBattleCall;

@Pseudo
@Mixin(targets = "net.mcreator.jujutsucraft.procedures.DomainExpansionBattleProcedure", remap = false)
public abstract class DomainExpansionBattleProcedureMixin {
    /**
     * Injected at the head so that every redirected read below happens after begin.
     */
    @Inject(method = "execute", at = @At("HEAD"))
    private static void jjfix$beginCall(LevelAccessor world, double x, double y, double z, Entity entity,
            CallbackInfo ci) {
        DomainBattleCall.begin();
    }

    /**
     * Runs before each normal return of execute, closing the call that begin opened.
     */
    @Inject(method = "execute", at = @At("RETURN"))
    private static void jjfix$endCall(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        DomainBattleCall.end();
    }

    /**
     * Catches getDouble in every method of the procedure, helpers included, without failing where
     * none occurs.
     */
    @Redirect(
        method = "*",
        at = @At(value = "INVOKE", remap = true, target = "Lnet/minecraft/nbt/CompoundTag;getDouble(Ljava/lang/String;)D"),
        require = 0
    )
    private static double jjfix$getDouble(CompoundTag compound, String key) {
        // Either of two switches selects the helper path. For example, with only
        // MEMOIZED_DOMAIN_CENTER on, the read still goes through DomainBattleCall. With both off,
        // the key is read directly from the compound.
        if (Optimizations.SINGLE_LOOKUP_NBT_READS.isEnabled() || Optimizations.MEMOIZED_DOMAIN_CENTER.isEnabled()) {
            return DomainBattleCall.getDouble(compound, key);
        }
        return compound.m_128459_(key);
    }

    /**
     * Unlike the NBT redirects, this one and the next apply only to execute and check no switch,
     * so every such call in execute goes to DomainBattleCall.
     */
    @Redirect(
        method = "execute",
        at = @At(value = "INVOKE", remap = true, target = "Lnet/minecraft/world/level/LevelAccessor;getBlockState(Lnet/minecraft/core/BlockPos;)Lnet/minecraft/world/level/block/state/BlockState;")
    )
    private static BlockState jjfix$blockState(LevelAccessor world, BlockPos pos) {
        return DomainBattleCall.blockState(world, pos);
    }

    @Redirect(
        method = "execute",
        at = @At(value = "INVOKE", remap = true, target = "Lnet/minecraft/world/level/LevelAccessor;isEmptyBlock(Lnet/minecraft/core/BlockPos;)Z")
    )
    private static boolean jjfix$isEmptyBlock(LevelAccessor world, BlockPos pos) {
        return DomainBattleCall.isEmptyBlock(world, pos);
    }

    /**
     * Checks no switch, so NbtReads handles every boolean read in every method of the procedure.
     * The string redirect below does the same.
     */
    @Redirect(
        method = "*",
        at = @At(value = "INVOKE", remap = true, target = "Lnet/minecraft/nbt/CompoundTag;getBoolean(Ljava/lang/String;)Z"),
        require = 0
    )
    private static boolean jjfix$getBoolean(CompoundTag compound, String key) {
        return NbtReads.getBoolean(compound, key);
    }

    @Redirect(
        method = "*",
        at = @At(value = "INVOKE", remap = true, target = "Lnet/minecraft/nbt/CompoundTag;getString(Ljava/lang/String;)Ljava/lang/String;"),
        require = 0
    )
    private static String jjfix$getString(CompoundTag compound, String key) {
        return NbtReads.getString(compound, key);
    }

    /**
     * Only the parse in placeBlockSafe is redirected. With CACHED_BLOCK_TEXT off, the original
     * parser gets the same arguments, and a CommandSyntaxException still reaches the caller
     * because this method declares it.
     */
    @Redirect(
        method = "placeBlockSafe",
        at = @At(
            value = "INVOKE",
            remap = true,
            target = "Lnet/minecraft/commands/arguments/blocks/BlockStateParser;parseForBlock(Lnet/minecraft/core/HolderLookup;Ljava/lang/String;Z)Lnet/minecraft/commands/arguments/blocks/BlockStateParser$BlockResult;"
        )
    )
    private static BlockStateParser.BlockResult jjfix$cachedParse(HolderLookup<Block> lookup, String text,
            boolean allowNbt) throws CommandSyntaxException {
        if (Optimizations.CACHED_BLOCK_TEXT.isEnabled()) {
            return BlockStates.parse(lookup, text, allowNbt);
        }
        return BlockStateParser.m_245437_(lookup, text, allowNbt);
    }

    /**
     * Made generic to match the holderLookup signature. It uses the same switch as the parse
     * above, so the lookup and the parse are cached or not together.
     */
    @Redirect(
        method = "placeBlockSafe",
        at = @At(value = "INVOKE", remap = true, target = "Lnet/minecraft/world/level/LevelAccessor;holderLookup(Lnet/minecraft/resources/ResourceKey;)Lnet/minecraft/core/HolderLookup;")
    )
    private static <T> HolderLookup<T> jjfix$cachedLookup(LevelAccessor world,
            ResourceKey<? extends Registry<? extends T>> registry) {
        if (Optimizations.CACHED_BLOCK_TEXT.isEnabled()) {
            return RegistryLookups.of(world, registry);
        }
        return world.m_246945_(registry);
    }

    /**
     * Covers every String.replace(CharSequence, CharSequence) in execute. The setting require = 0
     * means execute may contain none.
     */
    @Redirect(
        method = "execute",
        at = @At(value = "INVOKE", target = "Ljava/lang/String;replace(Ljava/lang/CharSequence;Ljava/lang/CharSequence;)Ljava/lang/String;"),
        require = 0
    )
    private static String jjfix$cachedReplace(String text, CharSequence target, CharSequence replacement) {
        if (Optimizations.CACHED_BLOCK_TEXT.isEnabled()) {
            return TextReplacements.replace(text, target, replacement);
        }
        return text.replace(target, replacement);
    }
}
