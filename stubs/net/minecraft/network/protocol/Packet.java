// Stand-in for Minecraft's Packet: plain marker.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
