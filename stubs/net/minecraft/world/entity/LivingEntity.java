// Stand-in for Minecraft's LivingEntity: plain effects and attributes.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final AttributeMap attributes = new AttributeMap();

    public LivingEntity(final Level level) {
        super(level);
    }

    /** Refused (false) when the entity already has that effect as strong and at least as long, -1 lasting forever. */
    public boolean m_147207_(final MobEffectInstance effect, @Nullable final Entity source) {
        final MobEffectInstance old = effects.get(effect.effect());
        final boolean lastsAsLong = old != null && (old.duration() == -1 || effect.duration() != -1 && old.duration() >= effect.duration());
        if (lastsAsLong && old.amplifier() >= effect.amplifier()) {
            return false;
        }
        // The new instance replaces the old outright, so a longer but weaker effect overwrites a
        // stronger one; Minecraft keeps the stronger and holds the weaker as a hidden effect.
        effects.put(effect.effect(), effect);
        return true;
    }

    @Nullable
    public MobEffectInstance getEffect(final MobEffect effect) {
        return effects.get(effect);
    }

    public AttributeMap m_21204_() {
        return attributes;
    }

    @Override
    protected void addAdditionalSaveData(final CompoundTag tag) {
        tag.put("Attributes", attributes.m_22180_());
    }

    @Override
    protected void readAdditionalSaveData(final CompoundTag tag) {
        if (tag.m_128423_("Attributes") instanceof ListTag list) {
            attributes.m_22168_(list);
        }
    }
}
