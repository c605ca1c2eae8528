package xopi.jujutsucraft_fix.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

/**
 * Un cache sans expulsion — au-delà de {@code capacity} entrées, on recalcule.
 *
 * Les clés viennent de textes que rien ne borne (un joueur peut taper des
 * commandes toutes distinctes) : on borne donc le nombre d'entrées plutôt que
 * de laisser le cache grossir sans fin.
 */
public final class BoundedCache<K, V> {

    private final int capacity;
    private final Map<K, V> values = new ConcurrentHashMap<>();

    public BoundedCache(final int capacity) {
        this.capacity = capacity;
    }

    @Nullable
    public V get(final K key) {
        return values.get(key);
    }

    /**
     * @return la valeur gardée — celle d'un appelant concurrent si une valeur
     *         était déjà présente pour la clé, sinon {@code value}
     */
    public V remember(final K key, final V value) {
        if (values.size() >= capacity) {
            return value;
        }
        final V previous = values.putIfAbsent(key, value);
        return previous != null ? previous : value;
    }

    public void clear() {
        values.clear();
    }
}
