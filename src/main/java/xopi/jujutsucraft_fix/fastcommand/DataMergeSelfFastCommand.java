/*
 * Handles "data merge entity @s <snbt>" by parsing the SNBT once into an EntityPatch, keeping it
 * in a bounded cache keyed by the SNBT text, and applying it to the Entity from the source's
 * m_81373_. Another prefix, a null entity or unparseable SNBT all give UNSUPPORTED.
 */
package xopi.jujutsucraft_fix.fastcommand;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.OptionalInt;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.entity.Entity;

import xopi.jujutsucraft_fix.cache.BoundedCache;
import xopi.jujutsucraft_fix.fastcommand.datamerge.EntityPatch;

final class DataMergeSelfFastCommand implements FastCommand {

    private static final String PREFIX = "data merge entity @s ";
    private static final int MAX_CACHED_PATCHES = 1024;

    /**
     * Keys are the raw text after the prefix, so SNBT that differs only in spacing or key order
     * gets separate entries.
     */
    private final BoundedCache<String, EntityPatch> patches = new BoundedCache<>(MAX_CACHED_PATCHES);

    @Override
    public String keyword() {
        return "data";
    }

    @Override
    public OptionalInt tryExecute(CommandSourceStack source, String command) {
        Entity entity = source.m_81373_();
        if (!command.startsWith(PREFIX) || entity == null) {
            return UNSUPPORTED;
        }
        EntityPatch patch = patch(command.substring(PREFIX.length()));
        return patch == null ? UNSUPPORTED : patch.applyTo(entity);
    }

    /**
     * Gives null when TagParser rejects the text. Failures are not cached, so the same bad text is
     * parsed again on every call.
     */
    private EntityPatch patch(String snbt) {
        EntityPatch cached = patches.get(snbt);
        if (cached != null) {
            return cached;
        }
        try {
            return patches.remember(snbt, EntityPatch.of(TagParser.m_129359_(snbt)));
        } catch (CommandSyntaxException e) {
            return null;
        }
    }
}
