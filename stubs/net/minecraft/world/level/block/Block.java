// Stand-in for Minecraft's Block: plain, with named properties and an optional block entity.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final boolean air;
    private final boolean hasBlockEntity;
    /** Property name to its allowed values, the first being the default. */
    private final Map<String, List<String>> properties;
    private final Map<Map<String, String>, BlockState> states = new ConcurrentHashMap<>();

    public Block(final boolean air, final boolean hasBlockEntity, final Map<String, List<String>> properties) {
        this.air = air;
        this.hasBlockEntity = hasBlockEntity;
        this.properties = properties;
    }

    public boolean isAir() {
        return air;
    }

    public boolean hasBlockEntity() {
        return hasBlockEntity;
    }

    public BlockState m_49966_() {
        return state(Map.of());
    }

    /** The one state with these values (the others default), or null if one is not a property value. */
    @Nullable
    public BlockState state(final Map<String, String> values) {
        final Map<String, String> full = new LinkedHashMap<>();
        properties.forEach((name, allowed) -> full.put(name, values.getOrDefault(name, allowed.get(0))));
        for (final Map.Entry<String, String> value : values.entrySet()) {
            if (!properties.getOrDefault(value.getKey(), List.of()).contains(value.getValue())) {
                return null;
            }
        }
        return states.computeIfAbsent(full, key -> new BlockState(this, key));
    }

    /** Neighbour shapes are not simulated: the state stays as it is. */
    public static BlockState m_49931_(final BlockState state, final LevelAccessor level, final BlockPos pos) {
        return state;
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.f_256975_.m_7854_(this).map(key -> key.location().toString()).orElse("unregistered") + "}";
    }
}
