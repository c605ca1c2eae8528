/*
 * A direct field for an int property, read and written through lambdas, that takes any numeric
 * tag.
 */
package xopi.jujutsucraft_fix.fastcommand.datamerge;

import java.util.function.ObjIntConsumer;
import java.util.function.ToIntFunction;

import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;

final class IntField<E extends Entity> extends DirectField<E, NumericTag> {
    private final ToIntFunction<E> getter;
    private final ObjIntConsumer<E> setter;

    IntField(String key, Class<E> entityType, ToIntFunction<E> getter, ObjIntConsumer<E> setter) {
        super(key, entityType, NumericTag.class);
        this.getter = getter;
        this.setter = setter;
    }

    @Override
    protected Tag saved(E entity) {
        // Saved as an IntTag, so an incoming 5b against a stored 5 is not equal and counts as a
        // change, though the same value gets written.
        return IntTag.m_128679_(this.getter.applyAsInt(entity));
    }

    @Override
    protected void write(E entity, NumericTag value) {
        // The int passed to the setter comes from the tag's m_7047_(), whatever numeric type the
        // tag has.
        this.setter.accept(entity, value.m_7047_());
    }
}
