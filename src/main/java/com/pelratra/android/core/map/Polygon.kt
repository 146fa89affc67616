package com.pelratra.android.core.map

/**
 * A polygon drawn on the map.
 */
interface Polygon {
    fun remove()
}
