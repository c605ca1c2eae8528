// Stand-in for the host mod's DomainExpansionBattleProcedure: plain, builds a domain's shell and keeps what it covered.
package net.mcreator.jujutsucraft.procedures;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class DomainExpansionBattleProcedure {
    /**
     * Covers the shell of radius "range" around the domain centre (x_pos_doma2...) with the block named by
     * "domain_block", once "domain_active" is set; the text of each block covered goes to "domain_restore".
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) {
            return;
        }
        CompoundTag data = entity.getPersistentData();
        if (!data.m_128471_("domain_active")) {
            return;
        }
        int range = (int) data.m_128459_("range");
        ListTag restore = new ListTag();
        for (int i = -range; i <= range; i++) {
            for (int j = -range; j <= range; j++) {
                for (int k = -range; k <= range; k++) {
                    if (Math.max(Math.abs(i), Math.max(Math.abs(j), Math.abs(k))) != range) {
                        continue;
                    }
                    BlockPos pos = BlockPos.m_274561_(data.m_128459_("x_pos_doma2") + i, data.m_128459_("y_pos_doma2") + j,
                            data.m_128459_("z_pos_doma2") + k);
                    if (!world.m_46859_(pos)) {
                        restore.add(StringTag.valueOf(world.m_8055_(pos).toString().replace("Block{", "").replace("}", "")));
                    }
                    placeBlockSafe(world, pos, data.m_128461_("domain_block"));
                }
            }
        }
        data.put("domain_restore", restore);
    }

    private static void placeBlockSafe(LevelAccessor world, BlockPos pos, String text) {
        try {
            world.m_7731_(pos, BlockStateParser.m_245437_(world.m_246945_(Registries.f_256747_), text, false).f_234748_(), 3);
        } catch (CommandSyntaxException e) {
            // An unknown block leaves the position as it is.
        }
    }
}
