// Stand-in for Minecraft's BlockState: plain.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.Block;

public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(final Block owner, final Map<String, String> values) {
        super(owner, values);
    }

    public boolean m_60795_() {
        return f_61112_.isAir();
    }

    public Block m_60734_() {
        return f_61112_;
    }
}
