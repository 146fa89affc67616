package com.pelratra.android.search.hotels.model

/**
 * Implemented by results that show an identifying label.
 */
interface HotelLabel {
    /** The label shown above names of results that can be used to identify certain results. */
    val label: String
}
