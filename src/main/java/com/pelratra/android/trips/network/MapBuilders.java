package com.pelratra.android.trips.network;

import java.util.HashMap;
import java.util.Map;

/**
 * Static factories for fluent map builders. Each builder writes straight into the map it wraps,
 * and toMap returns that same instance.
 */
public final class MapBuilders {

    /**
     * Creates a new Map builder that allows chaining of additional properties onto an existing map that will be modified inline.
     */
    public static <K, V, M extends Map<K, V>> MapBuilder<K, V, M> fromMap(M map) {
        return new MapBuilderImpl<>(map);
    }

    /**
     * Like {@link #fromMap(Map)}, but it silently ignores put operations that have null values.
     */
    public static <K, V, M extends Map<K, V>> MapBuilder<K, V, M> fromSafeMap(M map) {
        return new SafeMapBuilderImpl<>(map);
    }

    /**
     * Creates a string hash map that ignores null values.
     *
     * @see #fromSafeMap(Map)
     */
    public static MapBuilder<String, String, HashMap<String, String>> fromStringHashMap() {
        // Example: put("a", null).put("b", "x").toMap() gives {b=x}.
        return fromSafeMap(new HashMap<String, String>());
    }

    /**
     * Allows for chaining map operations.
     */
    public interface MapBuilder<K, V, M extends Map<K, V>> {

        MapBuilder<K, V, M> put(K key, V value);

        M toMap();

    }

    private static class MapBuilderImpl<K, V, M extends Map<K, V>> implements MapBuilder<K, V, M> {

        protected final M map;

        public MapBuilderImpl(M map) {
            this.map = map;
        }

        @Override
        public MapBuilder<K, V, M> put(K key, V value) {
            map.put(key, value);
            return this;
        }

        @Override
        public M toMap() {
            return map;
        }

    }

    /**
     * Same as MapBuilderImpl, except a put with a null value is dropped. An existing entry for
     * that key is kept, not removed.
     */
    private static class SafeMapBuilderImpl<K, V, M extends Map<K, V>> implements MapBuilder<K, V, M> {

        protected final M map;

        public SafeMapBuilderImpl(M map) {
            this.map = map;
        }

        @Override
        public MapBuilder<K, V, M> put(K key, V value) {
            if (value != null) {
                map.put(key, value);
            }
            return this;
        }

        @Override
        public M toMap() {
            return map;
        }

    }

}
