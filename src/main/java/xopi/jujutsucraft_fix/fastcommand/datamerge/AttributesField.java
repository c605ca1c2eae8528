/*
 * Treats the "Attributes" key of living entities as a direct field. A list is accepted only when
 * every entry's "Name" resolves in BuiltInRegistries.f_256951_ to an attribute other than
 * Attributes.f_22276_. Reading and writing go through the object that m_21204_() returns.
 */
package xopi.jujutsucraft_fix.fastcommand.datamerge;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;

final class AttributesField extends DirectField<LivingEntity, ListTag> {
    AttributesField() {
        super("Attributes", LivingEntity.class, ListTag.class);
    }

    @Override
    protected boolean acceptsValue(ListTag value) {
        // only lists of compound tags
        if (value.m_7264_() != 10) {
            return false;
        }
        for (int index = 0; index < value.size(); index++) {
            Optional<Attribute> attribute = BuiltInRegistries.f_256951_.m_6612_(
                    ResourceLocation.m_135820_(value.m_128728_(index).m_128461_("Name")));
            // An unknown name or the excluded attribute rejects the whole list, so EntityPatch.of
            // drops the direct path and the tag is merged fully.
            if (attribute.isEmpty() || attribute.get() == Attributes.f_22276_) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected Tag saved(LivingEntity entity) {
        return entity.m_21204_().m_22180_();
    }

    @Override
    protected void write(LivingEntity entity, ListTag value) {
        entity.m_21204_().m_22168_(value);
    }
}
