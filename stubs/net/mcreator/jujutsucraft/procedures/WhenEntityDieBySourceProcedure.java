// Stand-in for the host mod's WhenEntityDieBySourceProcedure: plain, rewards the killer and logs the death.
package net.mcreator.jujutsucraft.procedures;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

public class WhenEntityDieBySourceProcedure {
    /** Adds the dead entity's "reward" to the killer's curse power; returns the line logged for the death. */
    public static String execute(Entity entity, Entity sourceentity, Date when) {
        if (entity == null || sourceentity == null) {
            return "";
        }
        CompoundTag data = entity.getPersistentData();
        JujutsucraftModVariables.PlayerVariables variables = sourceentity
                .getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new JujutsucraftModVariables.PlayerVariables());
        variables.PlayerCursePower += data.m_128459_("reward");
        return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(when) + " " + data.m_128461_("name") + " grade "
                + data.m_128451_("grade") + (data.m_128471_("boss") ? " boss" : "") + ", killer power " + variables.PlayerCursePower;
    }
}
