/*
 * Remembers the last LevelChunk it loaded, keyed by chunk coordinates and the chunk source's
 * version, so repeated reads in one chunk skip the level's chunk lookup. The static helpers use a
 * cursor only when the level's class is exactly ServerLevel and CACHED_CHUNK_LOOKUPS is on.
 * Otherwise, or with a null cursor, they ask the world.
 */
package xopi.jujutsucraft_fix.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import xopi.jujutsucraft_fix.optimization.Optimizations;

public final class ChunkCursor {

	private LevelChunk chunk;
	private int chunkX;
	private int chunkZ;
	private int cacheVersion;

	public static boolean appliesTo(final LevelAccessor world) {
		// This is an exact class comparison, so subclasses of ServerLevel take the world path.
		return world.getClass() == ServerLevel.class && Optimizations.CACHED_CHUNK_LOOKUPS.isEnabled();
	}

	public static BlockState blockState(final ChunkCursor cursor, final LevelAccessor world, final BlockPos pos) {
		return cursor != null && appliesTo(world) ? cursor.read((ServerLevel) world, pos) : world.m_8055_(pos);
	}

	public static boolean isEmptyBlock(final ChunkCursor cursor, final LevelAccessor world, final BlockPos pos) {
		return cursor != null && appliesTo(world) ? cursor.read((ServerLevel) world, pos).m_60795_() : world.m_46859_(pos);
	}

	public BlockState read(final ServerLevel level, final BlockPos pos) {
		if (level.m_151570_(pos)) {
			/* Mirror Level.getBlockState for out-of-bounds. */
			return Blocks.f_50626_.m_49966_();
		}
		final int x = SectionPos.m_123171_(pos.m_123341_());
		final int z = SectionPos.m_123171_(pos.m_123343_());
		// The chunk source must implement ChunkCacheVersion, or this cast throws
		// ClassCastException.
		final ChunkCacheVersion cache = (ChunkCacheVersion) level.m_7726_();
		/* Reload when the position leaves the cached chunk or the chunk source's version has changed. */
		if (this.chunk == null || x != this.chunkX || z != this.chunkZ || cache.jjfix$cacheVersion() != this.cacheVersion) {
			// Checking that chunk is null first means chunkX, chunkZ and cacheVersion are never
			// trusted before the first load.
			this.chunk = level.m_6325_(x, z);
			this.chunkX = x;
			this.chunkZ = z;
			this.cacheVersion = cache.jjfix$cacheVersion();
		}
		return this.chunk.m_8055_(pos);
	}

}
