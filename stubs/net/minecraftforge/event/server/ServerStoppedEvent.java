// Stand-in for Forge's ServerStoppedEvent: plain, just enough for the mod to run.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

/**
 * Posted on the game bus once a server, integrated or dedicated, has stopped.
 */
public class ServerStoppedEvent extends Event {

    private final MinecraftServer server;

    public ServerStoppedEvent(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
