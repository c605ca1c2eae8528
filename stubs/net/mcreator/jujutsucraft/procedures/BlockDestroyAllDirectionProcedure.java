// Stand-in for the host mod's BlockDestroyAllDirectionProcedure: plain, clears the blocks of a sphere.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;

public class BlockDestroyAllDirectionProcedure {
    /** Walks the cube around (x, y, z) that the entity's BlockRange spans and removes the blocks inside its sphere. */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) {
            return;
        }
        double radius = entity.getPersistentData().m_128459_("BlockRange");
        double half = Math.round(radius >= 1.0 ? radius * 2.0 : 1.0) * 0.5;
        int reach = (int) Math.ceil(half);
        for (int i = -reach; i <= reach; i++) {
            for (int j = -reach; j <= reach; j++) {
                for (int k = -reach; k <= reach; k++) {
                    BlockPos pos = BlockPos.m_274561_(x + i, y + j, z + k);
                    if (world.m_46859_(pos)) {
                        continue;
                    }
                    double dx = pos.m_123341_() - x;
                    double dy = pos.m_123342_() - y;
                    double dz = pos.m_123343_() - z;
                    if (dx * dx + dy * dy + dz * dz <= Math.max(half * half, 1.0) && world.m_8055_(pos).m_60734_() != Blocks.BEDROCK) {
                        world.m_7731_(pos, Blocks.AIR.m_49966_(), 3);
                    }
                }
            }
        }
    }
}
