/*
 * Handles "setblock <x> <y> <z> <block> [replace|keep]" directly. tryExecute reads the position
 * against the source's m_81371_ vector and parses the block text with BlockStates.parseWhole. It
 * then checks the level, passes the existing block entity to Clearable.m_18908_, places the state
 * and any NBT, and finally calls m_6289_ on the position. Unreadable words give UNSUPPORTED; a
 * position or placement the level refuses gives FAILURE.
 */
package xopi.jujutsucraft_fix.fastcommand;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.OptionalDouble;
import java.util.OptionalInt;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Clearable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import xopi.jujutsucraft_fix.cache.BlockStates;

final class SetBlockFastCommand implements FastCommand {

    private static final String REPLACE = "replace";
    private static final String KEEP = "keep";
    private static final int PLACE_FLAGS = 2;

    @Override
    public String keyword() {
        return "setblock";
    }

    @Override
    public OptionalInt tryExecute(CommandSourceStack source, String command) {
        String[] words = command.split(" ");
        // Either five words, or six with "replace" or "keep" last; "replace" behaves the same as
        // no mode word.
        if (words.length != 5 && (words.length != 6 || (!words[5].equals(REPLACE) && !words[5].equals(KEEP)))) {
            return UNSUPPORTED;
        }
        boolean keep = words.length == 6 && words[5].equals(KEEP);

        BlockPos pos = blockPos(words, source.m_81371_());
        if (pos == null) {
            return UNSUPPORTED;
        }
        BlockStateParser.BlockResult block = parse(source.m_81372_(), words[4]);
        if (block == null) {
            return UNSUPPORTED;
        }

        ServerLevel level = source.m_81372_();
        // Both m_46805_ and m_46739_ must hold for the position; otherwise nothing changes and the
        // result is FAILURE.
        if (!level.m_46805_(pos) || !level.m_46739_(pos)) {
            return FAILURE;
        }
        // In keep mode, placement goes ahead only when m_46859_ holds for the position.
        if (keep && !level.m_46859_(pos)) {
            return FAILURE;
        }
        Clearable.m_18908_(level.m_7702_(pos));
        if (!place(level, pos, block)) {
            return FAILURE;
        }
        // Reached only after a successful placement, and passes the Block of the parsed state, not
        // of the state returned by m_49931_.
        level.m_6289_(pos, block.f_234748_().m_60734_());
        return SUCCESS;
    }

    /**
     * The state from Block.m_49931_ is placed unless m_60795_ is true for it, in which case the
     * parsed state is placed as given. NBT is loaded only when the block text carried a tag and a
     * block entity exists at the position after placement.
     */
    private static boolean place(ServerLevel level, BlockPos pos, BlockStateParser.BlockResult block) {
        BlockState state = Block.m_49931_(block.f_234748_(), level, pos);
        if (state.m_60795_()) {
            state = block.f_234748_();
        }
        if (!level.m_7731_(pos, state, PLACE_FLAGS)) {
            return false;
        }
        CompoundTag nbt = block.f_234750_();
        if (nbt != null) {
            BlockEntity entity = level.m_7702_(pos);
            if (entity != null) {
                entity.m_142466_(nbt.m_6426_());
            }
        }
        return true;
    }

    /**
     * Relative words go through CommandTokens.relative and may be fractional, but absolute words
     * must be integers, so "1.5" fails while "~1.5" is accepted. Unlike the particle command, no
     * centre correction is applied before BlockPos.m_274561_.
     */
    private static BlockPos blockPos(String[] words, Vec3 origin) {
        double[] coordinates = new double[3];
        double[] origins = {origin.f_82479_, origin.f_82480_, origin.f_82481_};
        for (int i = 0; i < 3; i++) {
            String word = words[i + 1];
            OptionalDouble value = word.startsWith("~")
                    ? CommandTokens.relative(word, origins[i])
                    : absolute(word);
            if (value.isEmpty()) {
                return null;
            }
            coordinates[i] = value.getAsDouble();
        }
        return BlockPos.m_274561_(coordinates[0], coordinates[1], coordinates[2]);
    }

    private static OptionalDouble absolute(String word) {
        OptionalInt value = CommandTokens.integer(word);
        return value.isPresent() ? OptionalDouble.of(value.getAsInt()) : OptionalDouble.empty();
    }

    /**
     * A CommandSyntaxException from BlockStates.parseWhole becomes null, which tryExecute reports
     * as UNSUPPORTED.
     */
    private static BlockStateParser.BlockResult parse(ServerLevel level, String text) {
        try {
            return BlockStates.parseWhole(level.m_246945_(Registries.f_256747_), text, true);
        } catch (CommandSyntaxException e) {
            return null;
        }
    }
}
