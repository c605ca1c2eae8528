// Stand-in for Minecraft's ServerChunkCache: plain chunk storage with a one-chunk lookup cache.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    private final Map<Long, LevelChunk> loaded = new HashMap<>();
    private long lastPos = Long.MIN_VALUE;
    private ChunkAccess lastChunk;

    private static long key(final int x, final int z) {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }

    /** Loads the chunk when it is not loaded yet; a chunk not just served is stored in the cache. */
    public LevelChunk getChunk(final int x, final int z) {
        final long pos = key(x, z);
        if (pos == lastPos) {
            return (LevelChunk) lastChunk;
        }
        final LevelChunk chunk = loaded.computeIfAbsent(pos, key -> new LevelChunk());
        storeInCache(pos, chunk, ChunkStatus.FULL);
        return chunk;
    }

    /** Unloads a chunk: its blocks are forgotten and the lookup cache cleared. */
    public void unload(final int x, final int z) {
        loaded.remove(key(x, z));
        clearCache();
    }

    private void storeInCache(final long pos, final ChunkAccess chunk, final ChunkStatus status) {
        lastPos = pos;
        lastChunk = chunk;
    }

    private void clearCache() {
        lastPos = Long.MIN_VALUE;
        lastChunk = null;
    }
}
