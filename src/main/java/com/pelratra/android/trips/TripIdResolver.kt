/*
 * Resolves a trip id from a search result id, wrapped in a CacheResult whose value may be null.
 */
package com.pelratra.android.trips

import com.pelratra.android.core.CacheResult

interface TripIdResolver {
    fun findTripIdBySearchResultId(resultId: String): CacheResult<String?>
}
