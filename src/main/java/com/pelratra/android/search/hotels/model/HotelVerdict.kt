/*
 * Pairs a verdict string with an integer score.
 */
package com.pelratra.android.search.hotels.model

interface HotelVerdict {
    val verdict: String

    val score: Int
}
