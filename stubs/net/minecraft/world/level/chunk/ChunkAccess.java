// Stand-in for Minecraft's ChunkAccess: plain.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ChunkAccess {
    public abstract BlockState m_8055_(BlockPos pos);
}
