/*
 * Passes only non-empty nearby-city lists, so an empty lookup becomes an empty Maybe instead of
 * reaching first().
 */
package com.pelratra.android.frontdoor.carousel

import com.pelratra.android.smarty.model.NearbyCity
import io.reactivex.rxjava3.functions.Predicate

internal object NonEmptyNearbyCitiesFilter : Predicate<List<NearbyCity>> {
    override fun test(nearbyCities: List<NearbyCity>) = nearbyCities.isNotEmpty()
}
