// Stand-in for Minecraft's dedicated server start: loads the mods, starts one level, and runs console lines as the server.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.loading.StandinModLoader;

public final class Main {
    private Main() {
    }

    public static void main(final String[] args) throws IOException {
        StandinModLoader.load();
        final MinecraftServer server = new MinecraftServer();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        System.out.println("Server started: type a command, or stop");
        final BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // In Minecraft, stop is a registered command; here the loop ends on it and posts
        // ServerStoppedEvent itself.
        for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine()) {
            if (!line.isBlank()) {
                server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line.trim());
            }
        }
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        System.out.println("Server stopped");
    }
}
