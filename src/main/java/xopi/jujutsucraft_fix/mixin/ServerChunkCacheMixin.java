/*
 * Adds to ServerChunkCache a counter, exposed through ChunkCacheVersion, that rises at the start
 * of each storeInCache and clearCache call. A caller can save the value and compare it later: any
 * difference means the cache was stored into or cleared in between.
 */
package xopi.jujutsucraft_fix.mixin;

import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xopi.jujutsucraft_fix.world.ChunkCacheVersion;

@Mixin(ServerChunkCache.class)
public abstract class ServerChunkCacheMixin implements ChunkCacheVersion {
    @Unique
    private int jjfix$cacheVersion;

    @Override
    public int jjfix$cacheVersion() {
        return this.jjfix$cacheVersion;
    }

    @Inject(method = "storeInCache", at = @At("HEAD"))
    private void jjfix$cacheStored(long pos, ChunkAccess chunk, ChunkStatus status, CallbackInfo ci) {
        this.jjfix$cacheVersion++;
    }

    @Inject(method = "clearCache", at = @At("HEAD"))
    private void jjfix$cacheCleared(CallbackInfo ci) {
        this.jjfix$cacheVersion++;
    }
}
