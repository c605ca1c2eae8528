// Stand-in for Forge's eventbus IEventBus: plain, just enough for the mod to run.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /**
     * Adds a listener for the event type that the lambda or method reference takes.
     */
    <T extends Event> void addListener(Consumer<T> consumer);

    /**
     * A {@link Class} registers its static {@link SubscribeEvent} methods; each gets the events
     * assignable to its single parameter.
     */
    void register(Object target);

    /**
     * Hands the event to every listener of a matching type, in registration order.
     *
     * @return whether the event was canceled: always {@code false} here.
     */
    boolean post(Event event);
}
