/*
 * Adapts a boolean property, read and written through getter and setter lambdas, to a direct field
 * that takes any numeric tag.
 */
package xopi.jujutsucraft_fix.fastcommand.datamerge;

import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;

final class BooleanField<E extends Entity> extends DirectField<E, NumericTag> {
    enum Saving { ALWAYS, ONLY_WHEN_TRUE }

    private final Saving saving;
    private final Predicate<E> getter;
    private final BiConsumer<E, Boolean> setter;

    BooleanField(String key, Class<E> entityType, Saving saving, Predicate<E> getter, BiConsumer<E, Boolean> setter) {
        super(key, entityType, NumericTag.class);
        this.saving = saving;
        this.getter = getter;
        this.setter = setter;
    }

    @Override
    protected Tag saved(E entity) {
        boolean value = this.getter.test(entity);
        // With ONLY_WHEN_TRUE a false value saves as null, and no incoming tag equals null. So
        // patching Silent:0b onto a silent-free entity still counts as a change and is written.
        return value || this.saving == Saving.ALWAYS ? ByteTag.m_128273_(value) : null;
    }

    @Override
    protected void write(E entity, NumericTag value) {
        // Any tag whose m_7063_() is nonzero sets true, so 2b acts like 1b.
        this.setter.accept(entity, value.m_7063_() != 0);
    }
}
