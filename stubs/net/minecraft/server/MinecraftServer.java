// Stand-in for Minecraft's server: one level, the commands, and a console that prints what it is sent.
package net.minecraft.server;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class MinecraftServer implements CommandSource {
    private final RegistryAccess registries = new RegistryAccess();
    private final Commands commands = new Commands();
    private final ServerLevel overworld = new ServerLevel(this);

    public RegistryAccess registryAccess() {
        return registries;
    }

    public Commands getCommands() {
        return commands;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /** The console, at operator level 4. */
    public CommandSourceStack createCommandSourceStack() {
        // Placed at the origin here; Minecraft places the console source at the overworld's spawn
        // point.
        return new CommandSourceStack(this, Vec3.f_82478_, overworld, 4, null);
    }

    @Override
    public void sendSystemMessage(final Component message) {
        System.out.println(message.getString());
    }
}
