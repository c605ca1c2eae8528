// Stand-in for Minecraft's Player: plain.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Concrete here, unlike vanilla's abstract Player.
 */
public class Player extends LivingEntity {
    public Player(final Level level) {
        super(level);
    }
}
