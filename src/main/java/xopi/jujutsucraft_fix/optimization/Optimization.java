package xopi.jujutsucraft_fix.optimization;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Une optimisation des procédures JJC que l'on peut activer ou désactiver
 * indépendamment des autres via la configuration, section {@code [optimizations]}.
 *
 * La configuration existe pour qu'un administrateur puisse retrouver le
 * comportement d'origine.
 */
public final class Optimization {

    private final String id;
    private final String description;
    private final boolean enabledByDefault;
    private final boolean clientOnly;

    private ForgeConfigSpec.BooleanValue enabled;

    /**
     * État lu par les chemins chauds. Volatil parce qu'il peut être recalculé
     * depuis un autre thread que celui qui le lit.
     */
    private volatile boolean active;

    private Optimization(Builder builder) {
        this.id = builder.id;
        this.description = builder.description;
        this.enabledByDefault = builder.enabledByDefault;
        this.clientOnly = builder.clientOnly;
        // Starts at the default so hot paths get a usable value before the config is loaded and
        // before the first refresh.
        this.active = builder.enabledByDefault;
    }

    public static Builder builder(String id) {
        return new Builder(id);
    }

    public String id() {
        return id;
    }

    /**
     * {@code true} si l'optimisation ne concerne que le client. Un ensemble imposé
     * ne s'applique alors pas à elle.
     */
    public boolean isClientOnly() {
        return clientOnly;
    }

    /**
     * État consulté par les chemins chauds : une lecture volatile plutôt qu'une
     * lecture de la config à chaque appel.
     */
    public boolean isEnabled() {
        return active;
    }

    /**
     * Recalcule l'état depuis la configuration, ou depuis l'ensemble imposé s'il y en
     * a un.
     *
     * @param configLoaded {@code false} tant que la configuration n'a pas été chargée.
     */
    void refresh(OptimizationSet override, boolean configLoaded) {
        // Client-only entries ignore any override and always follow the config or their default.
        if (override != null && !clientOnly) {
            active = override.contains(this);
        }
        else {
            // Precondition: bind() has run whenever configLoaded is true; until then enabled is
            // null.
            active = configLoaded ? enabled.get() : enabledByDefault;
        }
    }

    void bind(ForgeConfigSpec.Builder builder) {
        // The id becomes the key under whatever section the caller has pushed.
        this.enabled = builder.comment(description).define(id, enabledByDefault);
    }

    public static final class Builder {
        private final String id;
        private String description = "";
        /**
         * Enabled unless disabledByDefault() is called.
         */
        private boolean enabledByDefault = true;
        private boolean clientOnly;

        private Builder(String id) {
            this.id = id;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder disabledByDefault() {
            this.enabledByDefault = false;
            return this;
        }

        public Builder clientOnly() {
            this.clientOnly = true;
            return this;
        }

        public Optimization build() {
            return new Optimization(this);
        }
    }
}
