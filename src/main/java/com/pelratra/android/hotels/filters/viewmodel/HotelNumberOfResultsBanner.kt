/*
 * Pairs a stay's night count with a result count for a banner.
 */
package com.pelratra.android.hotels.filters.viewmodel

data class HotelNumberOfResultsBanner(val numberOfNights: Int, val numberOfResults: Int)
