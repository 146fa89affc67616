package com.pelratra.android.flights.generic

/**
 * Travelers of a flight search by passenger type.
 */
data class IrisPassengerCount(
    val infantInLapCount: Int,
    val infantInSeatCount: Int,
    val childCount: Int,
    val youthCount: Int,
    val adultCount: Int,
    val studentCount: Int,
    val seniorCount: Int
)
