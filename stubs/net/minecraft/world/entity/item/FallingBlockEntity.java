// Stand-in for Minecraft's FallingBlockEntity: plain fields, saved as vanilla saves them.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class FallingBlockEntity extends Entity {
    public int f_31942_;
    public boolean f_31943_ = true;
    private boolean hurtEntities;

    public FallingBlockEntity(final Level level) {
        super(level);
    }

    /**
     * Vanilla also saves the falling block state, fall damage values and block entity data.
     */
    @Override
    protected void addAdditionalSaveData(final CompoundTag tag) {
        tag.putInt("Time", f_31942_);
        tag.putBoolean("DropItem", f_31943_);
        tag.putBoolean("HurtEntities", hurtEntities);
    }

    @Override
    protected void readAdditionalSaveData(final CompoundTag tag) {
        f_31942_ = tag.m_128451_("Time");
        f_31943_ = tag.m_128471_("DropItem");
        hurtEntities = tag.m_128471_("HurtEntities");
    }
}
