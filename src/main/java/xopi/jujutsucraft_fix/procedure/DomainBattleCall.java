/*
 * Holds one process-wide call, published in a volatile field by begin and cleared by end. The call
 * gives only the thread that began it a ChunkCursor for block reads and a memo of three centre
 * doubles. Other threads, or any thread when no call is open or both optimizations are off, get
 * plain world and NBT reads. A new begin replaces any open call, even one from another thread.
 */
package xopi.jujutsucraft_fix.procedure;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

import xopi.jujutsucraft_fix.ServerLifetime;
import xopi.jujutsucraft_fix.nbt.NbtReads;
import xopi.jujutsucraft_fix.optimization.Optimizations;
import xopi.jujutsucraft_fix.world.ChunkCursor;

public final class DomainBattleCall {

	private static final String X = "x_pos_doma2";
	private static final String Y = "y_pos_doma2";
	private static final String Z = "z_pos_doma2";

	/**
	 * Only one call exists at a time. It is volatile so other threads see the newest call and
	 * reject it by thread identity.
	 */
	private static volatile DomainBattleCall current;

	private final Thread thread;
	private final boolean memoizesCenter;
	private final ChunkCursor chunks;

	private CompoundTag compound;
	private boolean hasX;
	private boolean hasY;
	private boolean hasZ;
	private double x, y, z;

	private DomainBattleCall(final Thread thread, final boolean memoizesCenter, final ChunkCursor chunks) {
		this.thread = thread;
		this.memoizesCenter = memoizesCenter;
		this.chunks = chunks;
	}

	public static void begin() {
		final boolean memoizesCenter = Optimizations.MEMOIZED_DOMAIN_CENTER.isEnabled();
		final boolean cachesChunks = Optimizations.CACHED_CHUNK_LOOKUPS.isEnabled();
		// With both optimizations off no object is made. A null chunks field makes the block
		// helpers read the world directly.
		current = !memoizesCenter && !cachesChunks ? null : new DomainBattleCall(Thread.currentThread(), memoizesCenter, cachesChunks ? new ChunkCursor() : null);
	}

	private static DomainBattleCall ofCurrentThread() {
		final DomainBattleCall call = current;
		return call != null && call.thread == Thread.currentThread() ? call : null;
	}

	/** Single-chunk {@code getBlockState}/{@code isEmptyBlock} reuse keyed on the target chunk, falling back to the world when no cursor applies (see {@link ChunkCursor}). */
	public static BlockState blockState(final LevelAccessor world, final BlockPos pos) {
		final DomainBattleCall call = ofCurrentThread();
		return ChunkCursor.blockState(call == null ? null : call.chunks, world, pos);
	}

	public static boolean isEmptyBlock(final LevelAccessor world, final BlockPos pos) {
		final DomainBattleCall call = ofCurrentThread();
		return ChunkCursor.isEmptyBlock(call == null ? null : call.chunks, world, pos);
	}

	public static void end() {
		final DomainBattleCall call = current;
		// An end from a different thread leaves the open call in place.
		if (call != null && call.thread == Thread.currentThread())
			current = null;
	}

	/* Calls from threads other than the one that began the call read the tag directly. */
	public static double getDouble(final CompoundTag compound, final String key) {
		final DomainBattleCall call = ofCurrentThread();
		return call != null && call.memoizesCenter && isCenterKey(key) ? call.read(compound, key) : NbtReads.getDouble(compound, key);
	}

	/* Identity comparison: only the interned literals count as center keys. */
	private static boolean isCenterKey(final String key) {
		return key == X || key == Y || key == Z;
	}

	private double read(final CompoundTag tag, final String key) {
		// The memo is tied to one tag object, and a different tag resets all three flags even if
		// its contents are equal. Example: reading X twice from the same tag reads the tag once,
		// then reading X from another tag reads it again.
		if (tag != this.compound) {
			this.compound = tag;
			this.hasX = this.hasY = this.hasZ = false;
		}
		if (key == X) {
			if (!this.hasX) {
				this.x = NbtReads.getDouble(tag, key);
				this.hasX = true;
			}
			return this.x;
		}
		if (key == Y) {
			if (!this.hasY) {
				this.y = NbtReads.getDouble(tag, key);
				this.hasY = true;
			}
			return this.y;
		}
		// isCenterKey lets only X, Y or Z get here, so any key that is neither X nor Y is Z.
		if (!this.hasZ) {
			this.z = NbtReads.getDouble(tag, key);
			this.hasZ = true;
		}
		return this.z;
	}

	static {
		ServerLifetime.onEnd(DomainBattleCall::forget);
	}

	static void forget() {
		current = null;
	}

}
