// Stand-in for Minecraft's StateHolder: plain owner plus property values.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.stream.Collectors;

public abstract class StateHolder<O, S> {
    protected final O f_61112_;
    private final Map<String, String> values;

    protected StateHolder(final O owner, final Map<String, String> values) {
        this.f_61112_ = owner;
        this.values = Map.copyOf(values);
    }

    /** Built anew on every call, as Minecraft's is. */
    @Override
    public String toString() {
        return f_61112_ + (values.isEmpty() ? "" : values.entrySet().stream().sorted(Map.Entry.comparingByKey())
                .map(value -> value.getKey() + "=" + value.getValue()).collect(Collectors.joining(",", "[", "]")));
    }
}
