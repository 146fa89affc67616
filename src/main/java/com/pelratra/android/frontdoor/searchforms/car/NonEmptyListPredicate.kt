/*
 * RxJava predicate that lets through only NearbyCity lists holding at least one entry.
 */
package com.pelratra.android.frontdoor.searchforms.car

import com.pelratra.android.smarty.model.NearbyCity
import io.reactivex.rxjava3.functions.Predicate

internal object NonEmptyListPredicate : Predicate<List<NearbyCity>> {
    override fun test(locations: List<NearbyCity>): Boolean {
        return locations.isNotEmpty()
    }
}
