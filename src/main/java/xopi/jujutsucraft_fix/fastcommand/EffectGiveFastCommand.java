/*
 * Handles "effect give @s <effect> [seconds|infinite] [amplifier] [hideParticles]" without the
 * full command parser. tryExecute splits the words, looks the effect up in the registry, and
 * checks each optional word in order. give then works out a duration and applies a
 * MobEffectInstance to the Entity from the source's m_81373_ if that is a LivingEntity. Unreadable
 * words give UNSUPPORTED, while readable but out-of-range numbers give FAILURE.
 */
package xopi.jujutsucraft_fix.fastcommand;

import java.util.Optional;
import java.util.OptionalInt;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

final class EffectGiveFastCommand implements FastCommand {

    private static final String GIVE = "give";
    private static final String SELF = "@s";
    private static final String INFINITE = "infinite";
    private static final int MIN_SECONDS = 1;
    private static final int MAX_SECONDS = 1_000_000;
    private static final int MAX_AMPLIFIER = 255;
    private static final int DEFAULT_TICKS = 600;
    private static final int DEFAULT_INSTANT_TICKS = 1;
    private static final int INFINITE_DURATION = -1;

    @Override
    public String keyword() {
        return "effect";
    }

    @Override
    public OptionalInt tryExecute(CommandSourceStack source, String command) {
        String[] words = command.split(" ");
        // Four to seven words are accepted: keyword, "give", "@s", the effect id, then up to three
        // optional words. The keyword itself is not checked here because the dispatcher already
        // chose this handler by it.
        if (words.length < 4 || words.length > 7 || !words[1].equals(GIVE) || !words[2].equals(SELF)) {
            return UNSUPPORTED;
        }
        Optional<MobEffect> effect = effect(source, words[3]);
        if (effect.isEmpty()) {
            return UNSUPPORTED;
        }

        OptionalInt seconds = OptionalInt.empty();
        if (words.length > 4) {
            if (words[4].equals(INFINITE)) {
                // Kept as -1 so give can recognise it; the seconds range check is skipped for this
                // word.
                seconds = OptionalInt.of(INFINITE_DURATION);
            } else {
                OptionalInt parsed = CommandTokens.integer(words[4]);
                if (parsed.isEmpty()) {
                    return UNSUPPORTED;
                }
                // The range is 1 to 1,000,000. "0" is readable, so it gives FAILURE, while "1.5"
                // is unreadable and gives UNSUPPORTED.
                if (outOfBounds(parsed.getAsInt(), MIN_SECONDS, MAX_SECONDS)) {
                    return FAILURE;
                }
                seconds = parsed;
            }
        }
        int amplifier = 0;
        if (words.length > 5) {
            OptionalInt parsed = CommandTokens.integer(words[5]);
            if (parsed.isEmpty()) {
                return UNSUPPORTED;
            }
            if (outOfBounds(parsed.getAsInt(), 0, MAX_AMPLIFIER)) {
                return FAILURE;
            }
            amplifier = parsed.getAsInt();
        }
        boolean showParticles = true;
        if (words.length > 6) {
            Optional<Boolean> hide = CommandTokens.choice(words[6], "true", "false");
            if (hide.isEmpty()) {
                return UNSUPPORTED;
            }
            // The word says whether to hide particles, so "true" gives showParticles false.
            showParticles = !hide.get();
        }
        return OptionalInt.of(give(source, effect.get(), seconds, amplifier, showParticles));
    }

    /**
     * When the effect's m_8093_ is true, the number is used as given, including -1. Otherwise -1
     * stays -1 and any other number is multiplied by 20, so 30 becomes 600 and the maximum
     * 1,000,000 becomes 20,000,000, which still fits an int. With no number, the default is 1 or
     * 600, chosen by the same m_8093_ test. The result is 1 only when m_147207_ on the living
     * target returns true, and 0 otherwise.
     */
    private static int give(
            CommandSourceStack source,
            MobEffect effect,
            OptionalInt seconds,
            int amplifier,
            boolean showParticles
    ) {
        int duration;
        if (seconds.isPresent()) {
            if (effect.m_8093_()) {
                duration = seconds.getAsInt();
            } else if (seconds.getAsInt() == INFINITE_DURATION) {
                duration = INFINITE_DURATION;
            } else {
                duration = seconds.getAsInt() * 20;
            }
        } else {
            duration = effect.m_8093_() ? DEFAULT_INSTANT_TICKS : DEFAULT_TICKS;
        }
        Entity target = source.m_81373_();
        if (target instanceof LivingEntity living && living.m_147207_(new MobEffectInstance(
                effect,
                duration,
                amplifier,
                false,
                showParticles
        ), source.m_81373_())) {
            return 1;
        }
        return 0;
    }

    /**
     * A null from m_135820_ gives empty. Otherwise the Optional from the registry's m_6612_ lookup
     * is returned, and tryExecute treats an empty one as UNSUPPORTED.
     */
    private static Optional<MobEffect> effect(CommandSourceStack source, String id) {
        ResourceLocation location = ResourceLocation.m_135820_(id);
        if (location == null) {
            return Optional.empty();
        }
        return source.m_5894_().m_175515_(Registries.f_256929_).m_6612_(location);
    }

    private static boolean outOfBounds(int value, int min, int max) {
        return value < min || value > max;
    }
}
