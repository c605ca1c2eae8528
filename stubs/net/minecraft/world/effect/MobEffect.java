// Stand-in for Minecraft's MobEffect: plain.
package net.minecraft.world.effect;

public class MobEffect {
    private final boolean instantaneous;

    public MobEffect(final boolean instantaneous) {
        this.instantaneous = instantaneous;
    }

    public boolean m_8093_() {
        return instantaneous;
    }
}
