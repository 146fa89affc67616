/*
 * Reports whether device location is enabled by asking the system LocationManager through the
 * compat helper. If the service can't be obtained as a LocationManager, the answer is false.
 */
package com.pelratra.android.common.device

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

class LocationUtilsImpl(appContext: Context) : LocationSettings {

    private val locationManager: LocationManager? = appContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    override fun hasLocationTurnedOn(): Boolean {
        return if (locationManager != null) LocationManagerCompat.isLocationEnabled(locationManager) else false
    }
}
