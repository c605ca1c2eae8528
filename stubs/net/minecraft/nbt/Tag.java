// Stand-in for Minecraft's Tag: plain, just what the mod and the stand-in host call.
package net.minecraft.nbt;

public interface Tag {
    /** Type id: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound. */
    byte m_7060_();

    /** The value as text. */
    String m_7916_();

    Tag m_6426_();
}
