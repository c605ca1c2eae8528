// Stand-in for Minecraft's LevelChunk: plain map of the states and block entities it holds.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk extends ChunkAccess {
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private int reads;

    @Override
    public BlockState m_8055_(final BlockPos pos) {
        reads++;
        return stateAt(pos);
    }

    /** How many times a block state was read. */
    public int reads() {
        return reads;
    }

    private BlockState stateAt(final BlockPos pos) {
        final BlockState state = states.get(pos);
        return state != null ? state : Blocks.AIR.m_49966_();
    }

    /** The state that was there, or null when nothing changed. */
    @Nullable
    public BlockState setBlockState(final BlockPos pos, final BlockState state) {
        final BlockState old = stateAt(pos);
        if (old == state) {
            return null;
        }
        states.put(pos, state);
        blockEntities.remove(pos);
        if (state.m_60734_().hasBlockEntity()) {
            blockEntities.put(pos, new BlockEntity());
        }
        return old;
    }

    @Nullable
    public BlockEntity getBlockEntity(final BlockPos pos) {
        return blockEntities.get(pos);
    }
}
