package com.pelratra.android.core.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.PermissionUtils

/**
 * Reads the device position from the platform location service. Nothing is read without the
 * location permission or when the app may not use location services.
 */
class LocationGenerator(context: Context, private val applicationSettings: ApplicationSettings) {

    private val appContext = context.applicationContext
    private val locationManager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    private val isAllowed: Boolean
        get() = applicationSettings.isLocationServicesAllowed && PermissionUtils.hasLocationPermission(appContext)

    /**
     * The newest position any enabled provider still knows, or null.
     */
    @SuppressLint("MissingPermission")
    fun getLastKnownLocation(): Location? {
        val manager = locationManager ?: return null
        if (!isAllowed) {
            return null
        }
        return manager.getProviders(true)
            .mapNotNull { provider -> manager.getLastKnownLocation(provider) }
            .maxByOrNull { it.time }
    }

    /**
     * Asks for one new position from the given provider; the listener is called on the main thread.
     * Returns false when no update could be requested.
     */
    @SuppressLint("MissingPermission")
    fun requestSingleUpdate(provider: String, listener: LocationListener): Boolean {
        val manager = locationManager ?: return false
        if (!isAllowed || !manager.isProviderEnabled(provider)) {
            return false
        }
        manager.requestLocationUpdates(provider, 0L, 0f, object : LocationListener {
            override fun onLocationChanged(location: Location) {
                manager.removeUpdates(this)
                listener.onLocationChanged(location)
            }
        }, Looper.getMainLooper())
        return true
    }
}
