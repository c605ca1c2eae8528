package xopi.jujutsucraft_fix.cache;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.LevelAccessor;

import xopi.jujutsucraft_fix.ServerLifetime;

/**
 * Garde le dernier monde et registre demandés et l'accesseur correspondant.
 *
 * Des appels successifs pour le même monde et le même registre reçoivent
 * ainsi le même accesseur sans le redemander au monde.
 */
public final class RegistryLookups {

    /**
     * Le dernier couple servi, oublié à l'arrêt du serveur.
     */
    @Nullable
    private static volatile Entry last;

    static {
        // Dropping the entry lets the closed world be collected and stops the next game from being
        // served a lookup for the old one.
        ServerLifetime.onEnd(() -> last = null);
    }

    /** Un couple monde/registre déjà servi et son accesseur. */
    private record Entry(LevelAccessor world, ResourceKey<?> registry, HolderLookup<?> lookup) { }

    private RegistryLookups() { }

    /**
     * {@code world.m_246945_} pour le {@code world} et le {@code registry} demandés,
     * recalculé quand l'un des deux change.
     *
     * @return l'accesseur du registre pour ce monde
     */
    @SuppressWarnings("unchecked")
    public static <T> HolderLookup<T> of(final LevelAccessor world,
                                         final ResourceKey<? extends Registry<? extends T>> registry) {
        // The volatile field is read only once, so the check and the return use the same entry
        // even if another thread replaces it meanwhile.
        final Entry cached = last;
        // Comparison is by identity. An equal but distinct world or key counts as a change.
        if (cached != null && cached.world == world && cached.registry == registry) {
            return (HolderLookup<T>) cached.lookup;
        }

        final HolderLookup<T> lookup = world.m_246945_(registry);
        last = new Entry(world, registry, lookup);
        return lookup;
    }
}
