/*
 * Handles "particle <type...> <x> <y> <z> [dx dy dz speed count [force|normal [@s]]]".
 * ParticleSyntax.read consumes the type words and reports where the position starts. position then
 * reads three coordinates against the source's m_81371_ vector, and any remaining words are parsed
 * as motion. The particle goes out through ParticleEmitter.send, or through the level's m_8624_
 * with the source's ServerPlayer when the last word is "@s". Unreadable input gives UNSUPPORTED.
 */
package xopi.jujutsucraft_fix.fastcommand;

import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import xopi.jujutsucraft_fix.particle.ParticleEmitter;
import xopi.jujutsucraft_fix.particle.ParticleSyntax;

final class ParticleFastCommand implements FastCommand {

    private static final int POSITION_WORDS = 3;
    private static final int MOTION_WORDS = 5;
    private static final String SELF = "@s";

    @Override
    public String keyword() {
        return "particle";
    }

    @Override
    public OptionalInt tryExecute(CommandSourceStack source, String command) {
        String[] words = command.split(" ");
        // Reading starts at index 1, just after the keyword.
        Optional<ParticleSyntax.Parsed> particle = ParticleSyntax.read(words, 1);
        if (particle.isEmpty()) {
            return UNSUPPORTED;
        }

        int index = particle.get().nextIndex();
        Optional<Vec3> pos = position(words, index, source.m_81371_());
        if (pos.isEmpty()) {
            return UNSUPPORTED;
        }
        index += POSITION_WORDS;

        ParticleOptions options = particle.get().options();
        // With nothing after the position, the particle is sent with Vec3.f_82478_ as delta, speed
        // 0, count 0 and force off.
        if (index == words.length) {
            return OptionalInt.of(send(source, options, pos.get(), Vec3.f_82478_, 0.0F, 0, false));
        }

        // Motion words, then optionally the force mode and a self target.
        int remaining = words.length - index;
        // Five, six or seven trailing words are accepted, and with seven the last must be "@s".
        // For example, "... 0 1 0 0.1 10 force @s" leaves remaining at 7, with words[index + 6]
        // equal to "@s".
        if (remaining < MOTION_WORDS || remaining > MOTION_WORDS + 2 || (remaining == MOTION_WORDS + 2 && !words[index + MOTION_WORDS + 1].equals(SELF))) {
            return UNSUPPORTED;
        }

        OptionalDouble dx = CommandTokens.number(words[index]);
        OptionalDouble dy = CommandTokens.number(words[index + 1]);
        OptionalDouble dz = CommandTokens.number(words[index + 2]);
        Optional<Float> speed = CommandTokens.floatNumber(words[index + 3]);
        OptionalInt count = CommandTokens.integer(words[index + 4]);
        // With exactly five words, force defaults to false; otherwise the sixth word must be
        // "force" or "normal".
        Optional<Boolean> force = remaining == MOTION_WORDS
                ? Optional.of(false)
                : CommandTokens.choice(words[index + MOTION_WORDS], "force", "normal");
        // A negative speed or count gives UNSUPPORTED, just like an unreadable word, rather than
        // FAILURE.
        if (dx.isEmpty() || dy.isEmpty() || dz.isEmpty() || speed.isEmpty() || count.isEmpty() || force.isEmpty()
                || speed.get() < 0.0F || count.getAsInt() < 0) {
            return UNSUPPORTED;
        }

        Vec3 delta = new Vec3(dx.getAsDouble(), dy.getAsDouble(), dz.getAsDouble());
        if (remaining == MOTION_WORDS + 2) {
            // If the source's m_81373_ is not a ServerPlayer, including when it is null, the "@s"
            // form gives FAILURE.
            return source.m_81373_() instanceof ServerPlayer player
                    ? OptionalInt.of(sendTo(source, player, options, pos.get(), delta, speed.get(), count.getAsInt(), force.get()))
                    : FAILURE;
        }
        return OptionalInt.of(send(source, options, pos.get(), delta, speed.get(), count.getAsInt(), force.get()));
    }

    /**
     * x and z get block-centre correction but y does not, so with origin (10, 64, 10) the words "3
     * 70 ~2" give (3.5, 70, 12). The result is empty when fewer than three words remain or any of
     * them is unreadable.
     */
    private static Optional<Vec3> position(String[] words, int index, Vec3 origin) {
        if (index + POSITION_WORDS > words.length) {
            return Optional.empty();
        }
        OptionalDouble x = CommandTokens.coordinate(words[index], origin.f_82479_, true);
        OptionalDouble y = CommandTokens.coordinate(words[index + 1], origin.f_82480_, false);
        OptionalDouble z = CommandTokens.coordinate(words[index + 2], origin.f_82481_, true);
        if (x.isEmpty() || y.isEmpty() || z.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(new Vec3(x.getAsDouble(), y.getAsDouble(), z.getAsDouble()));
    }

    private static int send(CommandSourceStack source, ParticleOptions options, Vec3 pos, Vec3 delta, float speed, int count, boolean force) {
        return ParticleEmitter.send(
                source.m_81372_(),
                options,
                force,
                pos.f_82479_,
                pos.f_82480_,
                pos.f_82481_,
                count,
                delta.f_82479_,
                delta.f_82480_,
                delta.f_82481_,
                speed);
    }

    /**
     * Returns 1 when m_8624_ returns true, and 0 otherwise.
     */
    private static int sendTo(
            CommandSourceStack source,
            ServerPlayer player,
            ParticleOptions options,
            Vec3 pos,
            Vec3 delta,
            float speed,
            int count,
            boolean force
    ) {
        return source.m_81372_().m_8624_(
                player,
                options,
                force,
                pos.f_82479_,
                pos.f_82480_,
                pos.f_82481_,
                count,
                delta.f_82479_,
                delta.f_82480_,
                delta.f_82481_,
                speed) ? 1 : 0;
    }
}
