package com.pelratra.android.streamingsearch.service.flight

/**
 * The flight result sort orders, under the name the sort bar code uses.
 */
typealias FlightSortOptions = SortOption
