// Stand-in for Minecraft's BuiltInRegistries: plain registries, filled from the stand-in's own lists.
package net.minecraft.core.registries;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    public static final Registry<Block> f_256975_ = new Registry<>(Registries.f_256747_);
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(Registries.f_256929_);
    public static final Registry<ParticleType<?>> f_257034_ = new Registry<>(Registries.PARTICLE_TYPE);
    public static final Registry<Attribute> f_256951_ = new Registry<>(Registries.ATTRIBUTE);

    /**
     * Only four registries exist here, so any other key gives null; Minecraft has a registry for
     * each built-in type.
     */
    private static final Map<ResourceKey<?>, Registry<?>> BY_KEY = Map.of(Registries.f_256747_, f_256975_,
            Registries.f_256929_, MOB_EFFECT, Registries.PARTICLE_TYPE, f_257034_, Registries.ATTRIBUTE, f_256951_);

    static {
        Blocks.bootstrap();
        MobEffects.bootstrap();
        ParticleTypes.bootstrap();
        Attributes.bootstrap();
    }

    private BuiltInRegistries() {
    }

    public static Registry<?> byKey(final ResourceKey<?> key) {
        return BY_KEY.get(key);
    }
}
