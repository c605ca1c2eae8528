package xopi.jujutsucraft_fix.nbt;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;

import xopi.jujutsucraft_fix.mixin.CompoundTagAccessor;

/**
 * Lecture des valeurs d'un {@link CompoundTag} par une seule recherche dans
 * {@code tags}.
 *
 * <p>Un tag absent ou d'un autre type donne la valeur par défaut. Les
 * sous-classes de {@link CompoundTag} passent par la méthode vanilla.
 */
public final class CompoundReads {

    private CompoundReads() {
    }

    public static double getDouble(CompoundTag compound, String key) {
        // An exact class test, not instanceof: a subclass may override the vanilla getters, so its
        // reads must keep going through them rather than the raw map.
        if (compound.getClass() != CompoundTag.class) {
            return compound.m_128459_(key);
        }
        NumericTag number = number(compound, key);
        // Absent and non-numeric keys both give 0.0, the same default as for a missing key.
        return number == null ? 0.0 : number.m_7061_();
    }

    public static int getInt(CompoundTag compound, String key) {
        if (compound.getClass() != CompoundTag.class) {
            return compound.m_128451_(key);
        }
        NumericTag number = number(compound, key);
        return number == null ? 0 : number.m_7047_();
    }

    public static boolean getBoolean(CompoundTag compound, String key) {
        if (compound.getClass() != CompoundTag.class) {
            return compound.m_128471_(key);
        }
        NumericTag number = number(compound, key);
        // Any non-zero value reads as true; absent or non-numeric reads as false.
        return number != null && number.m_7063_() != 0;
    }

    public static String getString(CompoundTag compound, String key) {
        if (compound.getClass() != CompoundTag.class) {
            return compound.m_128461_(key);
        }
        Tag tag = ((CompoundTagAccessor) compound).jjfix$getTags().get(key);
        // 8 : tag chaîne
        return tag != null && tag.m_7060_() == 8 ? tag.m_7916_() : "";
    }

    /** {@code null} pour « absent » comme pour « autre type » : les deux cas
     *  se traitent de la même façon et une fois pour toutes. */
    private static NumericTag number(CompoundTag compound, String key) {
        // One map lookup; the type is then checked on the tag itself instead of in a second
        // search.
        Tag tag = ((CompoundTagAccessor) compound).jjfix$getTags().get(key);
        if (tag == null) {
            return null;
        }
        byte id = tag.m_7060_();
        // types numériques : de byte (1) à double (6)
        return id >= 1 && id <= 6 && tag instanceof NumericTag number
                ? number : null;
    }
}
