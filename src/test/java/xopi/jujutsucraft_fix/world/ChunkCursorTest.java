package xopi.jujutsucraft_fix.world;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import xopi.jujutsucraft_fix.Host;

class ChunkCursorTest {

    /** The cursor keeps its chunk while the chunk cache stays as it was, and reloads when ServerChunkCacheMixin sees it move. */
    @Test
    void reloadsWhenTheChunkCacheChanges() {
        final ServerLevel level = Host.start().overworld();
        final BlockPos inside = new BlockPos(-17, 70, 3);
        final BlockPos east = new BlockPos(-16, 70, 3);
        final BlockPos north = new BlockPos(-16, 70, -1);
        level.m_7731_(inside, Blocks.STONE.m_49966_(), 3);
        level.m_7731_(east, Blocks.DIRT.m_49966_(), 3);
        level.m_7731_(north, Blocks.BEDROCK.m_49966_(), 3);
        final ChunkCursor cursor = new ChunkCursor();
        final int lookups = level.chunkLookups();
        assertEquals(Blocks.STONE.m_49966_(), cursor.read(level, inside));
        assertEquals(Blocks.AIR.m_49966_(), cursor.read(level, new BlockPos(-32, 71, 15)));
        assertEquals(1, level.chunkLookups() - lookups);
        // -17 is in chunk -2, -16 in chunk -1, and z -1 in chunk -1: a move along x or z reloads.
        assertEquals(Blocks.DIRT.m_49966_(), cursor.read(level, east));
        assertEquals(Blocks.BEDROCK.m_49966_(), cursor.read(level, north));
        assertEquals(Blocks.STONE.m_49966_(), cursor.read(level, inside));
        assertEquals(4, level.chunkLookups() - lookups);
        // Outside the build height: void air, with no lookup.
        assertEquals(Blocks.f_50626_.m_49966_(), cursor.read(level, new BlockPos(-17, 400, 3)));
        assertEquals(4, level.chunkLookups() - lookups);
        // Unloading the chunk clears the chunk cache: the cursor no longer serves the unloaded chunk's blocks.
        level.m_7726_().unload(-2, 0);
        assertEquals(Blocks.AIR.m_49966_(), cursor.read(level, inside));
        assertEquals(level.m_8055_(inside), cursor.read(level, inside));
    }
}
