/*
 * Applies a compound tag to an entity as a data merge, on a direct path or a full one. of resolves
 * every key to a DirectField once. applyTo uses those assignments when every field supports the
 * entity; otherwise mergeFully serializes the entity, merges the tag in and loads the result. The
 * outcome is SUCCESS, FAILURE when nothing would change, or empty when the patch is declined.
 */
package xopi.jujutsucraft_fix.fastcommand.datamerge;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.advancements.critereon.NbtPredicate;
import net.minecraft.commands.arguments.NbtPathArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import xopi.jujutsucraft_fix.fastcommand.FastCommand;

public final class EntityPatch {
    private record Assignment(DirectField<?, ?> field, Tag value) {
    }

    private final CompoundTag tag;
    /**
     * Empty when any key has no field, or its field rejects the value; then every applyTo merges
     * fully.
     */
    private final Optional<List<Assignment>> direct;

    private EntityPatch(CompoundTag tag, Optional<List<Assignment>> direct) {
        this.tag = tag;
        this.direct = direct;
    }

    public static EntityPatch of(CompoundTag tag) {
        List<Assignment> assignments = new ArrayList<>();
        for (String key : tag.m_128431_()) {
            Tag value = tag.m_128423_(key);
            Optional<DirectField<?, ?>> field = DirectFields.byKey(key)
                    .filter(candidate -> candidate.accepts(value));
            if (field.isEmpty()) {
                // A single unresolved key disables the direct path, so a mix of direct and other
                // keys always merges fully.
                return new EntityPatch(tag, Optional.empty());
            }
            assignments.add(new Assignment(field.get(), value));
        }
        // For an empty tag the list is empty: allMatch and noneMatch are both true on it, so
        // applyTo returns FAILURE for any non-player.
        return new EntityPatch(tag, Optional.of(List.copyOf(assignments)));
    }

    public OptionalInt applyTo(Entity entity) {
        // Players are declined whichever path would apply.
        if (entity instanceof Player) {
            return OptionalInt.empty();
        }

        if (this.direct.isPresent() && this.direct.get().stream()
                .allMatch(assignment -> assignment.field().supports(entity))) {
            // Every assignment is checked before any write, so a patch that matches the current
            // state writes nothing and fails.
            if (this.direct.get().stream().noneMatch(
                    assignment -> assignment.field().changes(entity, assignment.value()))) {
                return FastCommand.FAILURE;
            }
            this.direct.get().forEach(assignment -> assignment.field().apply(entity, assignment.value()));
            return FastCommand.SUCCESS;
        }

        return this.mergeFully(entity);
    }

    private OptionalInt mergeFully(Entity entity) {
        if (NbtPathArgument.NbtPath.m_263222_(this.tag, 0)) {
            return OptionalInt.empty();
        }
        CompoundTag current = NbtPredicate.m_57485_(entity);
        CompoundTag merged = current.m_6426_().m_128391_(this.tag);
        // If merging changes nothing, FAILURE is returned without reloading the entity.
        if (current.equals(merged)) {
            return FastCommand.FAILURE;
        }

        // The UUID is saved before the load and restored after it, so a UUID in the merged tag
        // cannot replace the entity's.
        UUID uuid = entity.m_20148_();
        entity.m_20258_(merged);
        entity.m_20084_(uuid);
        return FastCommand.SUCCESS;
    }
}
