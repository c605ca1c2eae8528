package xopi.jujutsucraft_fix.world;

/** Version of the server level's chunk source; {@link ChunkCursor} reloads its cached chunk when it changes. */
public interface ChunkCacheVersion {

	/**
	 * Compared only for equality. Any change, in either direction, forces a reload.
	 */
	int jjfix$cacheVersion();

}
