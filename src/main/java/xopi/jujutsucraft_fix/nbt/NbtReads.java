/*
 * Routes the four NBT reads of the JJC procedures to CompoundReads or to the vanilla CompoundTag
 * getter. It checks the SINGLE_LOOKUP_NBT_READS flag on every call, so a config reload or an
 * imposed set takes effect on the very next read.
 */
package xopi.jujutsucraft_fix.nbt;

import net.minecraft.nbt.CompoundTag;

import xopi.jujutsucraft_fix.optimization.Optimizations;

/**
 * Aiguillage unique des lectures NBT des procédures JJC : lecture en une seule
 * recherche si l'optimisation est active, méthode vanilla sinon.
 */
public final class NbtReads {

    private NbtReads() {
    }

    /**
     * The flag costs one volatile read per call. With it on, a missing key or a non-numeric tag
     * gives 0.0 through CompoundReads.
     */
    public static double getDouble(CompoundTag compound, String key) {
        return Optimizations.SINGLE_LOOKUP_NBT_READS.isEnabled()
                ? CompoundReads.getDouble(compound, key) : compound.m_128459_(key);
    }

    public static boolean getBoolean(CompoundTag compound, String key) {
        return Optimizations.SINGLE_LOOKUP_NBT_READS.isEnabled()
                ? CompoundReads.getBoolean(compound, key) : compound.m_128471_(key);
    }

    public static String getString(CompoundTag compound, String key) {
        return Optimizations.SINGLE_LOOKUP_NBT_READS.isEnabled()
                ? CompoundReads.getString(compound, key) : compound.m_128461_(key);
    }

    public static int getInt(CompoundTag compound, String key) {
        return Optimizations.SINGLE_LOOKUP_NBT_READS.isEnabled()
                ? CompoundReads.getInt(compound, key) : compound.m_128451_(key);
    }
}
