// Stand-in for the host mod's ParticleGeneratorProcedure: plain, one internal particle command a particle.
package net.mcreator.jujutsucraft.procedures;

import java.util.Locale;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class ParticleGeneratorProcedure {
    /** Sends count particles from (x1, y1, z1) towards (x2, y2, z2), each turned at random by up to half the inaccuracy. */
    public static void execute(LevelAccessor world, double spawnSpread, double count, double inaccuracy, double speed,
            double x1, double x2, double y1, double y2, double z1, double z2, String id) {
        if (!(world instanceof ServerLevel level)) {
            return;
        }
        double length = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1) + (z2 - z1) * (z2 - z1));
        double scale = length == 0.0 ? 0.0 : 1.0 / length;
        double turn = Math.tan(Math.toRadians(inaccuracy * 0.5));
        for (int i = 0; i < (int) Math.max(count, 1.0); i++) {
            double dx = (x2 - x1) * scale + turn * (Math.random() - 0.5);
            double dy = (y2 - y1) * scale + turn * (Math.random() - 0.5);
            double dz = (z2 - z1) * scale + turn * (Math.random() - 0.5);
            double x = x1 + spawnSpread * (Math.random() - 0.5);
            double y = y1 + spawnSpread * (Math.random() - 0.5);
            double z = z1 + spawnSpread * (Math.random() - 0.5);
            level.getServer().getCommands().performPrefixedCommand(
                    new CommandSourceStack(CommandSource.f_80164_, new Vec3(x, y, z), level, 4, null),
                    String.format(Locale.ROOT, "particle %s %.4f %.4f %.4f %.4f %.4f %.4f %.4f 0 force", id, x, y, z, dx, dy, dz, speed));
        }
    }
}
