package com.pelratra.android.core.map.geometry

/**
 * A point on the Mercator projection of the world, in the units of the projection's world width.
 */
data class MercatorPoint(val x: Double, val y: Double)
