/*
 * Builds resource locations, UUIDs and tag keys from text and keeps them in bounded caches, so the
 * same string or id gets back the object already built. Each getter looks in its cache first and
 * only on a miss builds the value and passes it to remember. That call returns the value another
 * thread stored first, or the fresh value, which is not stored once the cache is full. Tag caches
 * are made per registry key on first use, and block tags have their own cache.
 */
package xopi.jujutsucraft_fix.cache;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/**
 * Identifiants de ressources, UUID et tags construits à partir de textes,
 * mis en cache pour ne pas les reconstruire à chaque appel.
 */
public final class Identifiers {

    private static final int CAPACITY = 8192;

    private static final BoundedCache<String, ResourceLocation> LOCATIONS = new BoundedCache<>(CAPACITY);
    private static final BoundedCache<String, UUID> UUIDS = new BoundedCache<>(CAPACITY);

    /** Un cache de tags par registre. */
    private static final Map<ResourceKey<?>, BoundedCache<ResourceLocation, TagKey<?>>> TAGS =
            new ConcurrentHashMap<>();

    /** Les tags de blocs, à part des autres registres. */
    private static final BoundedCache<ResourceLocation, TagKey<Block>> BLOCK_TAGS =
            new BoundedCache<>(CAPACITY);

    private Identifiers() { }


    public static ResourceLocation location(final String id) {
        final ResourceLocation hit = LOCATIONS.get(id);
        // If the constructor throws on bad text, the exception passes to the caller and nothing is
        // stored.
        return hit != null ? hit : LOCATIONS.remember(id, new ResourceLocation(id));
    }

    public static UUID uuid(final String text) {
        final UUID hit = UUIDS.get(text);
        // A malformed string makes UUID.fromString throw IllegalArgumentException before anything
        // is cached.
        return hit != null ? hit : UUIDS.remember(text, UUID.fromString(text));
    }

    @SuppressWarnings("unchecked")
    public static <T> TagKey<T> tag(final ResourceKey<? extends Registry<T>> registry, final ResourceLocation id) {
        // A plain get serves the common case, and computeIfAbsent runs only on a miss, so threads
        // that first ask for the same registry at once share one cache.
        BoundedCache<ResourceLocation, TagKey<?>> tags = TAGS.get(registry);
        if (tags == null) {
            tags = TAGS.computeIfAbsent(registry, key -> new BoundedCache<>(CAPACITY));
        }

        final TagKey<?> hit = tags.get(id);
        // The cast holds because each cache only stores tags built with the registry it is keyed
        // by.
        return hit != null ? (TagKey<T>) hit : (TagKey<T>) tags.remember(id, TagKey.m_203882_(registry, id));
    }

    public static TagKey<Block> blockTag(final ResourceLocation id) {
        final TagKey<Block> hit = BLOCK_TAGS.get(id);
        return hit != null ? hit : BLOCK_TAGS.remember(id, TagKey.m_203882_(Registries.f_256747_, id));
    }
}
