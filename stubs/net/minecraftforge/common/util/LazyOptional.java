// Stand-in for Forge's LazyOptional: plain, just enough for the mod to run.
package net.minecraftforge.common.util;

import java.util.function.Supplier;

/**
 * A capability's value, computed on first use; empty when the capability is absent.
 */
public final class LazyOptional<T> {

    private static final LazyOptional<?> EMPTY = new LazyOptional<>(null);

    private final Supplier<T> supplier;
    private T value;

    private LazyOptional(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    public boolean isPresent() {
        return supplier != null;
    }

    public synchronized T orElse(T other) {
        if (supplier == null) {
            return other;
        }
        if (value == null) {
            value = supplier.get();
        }
        return value != null ? value : other;
    }
}
