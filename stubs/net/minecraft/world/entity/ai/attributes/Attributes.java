// Stand-in for Minecraft's Attributes: a few registered attributes.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.registries.BuiltInRegistries;

public final class Attributes {
    public static final Attribute f_22276_ = BuiltInRegistries.f_256951_.register("generic.max_health", new Attribute(20.0));
    public static final Attribute MOVEMENT_SPEED = BuiltInRegistries.f_256951_.register("generic.movement_speed", new Attribute(0.7));
    public static final Attribute ATTACK_DAMAGE = BuiltInRegistries.f_256951_.register("generic.attack_damage", new Attribute(2.0));

    private Attributes() {
    }

    /** Loads the class, so that its attributes are registered. */
    public static void bootstrap() {
    }
}
