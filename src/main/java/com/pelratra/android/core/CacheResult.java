package com.pelratra.android.core;

import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * A value read from a cache or store that may be absent. Unlike a null, it can be passed through
 * reactive streams.
 */
public final class CacheResult<T> {

    private static final CacheResult<?> EMPTY = new CacheResult<>(null);

    private final T value;

    public CacheResult(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> CacheResult<T> empty() {
        return (CacheResult<T>) EMPTY;
    }

    public boolean isPresent() {
        return value != null;
    }

    public boolean isEmpty() {
        return value == null;
    }

    /**
     * @throws NoSuchElementException when no value is present
     */
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CacheResult && Objects.equals(value, ((CacheResult<?>) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }
}
