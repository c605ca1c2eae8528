// Stand-in for Forge's Capability: a plain key for data attached to an entity.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
