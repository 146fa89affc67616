/*
 * Picks the first NearbyCity in a list for an RxJava map step; an empty list throws
 * NoSuchElementException.
 */
package com.pelratra.android.frontdoor.searchforms.car

import com.pelratra.android.smarty.model.NearbyCity
import io.reactivex.rxjava3.functions.Function

internal object FirstItemMapper : Function<List<NearbyCity>, NearbyCity> {
    override fun apply(nearbyLocations: List<NearbyCity>): NearbyCity {
        return nearbyLocations.first()
    }
}
