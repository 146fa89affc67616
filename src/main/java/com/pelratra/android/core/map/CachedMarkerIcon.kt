package com.pelratra.android.core.map

import android.graphics.Bitmap

/**
 * A wrapper for a pin icon, which contains the underlying [BitmapDescriptor] as well as the
 * size of the image in bytes.
 */
class CachedMarkerIcon(bitmap: Bitmap, map: MapFacade) {

    /**
     * Captured at construction, so the cache size stays fixed for this entry.
     */
    val bitmapByteCount = bitmap.byteCount

    /**
     * The cached marker icon.
     *
     * @return a cached marker icon.
     */
    val markerIcon = map.markerIconFactory.generateMarkerIconFromBitmap(bitmap)

}
