package com.pelratra.android.hotels.filters.viewmodel

class LocationTopDestinations<PAYLOAD>(
    val locationName: String,
    private val topDestinations: List<CityFilterOption<PAYLOAD>>
) {

    /**
     * Returns the top destination at the same index provided, or null if there is no top destination at that index.
     */
    fun getTopDestinationAt(position: Int): CityFilterOption<PAYLOAD>? {
        val size = topDestinations.size
        // Out-of-range positions, such as 3 or -1 with three destinations, return null instead of
        // throwing.
        return if (size <= position || position < 0) null else topDestinations[position]
    }

    fun getTopDestinationCount(): Int = topDestinations.size

}
