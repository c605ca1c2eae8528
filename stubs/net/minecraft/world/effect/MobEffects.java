// Stand-in for Minecraft's MobEffects: a few registered effects, one instantaneous.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;

public final class MobEffects {
    public static final MobEffect MOVEMENT_SPEED = BuiltInRegistries.MOB_EFFECT.register("speed", new MobEffect(false));
    public static final MobEffect REGENERATION = BuiltInRegistries.MOB_EFFECT.register("regeneration", new MobEffect(false));
    public static final MobEffect HEAL = BuiltInRegistries.MOB_EFFECT.register("instant_health", new MobEffect(true));

    private MobEffects() {
    }

    /** Loads the class, so that its effects are registered. */
    public static void bootstrap() {
    }
}
