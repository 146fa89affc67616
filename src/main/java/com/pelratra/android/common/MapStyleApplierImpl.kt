/*
 * Picks a map style from the app's dark-mode setting and applies it. The GoogleMap overloads load
 * a raw JSON style resource and report failures to the crash reporter instead of throwing. The
 * MapFacade overloads unwrap a GoogleMapController to its map and reuse those paths. They pass
 * only the dark flag to a NaverMapAdapter and throw for any other facade.
 */
package com.pelratra.android.common

import android.content.Context
import android.content.res.Resources
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MapStyleOptions
import com.pelratra.android.core.map.MapFacade
import com.pelratra.android.core.map.impl.GoogleMapController
import com.pelratra.android.core.map.impl.NaverMapAdapter
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.swoodoo.R

class MapStyleApplierImpl(
        private val applicationSettings: ApplicationSettings
) : MapStyleApplier {

    private fun isDarkMode(activityContext: Context): Boolean =
            applicationSettings.isDarkMode(activityContext)

    /**
     * Failures are only logged: a false return from setMapStyle and a missing raw resource both go
     * to Crashlytics, and the call still returns normally.
     */
    private fun setMapStyle(activityContext: Context, map: GoogleMap, rawRes: Int, styleName: String) {
        try {
            // styleName only labels the logged error, for example "dark-flight".
            if (!map.setMapStyle(MapStyleOptions.loadRawResourceStyle(activityContext, rawRes))) {
                CrashReporter.crashlytics(RuntimeException("Loading of map style $styleName was unsuccessful"))
            }
        } catch (e: Resources.NotFoundException) {
            CrashReporter.crashlytics(e)
        }
    }

    override fun applyDarkOrLightStyle(activityContext: Context, map: GoogleMap) {
        if (isDarkMode(activityContext)) {
            setMapStyle(activityContext, map, R.raw.night_map_style, "dark")
        } else {
            setMapStyle(activityContext, map, R.raw.default_map_style, "light")
        }
    }

    override fun applyFlightDarkOrLightStyle(activityContext: Context, map: GoogleMap) {
        if (isDarkMode(activityContext)) {
            setMapStyle(activityContext, map, R.raw.flight_night_map_style, "dark-flight")
        } else {
            setMapStyle(activityContext, map, R.raw.flight_default_map_style, "light-flight")
        }
    }

    override fun applyDarkOrLightStyle(activityContext: Context, map: MapFacade) {
        // Any facade other than these two adapters throws UnsupportedOperationException, so a new
        // map implementation needs its own branch here.
        when (map) {
            is GoogleMapController -> applyDarkOrLightStyle(activityContext, map.map)
            is NaverMapAdapter -> map.setDarkMode(isDarkMode(activityContext))
            else -> throw UnsupportedOperationException("Not supported map facade")
        }
    }

    override fun applyFlightDarkOrLightStyle(activityContext: Context, map: MapFacade) {
        // The flight variant differs only for Google maps; a NaverMapAdapter receives the same
        // dark flag as in the regular overload.
        when (map) {
            is GoogleMapController -> applyFlightDarkOrLightStyle(activityContext, map.map)
            is NaverMapAdapter -> map.setDarkMode(isDarkMode(activityContext))
            else -> throw UnsupportedOperationException("Not supported map facade")
        }
    }
}
