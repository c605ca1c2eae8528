package xopi.jujutsucraft_fix.particle;

import java.util.Optional;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

import xopi.jujutsucraft_fix.fastcommand.CommandTokens;

/**
 * Lecture de {@code <type> [paramètres]} selon la grammaire des commandes de
 * particules. Seuls les types simples et {@code dust} sont reconnus ; tout autre
 * type donne un résultat vide.
 */
public final class ParticleSyntax {

    /** Couleur rouge, vert, bleu, puis taille. */
    private static final int DUST_ARGUMENTS = 4;

    public record Parsed(ParticleOptions options, int nextIndex) {
    }

    private ParticleSyntax() {
    }

    /** Lit le type de particule à {@code index} et ses éventuels paramètres. */
    public static Optional<Parsed> read(String[] words, int index) {
        // Running out of words gives an empty result, not an error.
        if (index >= words.length) {
            return Optional.empty();
        }


        // An unparsable id gives null and an empty result.
        ResourceLocation id = ResourceLocation.m_135820_(words[index]);
        if (id == null) {
            return Optional.empty();
        }

        return BuiltInRegistries.f_257034_.m_6612_(id)
                .flatMap(type -> {
                    if (type instanceof SimpleParticleType simple) {
                        return Optional.of(new Parsed(simple, index + 1));
                    }
                    // dust is the only type with parameters handled here.
                    if (type == ParticleTypes.f_123805_) {
                        return readDust(words, index + 1);
                    }
                    return Optional.empty();
                });
    }

    private static Optional<Parsed> readDust(String[] words, int index) {
        // All four numbers must be present. Example: index 3 with 6 words gives 3 + 4 > 6, so the
        // result is empty.
        if (index + DUST_ARGUMENTS > words.length) {
            return Optional.empty();
        }
        float[] values = new float[DUST_ARGUMENTS];
        for (int i = 0; i < DUST_ARGUMENTS; i++) {
            // One non-numeric word rejects the whole particle.
            Optional<Float> value = CommandTokens.floatNumber(words[index + i]);
            if (value.isEmpty()) {
                return Optional.empty();
            }
            values[i] = value.get();
        }
        DustParticleOptions options = new DustParticleOptions(
                new Vector3f(values[0], values[1], values[2]), values[3]);
        // nextIndex points past the four numbers. Example: type at 1, numbers at 2 to 5, next at
        // 6.
        return Optional.of(new Parsed(options, index + DUST_ARGUMENTS));
    }
}
