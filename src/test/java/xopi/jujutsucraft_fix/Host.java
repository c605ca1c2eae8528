package xopi.jujutsucraft_fix;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.loading.StandinModLoader;

/**
 * Starts the stand-in host as its console start does: the mod loaded (config in a fresh game
 * directory of this test JVM), one server, its commands registered.
 */
public final class Host {

    private Host() { }

    public static MinecraftServer start() {
        if (System.getProperty("standin.gameDir") == null) {
            try {
                System.setProperty("standin.gameDir", Files.createTempDirectory("jjfix-game").toString());
            } catch (final IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        StandinModLoader.load();
        final MinecraftServer server = new MinecraftServer();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        return server;
    }

    /** The source JJC's procedures run their internal commands with, at this entity. */
    public static CommandSourceStack internal(final MinecraftServer server, final Entity entity) {
        return new CommandSourceStack(CommandSource.f_80164_, entity == null ? Vec3.f_82478_ : entity.position(),
                server.overworld(), 2, entity);
    }
}
