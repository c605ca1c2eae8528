package xopi.jujutsucraft_fix.procedure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;

import net.mcreator.jujutsucraft.procedures.BlockDestroyAllDirectionProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import xopi.jujutsucraft_fix.Host;
import xopi.jujutsucraft_fix.optimization.OptimizationSet;
import xopi.jujutsucraft_fix.optimization.Optimizations;

/** BlockDestroyAllDirectionProcedure as BlockDestroyAllDirectionProcedureMixin weaves it, and its DestructionSphere. */
class DestructionSphereTest {

    /** 33 of the 5×5×5 cube around the centre are within its radius of 2. */
    private static final int INSIDE = 33;

    /** The 5×5×5 cube around (8, 64, 8), all in chunk (0, 0). */
    static final List<BlockPos> CUBE = IntStream.range(0, 125).mapToObj(n -> new BlockPos(6 + n / 25, 62 + n / 5 % 5, 6 + n % 5)).toList();

    private record Outcome(List<BlockState> cube, int reads, int chunkLookups) { }

    @AfterEach
    void reset() {
        Optimizations.override(null);
    }

    private static Entity withRange(final ServerLevel level, final double blockRange) {
        final Entity entity = new Entity(level);
        entity.getPersistentData().putDouble("BlockRange", blockRange);
        return entity;
    }

    /** A stone cube (bedrock at the centre) blasted from (8, 64, 8) with BlockRange 2: the cube after, and the blocks read. */
    private static Outcome blast(final OptimizationSet enabled) {
        Optimizations.override(enabled);
        final ServerLevel level = Host.start().overworld();
        CUBE.forEach(pos -> level.m_7731_(pos, (pos.equals(new BlockPos(8, 64, 8)) ? Blocks.BEDROCK : Blocks.STONE).m_49966_(), 3));
        final int before = level.m_6325_(0, 0).reads();
        final int lookups = level.chunkLookups();
        BlockDestroyAllDirectionProcedure.execute(level, 8.0, 64.0, 8.0, withRange(level, 2.0));
        final int chunkLookups = level.chunkLookups() - lookups;
        final int reads = level.m_6325_(0, 0).reads() - before;
        return new Outcome(CUBE.stream().map(level::m_8055_).toList(), reads, chunkLookups);
    }

    /** The sphere is cleared as the host clears it, with no block read outside it. */
    @Test
    void destructionSphereReadsNothingOutside() {
        final Outcome host = blast(OptimizationSet.allExcept(Optimizations.DESTRUCTION_SPHERE));
        final Outcome mod = blast(OptimizationSet.ALL);
        assertEquals(INSIDE - 1, host.cube().stream().filter(BlockState::m_60795_).count());
        assertEquals(host.cube(), mod.cube());
        assertEquals(List.of(125, INSIDE), List.of(host.reads(), mod.reads()));
    }

    /** Each block inside is read once, its emptiness check and its state sharing that read. */
    @Test
    void reusedBlockReadsReadEachBlockOnce() {
        final Outcome host = blast(OptimizationSet.allExcept(Optimizations.REUSED_BLOCK_READS));
        final Outcome mod = blast(OptimizationSet.ALL);
        assertEquals(host.cube(), mod.cube());
        assertEquals(List.of(2 * INSIDE, INSIDE), List.of(host.reads(), mod.reads()));
        // cachedChunkLookups still holds without them: one lookup for the reads, one a block cleared.
        assertEquals(1 + INSIDE - 1, host.chunkLookups());
    }

    @Test
    void sphereSizeFollowsBlockRangeAndTheInnermostScope() {
        final ServerLevel level = Host.start().overworld();
        for (final BlockPos pos : List.of(new BlockPos(1, 0, 0), new BlockPos(1, 1, 0), new BlockPos(2, 1, 1), new BlockPos(2, 2, 0))) {
            level.m_7731_(pos, Blocks.STONE.m_49966_(), 3);
        }
        // BlockRange 2.4: diameter 4.8 rounded to 5, radius² 6.25; (2, 1, 1) at 6 is inside, (2, 2, 0) at 8 outside.
        DestructionSphere.enter(level, 0.0, 0.0, 0.0, withRange(level, 2.4));
        assertFalse(DestructionSphere.isEmptyBlock(level, new BlockPos(2, 1, 1)));
        assertTrue(DestructionSphere.isEmptyBlock(level, new BlockPos(2, 2, 0)));
        // Nested: BlockRange 0 gives radius 1, with a block exactly at it still inside.
        DestructionSphere.enter(level, 0.0, 0.0, 0.0, withRange(level, 0.0));
        assertFalse(DestructionSphere.isEmptyBlock(level, new BlockPos(1, 0, 0)));
        assertTrue(DestructionSphere.isEmptyBlock(level, new BlockPos(1, 1, 0)));
        // Leaving it brings the outer sphere back, then none: the world's own answer.
        DestructionSphere.exit(level);
        assertFalse(DestructionSphere.isEmptyBlock(level, new BlockPos(1, 1, 0)));
        assertTrue(DestructionSphere.isEmptyBlock(level, new BlockPos(2, 2, 0)));
        DestructionSphere.exit(level);
        assertFalse(DestructionSphere.isEmptyBlock(level, new BlockPos(2, 2, 0)));
    }
}
