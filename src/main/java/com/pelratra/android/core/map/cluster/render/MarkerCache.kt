package com.pelratra.android.core.map.cluster.render

import com.pelratra.android.core.map.Marker2

/**
 * A map from items to their associated markers and vice versa.
 */
internal class MarkerCache<T> {
    /**
     * The two maps must stay mirrored; put and remove always update both.
     */
    private val cache: MutableMap<T, Marker2> = HashMap()
    private val cacheReverse: MutableMap<Marker2, T> = HashMap()

    /**
     * @return the marker associated with `item`, null if none is associated.
     */
    operator fun get(item: T?): Marker2? {
        return if (item != null) cache[item] else null
    }

    /**
     * Put a marker on the cache for easy retrieval.
     */
    fun put(item: T, marker: Marker2) {
        cache[item] = marker
        cacheReverse[marker] = item
    }

    /**
     * Remove a marker from the cache.
     */
    fun remove(marker: Marker2?) {
        if (marker != null) {
            // An unknown marker gives a null item, and removing a null key leaves the forward map
            // unchanged.
            val item = cacheReverse[marker]
            cacheReverse.remove(marker)
            cache.remove(item)
        }
    }

    /**
     * @return the item associated with the marker, null if none.
     */
    operator fun get(marker: Marker2?): T? {
        return if (marker != null) cacheReverse[marker] else null
    }
}
