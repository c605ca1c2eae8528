package xopi.jujutsucraft_fix.procedure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.mcreator.jujutsucraft.procedures.DomainExpansionBattleProcedure;
import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.nbt.TagParser;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import xopi.jujutsucraft_fix.Host;
import xopi.jujutsucraft_fix.optimization.OptimizationSet;
import xopi.jujutsucraft_fix.optimization.Optimizations;

/** DomainExpansionBattleProcedure as DomainExpansionBattleProcedureMixin (and StateHolderMixin) weave it, and its DomainBattleCall. */
class DomainExpansionBattleTest {

    /** The shell of radius 2 around the centre: 5³ - 3³ blocks. */
    private static final int SHELL = 98;
    private static final String X = "x_pos_doma2";

    private record Outcome(List<BlockState> cube, List<String> restore, int centreReads, int chunkLookups, int parses,
            int holderLookups, boolean sameText) { }

    @AfterEach
    void reset() {
        Optimizations.override(null);
    }

    /** A domain of radius 2 centred on (8, 64, 8), in a stone cube, covering it with the given block. */
    private static Outcome cover(final OptimizationSet enabled, final String block) throws Exception {
        Optimizations.override(enabled);
        final ServerLevel level = Host.start().overworld();
        DestructionSphereTest.CUBE.forEach(pos -> level.m_7731_(pos, Blocks.STONE.m_49966_(), 3));
        final Entity entity = new Entity(level);
        final CompoundTag data = entity.getPersistentData();
        data.m_128391_(TagParser.m_129359_("{domain_active:1b,range:2.0d,x_pos_doma2:8.0d,y_pos_doma2:64.0d,z_pos_doma2:8.0d,"
                + "domain_block:\"" + block + "\"}"));
        final NumericTag centreX = (NumericTag) data.m_128423_("x_pos_doma2");
        final int lookups = level.chunkLookups();
        final int parses = BlockStateParser.parses();
        DomainExpansionBattleProcedure.execute(level, 0.0, 0.0, 0.0, entity);
        final int chunkLookups = level.chunkLookups() - lookups;
        return new Outcome(DestructionSphereTest.CUBE.stream().map(level::m_8055_).toList(), ((ListTag) data.m_128423_("domain_restore")).stream().map(Tag::m_7916_).toList(),
                centreX.reads(), chunkLookups, BlockStateParser.parses() - parses, level.holderLookups(),
                Blocks.STONE.m_49966_().toString() == Blocks.STONE.m_49966_().toString());
    }

    /** The domain is built as the host builds it, its centre read once in the call. */
    @Test
    void memoizedDomainCenterReadsTheCentreOnce() throws Exception {
        final Outcome host = cover(OptimizationSet.allExcept(Optimizations.MEMOIZED_DOMAIN_CENTER), "minecraft:dirt");
        final Outcome mod = cover(OptimizationSet.ALL, "minecraft:dirt");
        assertEquals(Blocks.DIRT.m_49966_(), host.cube().get(0));
        assertEquals("minecraft:stone", host.restore().get(SHELL - 1));
        assertEquals(host.cube(), mod.cube());
        assertEquals(host.restore(), mod.restore());
        assertEquals(SHELL, host.centreReads());
        assertEquals(1, mod.centreReads());
        // Single-lookup reads off: the centre is still read once.
        assertEquals(1, cover(OptimizationSet.allExcept(Optimizations.SINGLE_LOOKUP_NBT_READS), "minecraft:dirt").centreReads());
    }

    /** The shell's blocks, all in one chunk, are read through a single chunk lookup. */
    @Test
    void cachedChunkLookupsLookUpTheChunkOnce() throws Exception {
        final Outcome host = cover(OptimizationSet.allExcept(Optimizations.CACHED_CHUNK_LOOKUPS), "minecraft:dirt");
        final Outcome mod = cover(OptimizationSet.ALL, "minecraft:dirt");
        assertEquals(host.cube(), mod.cube());
        // Each block placed looks its chunk up (the host's setBlock); reads: two a block, or one in all.
        assertEquals(SHELL + 2 * SHELL, host.chunkLookups());
        assertEquals(SHELL + 1, mod.chunkLookups());
    }

    /** The block text is parsed once, its registry looked up once, and each text served again. */
    @Test
    void cachedBlockTextServesParseLookupAndTextAgain() throws Exception {
        final Outcome host = cover(OptimizationSet.allExcept(Optimizations.CACHED_BLOCK_TEXT), "minecraft:oak_log[axis=z]");
        final Outcome mod = cover(OptimizationSet.ALL, "minecraft:oak_log[axis=z]");
        assertEquals(host.cube(), mod.cube());
        assertEquals(host.restore(), mod.restore());
        assertEquals(List.of(SHELL, SHELL, false), List.of(host.parses(), host.holderLookups(), host.sameText()));
        assertEquals(List.of(1, 1, true), List.of(mod.parses(), mod.holderLookups(), mod.sameText()));
        assertNotSame(host.restore().get(0), host.restore().get(1));
        assertSame(mod.restore().get(0), mod.restore().get(1));
    }

    /** A call belongs to the thread that began it: others read the tag as it is, and cannot end it. */
    @Test
    void callIgnoresOtherThreads() throws Exception {
        Optimizations.override(OptimizationSet.ALL);
        final CompoundTag tag = TagParser.m_129359_("{x_pos_doma2:1.0d}");
        final CompoundTag other = TagParser.m_129359_("{x_pos_doma2:3.0d}");
        DomainBattleCall.begin();
        assertEquals(1.0, DomainBattleCall.getDouble(tag, X));
        tag.putDouble(X, 2.0);
        assertEquals(1.0, DomainBattleCall.getDouble(tag, X));
        assertEquals(2.0, CompletableFuture.supplyAsync(() -> {
            DomainBattleCall.end();
            return DomainBattleCall.getDouble(tag, X);
        }).get());
        assertEquals(1.0, DomainBattleCall.getDouble(tag, X));
        // Another tag is read afresh.
        assertEquals(3.0, DomainBattleCall.getDouble(other, X));
        DomainBattleCall.end();
        assertEquals(2.0, DomainBattleCall.getDouble(tag, X));
    }
}
