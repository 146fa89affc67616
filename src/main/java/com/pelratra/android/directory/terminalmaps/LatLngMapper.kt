/*
 * Converts a geocoder result into a LatLng from its first Address. The list must be non-empty,
 * which TerminalMapViewModel's filter guarantees before this mapping runs.
 */
package com.pelratra.android.directory.terminalmaps

import android.location.Address
import com.google.android.gms.maps.model.LatLng
import com.pelratra.android.core.CacheResult
import io.reactivex.rxjava3.functions.Function

internal object LatLngMapper : Function<CacheResult<List<Address>>, LatLng> {

    override fun apply(addresses: CacheResult<List<Address>>): LatLng {
        val address = addresses.get()[0]
        val latitude = address.latitude
        val longitude = address.longitude
        return LatLng(latitude, longitude)
    }
}
