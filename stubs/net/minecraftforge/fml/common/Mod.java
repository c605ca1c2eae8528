// Stand-in for Forge's Mod annotation: plain, just enough for the mod to run.
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a mod's entry class; the loader constructs it. The value is the mod id.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    String value();

    /**
     * The loader registers the static {@code @SubscribeEvent} methods of such a class on the bus
     * it names, for the mod it names (by default the mod found beside it).
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface EventBusSubscriber {
        String modid() default "";

        Bus bus() default Bus.FORGE;

        enum Bus {
            /** The game bus, {@code MinecraftForge.EVENT_BUS}. */
            FORGE,
            /** The mod's own bus. */
            MOD
        }
    }
}
