package com.pelratra.android.core.map

/**
 * Longitude arithmetic on the circle of 360 degrees.
 */
object Longitudes {

    /**
     * How many degrees [to] lies west of [from], in 0 until 360; for example from 10 to -20 is 30
     * and from -20 to 10 is 330.
     */
    fun distance(from: Double, to: Double): Double = ((from - to) % FULL_CIRCLE + FULL_CIRCLE) % FULL_CIRCLE

    private const val FULL_CIRCLE = 360.0
}
