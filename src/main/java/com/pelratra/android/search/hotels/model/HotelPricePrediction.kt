package com.pelratra.android.search.hotels.model

/**
 * A hotel price prediction; its confidence level, a percentage, fills the verdict titles.
 */
interface HotelPricePrediction {
    val confidenceLevel: Int
}
