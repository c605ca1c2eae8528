// Stand-in for Minecraft's AttributeMap: plain base values, saved as a list of {Name, Base}.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;

public class AttributeMap {
    private final Map<Attribute, Double> base = new LinkedHashMap<>();

    public AttributeMap() {
        for (final Attribute attribute : new Attribute[] {Attributes.f_22276_, Attributes.MOVEMENT_SPEED, Attributes.ATTACK_DAMAGE}) {
            base.put(attribute, attribute.getDefaultValue());
        }
    }

    /**
     * Vanilla also saves each attribute's Modifiers; here only Name and Base.
     */
    public ListTag m_22180_() {
        final ListTag list = new ListTag();
        base.forEach((attribute, value) -> {
            final CompoundTag tag = new CompoundTag();
            tag.putString("Name", BuiltInRegistries.f_256951_.m_7854_(attribute).orElseThrow().location().toString());
            tag.putDouble("Base", value);
            list.add(tag);
        });
        return list;
    }

    public void m_22168_(final ListTag list) {
        for (int i = 0; i < list.size(); i++) {
            final CompoundTag tag = list.m_128728_(i);
            // Vanilla skips attributes the map lacks; here any is added.
            BuiltInRegistries.f_256951_.m_6612_(ResourceLocation.m_135820_(tag.m_128461_("Name")))
                    .ifPresent(attribute -> base.put(attribute, tag.m_128459_("Base")));
        }
    }
}
