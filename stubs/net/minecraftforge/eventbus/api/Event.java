// Stand-in for Forge's eventbus Event: plain, just enough for the mod to run.
package net.minecraftforge.eventbus.api;

/**
 * Base class of everything posted on an {@link IEventBus}. No event here is cancelable.
 */
public class Event {
}
