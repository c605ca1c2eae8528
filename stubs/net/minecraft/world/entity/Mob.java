// Stand-in for Minecraft's Mob: plain flags, saved as vanilla saves them.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private boolean noAi;
    private boolean leftHanded;
    private boolean persistenceRequired;

    public Mob(final Level level) {
        super(level);
    }

    public boolean m_21525_() {
        return noAi;
    }

    public void m_21557_(final boolean value) {
        noAi = value;
    }

    public boolean m_21526_() {
        return leftHanded;
    }

    public void m_21559_(final boolean value) {
        leftHanded = value;
    }

    public boolean m_21532_() {
        return persistenceRequired;
    }

    /**
     * Vanilla also saves loot pickup, equipment, drop chances, leash and death loot here; this
     * stub keeps only three flags.
     */
    @Override
    protected void addAdditionalSaveData(final CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("PersistenceRequired", persistenceRequired);
        tag.putBoolean("LeftHanded", leftHanded);
        if (noAi) {
            tag.putBoolean("NoAI", true);
        }
    }

    @Override
    protected void readAdditionalSaveData(final CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
        leftHanded = tag.m_128471_("LeftHanded");
        noAi = tag.m_128471_("NoAI");
    }
}
