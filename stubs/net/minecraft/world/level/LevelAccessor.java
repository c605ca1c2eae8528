// Stand-in for Minecraft's LevelAccessor: plain, the reads JJC's procedures make.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor {
    BlockState m_8055_(BlockPos pos);

    default boolean m_46859_(final BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }

    boolean m_5776_();

    /** setBlock. */
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    <T> HolderLookup<T> m_246945_(ResourceKey<? extends Registry<? extends T>> registry);
}
