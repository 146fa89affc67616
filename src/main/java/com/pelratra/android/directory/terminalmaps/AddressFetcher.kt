/*
 * Geocodes a free-text query into at most one Address, wrapped in a CacheResult, as an RxJava
 * Supplier. The Geocoder call blocks on whichever thread invokes get.
 */
package com.pelratra.android.directory.terminalmaps

import android.location.Address
import android.location.Geocoder
import com.pelratra.android.KAYAK
import com.pelratra.android.core.CacheResult
import io.reactivex.rxjava3.functions.Supplier

internal class AddressFetcher(private val query: String) : Supplier<CacheResult<List<Address>>> {

    override fun get(): CacheResult<List<Address>> {
        val geocoder = Geocoder(KAYAK.getApp())
        return CacheResult(geocoder.getFromLocationName(query, 1))
    }

}
