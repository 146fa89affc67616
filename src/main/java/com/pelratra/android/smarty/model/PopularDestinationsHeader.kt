package com.pelratra.android.smarty.model

/**
 * Heads the popular destinations from the origin city.
 */
data class PopularDestinationsHeader(val cityName: String?)
