/*
 * Builds the fixed table of direct fields once, when the class loads, and looks fields up by their
 * NBT key for EntityPatch.
 */
package xopi.jujutsucraft_fix.fastcommand.datamerge;

import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.FallingBlockEntity;

import xopi.jujutsucraft_fix.mixin.FallingBlockEntityAccessor;
import xopi.jujutsucraft_fix.mixin.MobAccessor;

public final class DirectFields {
    /**
     * toUnmodifiableMap throws IllegalStateException on a duplicate key, so each key may appear
     * only once. Invulnerable, Silent and NoGravity apply to any entity and Attributes to living
     * entities, while the rest apply only to Mob or FallingBlockEntity. PersistenceRequired writes
     * and HurtEntities reads and writes go through the mixin accessor interfaces, which work only
     * once those mixins are applied.
     */
    private static final Map<String, DirectField<?, ?>> BY_KEY = Stream.of(
            new BooleanField<>("Invulnerable", Entity.class, BooleanField.Saving.ALWAYS, Entity::m_20147_, Entity::m_20331_),
            new BooleanField<>("Silent", Entity.class, BooleanField.Saving.ONLY_WHEN_TRUE, Entity::m_20067_, Entity::m_20225_),
            new BooleanField<>("NoGravity", Entity.class, BooleanField.Saving.ONLY_WHEN_TRUE, Entity::m_20068_, Entity::m_20242_),
            new BooleanField<>("NoAI", Mob.class, BooleanField.Saving.ONLY_WHEN_TRUE, Mob::m_21525_, Mob::m_21557_),
            new BooleanField<>("LeftHanded", Mob.class, BooleanField.Saving.ALWAYS, Mob::m_21526_, Mob::m_21559_),
            new AttributesField(),
            new BooleanField<Mob>("PersistenceRequired", Mob.class, BooleanField.Saving.ALWAYS, Mob::m_21532_,
                    (mob, value) -> ((MobAccessor) mob).jjfix$setPersistenceRequired(value)),
            new IntField<>("Time", FallingBlockEntity.class, entity -> entity.f_31942_, (entity, value) -> entity.f_31942_ = value),
            new BooleanField<>("DropItem", FallingBlockEntity.class, BooleanField.Saving.ALWAYS,
                    entity -> entity.f_31943_, (entity, value) -> entity.f_31943_ = value),
            new BooleanField<>("HurtEntities", FallingBlockEntity.class, BooleanField.Saving.ALWAYS,
                    entity -> ((FallingBlockEntityAccessor) entity).jjfix$getHurtEntities(),
                    (entity, value) -> ((FallingBlockEntityAccessor) entity).jjfix$setHurtEntities(value)))
            .collect(Collectors.toUnmodifiableMap(DirectField::key, Function.identity()));

    private DirectFields() {
    }

    /**
     * An unknown key gives empty, which makes EntityPatch.of give up the direct path for the whole
     * tag.
     */
    public static Optional<DirectField<?, ?>> byKey(String key) {
        return Optional.ofNullable(BY_KEY.get(key));
    }
}
