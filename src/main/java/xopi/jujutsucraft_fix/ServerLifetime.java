package xopi.jujutsucraft_fix;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Durée de vie des tampons qu'une optimisation garde entre deux requêtes.
 *
 * Un tampon peut contenir des objets du niveau : l'oublier à l'arrêt du serveur
 * évite de garder une partie close en mémoire et de resservir à la suivante des
 * valeurs valables pour une autre partie.
 */
@Mod.EventBusSubscriber(modid = JujutsucraftFix.MOD_ID)
public final class ServerLifetime {

    /**
     * Copy-on-write lets classes register from their static initialisers on any thread while a
     * server stop is already running the list.
     */
    private static final List<Runnable> ON_END = new CopyOnWriteArrayList<>();

    private ServerLifetime() { }

    /**
     * Enregistre une action à lancer à chaque arrêt de serveur, local ou dédié.
     */
    public static void onEnd(final Runnable forget) {
        ON_END.add(forget);
    }

    @SubscribeEvent
    public static void onServerStopped(final ServerStoppedEvent event) {
        ON_END.forEach(Runnable::run);
    }
}
