package com.pelratra.android.core.map

import androidx.collection.LruCache

/**
 * An [LruCache] for marker icons, sized by the byte count of their bitmaps.
 */
internal class MarkerIconCache(maxSizeInBytes: Int) : LruCache<String, CachedMarkerIcon>(maxSizeInBytes) {

    /**
     * Sizes are in bytes, so maxSizeInBytes caps total bitmap bytes rather than the entry count.
     */
    override fun sizeOf(key: String, value: CachedMarkerIcon) =
            value.bitmapByteCount
}
