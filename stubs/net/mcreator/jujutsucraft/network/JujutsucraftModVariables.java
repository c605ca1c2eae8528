// Stand-in for the host mod's JujutsucraftModVariables: plain player variables behind a capability.
package net.mcreator.jujutsucraft.network;

import net.minecraftforge.common.capabilities.Capability;

public class JujutsucraftModVariables {
    public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = new Capability<>();

    public static class PlayerVariables {
        /** Stand-in only: how many have been built, so a test can see a fallback built. */
        public static int created;
        public double PlayerCursePower = 0;
        public String PlayerSelectCurseTechniqueName = "";

        public PlayerVariables() {
            created++;
        }
    }
}
