package com.pelratra.android.core.units

/**
 * A unit of distance, converting values given in it to other units.
 */
enum class DistanceUnit(private val metersPerUnit: Double) {
    METERS(1.0),
    MILES(METERS_PER_MILE);

    fun toMeters(value: Double): Double = value * metersPerUnit

    fun toKilometers(value: Double): Double = toMeters(value) / METERS_PER_KILOMETER

    fun toMiles(value: Double): Double = toMeters(value) / METERS_PER_MILE

    fun toMiles(value: Float): Double = toMiles(value.toDouble())
}

private const val METERS_PER_KILOMETER = 1000.0

/**
 * The international mile.
 */
private const val METERS_PER_MILE = 1609.344
