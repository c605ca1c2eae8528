// Stand-in for Forge's MinecraftForge: plain, just enough for the mod to run.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    /**
     * The game bus: server, command and rendering events.
     */
    public static final IEventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {
    }
}
