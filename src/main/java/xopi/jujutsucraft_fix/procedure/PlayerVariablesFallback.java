package xopi.jujutsucraft_fix.procedure;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Hands out a shared placeholder and swaps it for a fresh instance when the capability is missing.
 */
public final class PlayerVariablesFallback {

	/* Shared sentinel fallback; orElse replaces it with a fresh instance when the capability is absent. */
	private static final JujutsucraftModVariables.PlayerVariables PENDING = new JujutsucraftModVariables.PlayerVariables();

	private PlayerVariablesFallback() {
	}

	public static JujutsucraftModVariables.PlayerVariables deferred() {
		return PENDING;
	}

	public static Object orElse(final LazyOptional<?> optional, final Object other) {
		final Object value = optional.orElse(null);
		// A present capability value wins. The shared PENDING is never returned, and any other
		// fallback is returned as given.
		return value != null ? value : other == PENDING ? new JujutsucraftModVariables.PlayerVariables() : other;
	}

}
