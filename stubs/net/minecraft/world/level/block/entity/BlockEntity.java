// Stand-in for Minecraft's BlockEntity: plain holder of the data it was loaded with.
package net.minecraft.world.level.block.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Clearable;

public class BlockEntity implements Clearable {
    private CompoundTag data = new CompoundTag();

    public void m_142466_(final CompoundTag tag) {
        this.data = tag;
    }

    public CompoundTag getData() {
        return data;
    }

    @Override
    public void clearContent() {
        data = new CompoundTag();
    }
}
