/*
 * Base for an entity property patched without a full NBT reload. accepts checks the tag's class
 * and then acceptsValue, supports checks the entity's class, changes compares the tag with saved,
 * and apply casts and calls write. The casts in changes and apply assume the caller has checked
 * supports and accepts first; otherwise they throw ClassCastException.
 */
package xopi.jujutsucraft_fix.fastcommand.datamerge;

import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;

public abstract class DirectField<E extends Entity, T extends Tag> {
    private final String key;
    private final Class<E> entityType;
    private final Class<T> tagType;

    protected DirectField(String key, Class<E> entityType, Class<T> tagType) {
        this.key = key;
        this.entityType = entityType;
        this.tagType = tagType;
    }

    public final String key() {
        return this.key;
    }

    public final boolean accepts(Tag tag) {
        return this.tagType.isInstance(tag) && this.acceptsValue(this.tagType.cast(tag));
    }

    public final boolean supports(Entity entity) {
        return this.entityType.isInstance(entity);
    }

    public final boolean changes(Entity entity, Tag value) {
        // Uses plain equals with the saved tag, so a tag of another type that holds the same
        // number still reads as a change.
        return !value.equals(this.saved(this.entityType.cast(entity)));
    }

    public final void apply(Entity entity, Tag value) {
        this.write(this.entityType.cast(entity), this.tagType.cast(value));
    }

    protected boolean acceptsValue(T value) {
        return true;
    }

    protected abstract Tag saved(E entity);

    protected abstract void write(E entity, T value);
}
