/*
 * Keeps a static stack of destruction scopes. enter pushes a scope centred on a point, exit pops
 * the newest, and the block-read helpers consult only the top scope. When world.m_5776_() is true,
 * the stack is left alone and the helpers read the world. The stack is cleared when the server
 * lifetime ends.
 */
package xopi.jujutsucraft_fix.procedure;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

import xopi.jujutsucraft_fix.ServerLifetime;
import xopi.jujutsucraft_fix.optimization.Optimizations;
import xopi.jujutsucraft_fix.world.ChunkCursor;

/** Server-side scope around a destruction centred on a point, sized from the entity's {@code BlockRange}. Inside the innermost open scope, positions outside the sphere read as empty ({@code destructionSphere}) and block reads go through a per-scope {@link ChunkCursor} ({@code cachedChunkLookups}) with the last read remembered ({@code reusedBlockReads}). */
public final class DestructionSphere {

	/**
	 * Shared by every caller with no thread check, so each enter must be paired with an exit to
	 * keep the top scope the current one.
	 */
	private static final Deque<DestructionSphere> ACTIVE = new ArrayDeque<>();
	private static final int MAX_DEPTH = 64;

	private final double x;
	private final double y;
	private final double z;
	private final double maxDistanceSquared;
	/**
	 * One-entry memo of the last position loaded by read(), consulted only by blockState.
	 */
	private BlockPos lastPos;
	private BlockState lastState;
	private final ChunkCursor chunks = new ChunkCursor();

	static {
		ServerLifetime.onEnd(DestructionSphere::forgetAll);
	}

	private DestructionSphere(final double x, final double y, final double z, final double maxDistanceSquared) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.maxDistanceSquared = maxDistanceSquared;
	}

	public static void enter(final LevelAccessor world, final double x, final double y, final double z, final Entity entity) {
		if (world.m_5776_())
			return;
		/* Scopes that were never exited would pile up; drop them all once the stack gets this deep. */
		if (ACTIVE.size() >= MAX_DEPTH)
			ACTIVE.clear();
		final double radius = entity == null ? 0.0D : entity.getPersistentData().m_128459_("BlockRange");
		// Example: a BlockRange of 2.3 gives round(4.6) = 5, so the limit is 2.5 * 2.5 = 6.25. A
		// BlockRange below 1, or a null entity, gives range 1 and the 1.0 floor.
		final double range = Math.round(radius >= 1.0D ? radius * 2.0D : 1.0D);
		ACTIVE.push(new DestructionSphere(x, y, z, Math.max(0.5D * range * (0.5D * range), 1.0D)));
	}

	static void forgetAll() {
		ACTIVE.clear();
	}

	/**
	 * poll returns null on an empty stack, so an unmatched exit does nothing.
	 */
	public static void exit(final LevelAccessor world) {
		if (!world.m_5776_())
			ACTIVE.poll();
	}

	public static boolean isEmptyBlock(final LevelAccessor world, final BlockPos pos) {
		final DestructionSphere sphere = world.m_5776_() ? null : ACTIVE.peek();
		if (sphere == null)
			return world.m_46859_(pos);
		// The sphere test comes before any read, so positions outside return true without touching
		// a chunk.
		if (Optimizations.DESTRUCTION_SPHERE.isEnabled() && sphere.isOutside(pos))
			return true;
		// Going through read() also refreshes the memo, so a following blockState at the same
		// position skips the chunk lookup.
		if (Optimizations.REUSED_BLOCK_READS.isEnabled() && world instanceof Level)
			return sphere.read(world, pos).m_60795_();
		return ChunkCursor.isEmptyBlock(sphere.chunks, world, pos);
	}

	public static BlockState blockState(final LevelAccessor world, final BlockPos pos) {
		final DestructionSphere sphere = world.m_5776_() ? null : ACTIVE.peek();
		if (sphere == null || !Optimizations.REUSED_BLOCK_READS.isEnabled() || !(world instanceof Level))
			return ChunkCursor.blockState(sphere == null ? null : sphere.chunks, world, pos);
		return sphere.lastPos != null && sphere.lastPos.equals(pos) ? sphere.lastState : sphere.read(world, pos);
	}

	private BlockState read(final LevelAccessor world, final BlockPos pos) {
		this.lastPos = pos;
		this.lastState = ChunkCursor.blockState(this.chunks, world, pos);
		return this.lastState;
	}

	private boolean isOutside(final BlockPos pos) {
		final double dx = pos.m_123341_() - this.x;
		final double dy = pos.m_123342_() - this.y;
		final double dz = pos.m_123343_() - this.z;
		// The boundary counts as inside. With centre (0,0,0) and limit 9, (3,0,0) gives 9 and is
		// read, while (2,2,2) gives 12 and reads as empty.
		return dx * dx + dy * dy + dz * dz > this.maxDistanceSquared;
	}

}
