/*
 * Each optimization is added to ALL as its static field is initialized, in declaration order. SPEC
 * is then built from ALL, with one boolean entry per optimization under the optimizations section.
 * refresh() recomputes the volatile flag of every entry from the imposed set or from the config.
 * It is triggered both by override() and by config events for SPEC. Hot paths only ever read those
 * flags.
 */
package xopi.jujutsucraft_fix.optimization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Catalogue des optimisations et spécification de configuration qui les expose.
 */
public final class Optimizations {

    /**
     * This list is only filled during class initialization, through register(). Outside this class
     * it is only reached through the read-only view from all().
     */
    private static final List<Optimization> ALL = new ArrayList<>();

    // -- Commandes internes routées sans passer par le parser Brigadier ---------

    public static final Optimization FAST_INTERNAL_COMMANDS = register(Optimization.builder("fastInternalCommands")
            .description("Exécute directement en Java les commandes texte que JJC lance en interne "
                    + "(particle, data merge @s, kill @s, setblock, effect give @s) au lieu de les "
                    + "faire analyser par Brigadier.")
            .build());

    // -- Réinterprétations par procédure ----------------------------------------

    public static final Optimization CACHED_IDENTIFIERS = register(Optimization.builder("cachedIdentifiers")
            .description("Réutilise les ResourceLocation et TagKey que les procédures JJC recréent "
                    + "à chaque bloc ou entité traité.")
            .build());

    /**
     * NbtReads checks this flag before each NBT read.
     */
    public static final Optimization SINGLE_LOOKUP_NBT_READS = register(Optimization.builder("singleLookupNbtReads")
            .description("Lit les variables NBT des procédures JJC (getDouble, getBoolean...) "
                    + "en une recherche au lieu de deux.")
            .build());

    public static final Optimization MEMOIZED_DOMAIN_CENTER = register(Optimization.builder("memoizedDomainCenter")
            .description("La construction de la coque d'un domaine relit le centre du domaine dans "
                    + "les données de l'entité à chaque bloc : il est lu une fois par appel.")
            .build());

    public static final Optimization LAZY_PLAYER_VARIABLES = register(Optimization.builder("lazyPlayerVariables")
            .description("Ne crée plus un objet PlayerVariables de secours à chaque lecture des "
                    + "variables d'un joueur qui en a déjà.")
            .build());

    public static final Optimization SHARED_RANDOM = register(Optimization.builder("sharedRandom")
            .description("Réutilise un générateur aléatoire par thread au lieu d'en créer un neuf "
                    + "pour chaque tirage des procédures JJC.")
            .build());

    // -- Émission de particules hors du paquet JJC ------------------------------

    public static final Optimization NATIVE_PARTICLE_GENERATOR = register(Optimization.builder("nativeParticleGenerator")
            .description("Émet les particules de ParticleGeneratorProcedure directement, sans "
                    + "formater ni analyser une commande /particle par particule.")
            .build());

    public static final Optimization BUNDLED_PARTICLES = register(Optimization.builder("bundledParticles")
            .description("Envoie chaque rafale de particules de ParticleGeneratorProcedure en un "
                    + "seul paquet groupé (vanilla) par joueur au lieu d'un paquet par particule.")
            .build());

    // -- Domaines et destruction de blocs ---------------------------------------

    public static final Optimization DESTRUCTION_SPHERE = register(Optimization.builder("destructionSphere")
            .description("BlockDestroyAllDirectionProcedure parcourt un cube mais n'agit que "
                    + "dans la sphère inscrite : les blocs hors de la sphère ne sont plus lus "
                    + "inutilement.")
            .build());

    public static final Optimization REUSED_BLOCK_READS = register(Optimization.builder("reusedBlockReads")
            .description("BlockDestroyAllDirectionProcedure relit chaque bloc et chaque voisin "
                    + "qu'elle vient de lire : l'état tout juste lu est réutilisé.")
            .build());

    public static final Optimization CACHED_CHUNK_LOOKUPS = register(Optimization.builder("cachedChunkLookups")
            .description("La destruction de blocs et la construction de la coque des domaines "
                    + "lisent leurs blocs colonne par colonne : le chunk du bloc précédent est "
                    + "réutilisé au lieu d'être recherché.")
            .build());

    // -- Textes analysés en bloc ------------------------------------------------

    public static final Optimization CACHED_BLOCK_TEXT = register(Optimization.builder("cachedBlockText")
            .description("Mémorise le texte des états de bloc et leur analyse, que les domaines "
                    + "de JJC refont pour chaque bloc qu'ils recouvrent, posent ou restaurent.")
            .build());

    /**
     * This is the only entry marked clientOnly, so an imposed set leaves it to the config.
     */
    public static final Optimization BATCHED_OVERLAY_TEXT = register(Optimization.builder("batchedOverlayText")
            .description("Côté client : dessine le texte des overlays du HUD de JJC en un seul "
                    + "envoi à la carte graphique par image au lieu d'un par ligne.")
            .clientOnly().build());

    /**
     * This must stay below every register call. Static fields initialize top to bottom, so an
     * optimization declared after SPEC would get no config entry, and its enabled field would stay
     * null.
     */
    public static final ForgeConfigSpec SPEC = buildSpec();

    /**
     * Ensemble imposé, qui l'emporte sur la configuration tant qu'il est en place
     * (sauf pour les optimisations propres au client).
     */
    private static volatile OptimizationSet override;

    private Optimizations() {
    }

    /**
     * It returns the same instance, so each field can be declared and registered in one
     * expression.
     */
    private static Optimization register(Optimization optimization) {
        ALL.add(optimization);
        return optimization;
    }

    private static ForgeConfigSpec buildSpec() {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // push and pop nest every key, so each entry is written as optimizations.<id> beneath this
        // section comment.
        builder.comment("Chaque optimisation peut être désactivée pour retrouver le "
                + "comportement d'origine.")
                .push("optimizations");
        // bind stores each BooleanValue inside its Optimization. refresh later reads it only once
        // the config is loaded.
        ALL.forEach(optimization -> optimization.bind(builder));
        builder.pop();
        return builder.build();
    }

    /**
     * This view is backed by ALL; callers can read it but not add or remove entries.
     */
    public static List<Optimization> all() {
        return Collections.unmodifiableList(ALL);
    }

    /**
     * Impose un ensemble d'optimisations ; {@code null} rend la main à la
     * configuration.
     */
    public static void override(OptimizationSet enabled) {
        // The volatile field is written before refresh(), so every optimization sees the new set.
        // Passing null returns each optimization to its config value, or to its default if the
        // config is not loaded yet.
        override = enabled;
        refresh();
    }

    /**
     * Recalcule l'état quand la configuration de ce mod est chargée ou rechargée.
     */
    public static void onConfigChanged(ModConfigEvent event) {
        // The spec is compared by identity, so load and reload events for other configs do not
        // trigger a recompute.
        if (event.getConfig().getSpec() == SPEC) {
            refresh();
        }
    }

    /**
     * Synchronisé parce que les déclencheurs ne sont pas assurés de prendre place
     * sur le même thread.
     */
    private static synchronized void refresh() {
        // loaded is read once, so every optimization in one pass uses the same state. Before
        // loading, each falls back to enabledByDefault without calling enabled.get().
        boolean loaded = SPEC.isLoaded();
        ALL.forEach(optimization -> optimization.refresh(override, loaded));
    }
}
