package com.pelratra.android.tracking

import androidx.fragment.app.Fragment
import com.pelratra.android.streamingsearch.results.filters.TrackableFilter
import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.java.KoinJavaComponent

/**
 * Events of the filter screens of the flight, hotel and car results, one category per vertical.
 */
object FlightTracker {

    private const val CATEGORY_FLIGHTS = "filters-flights"
    private const val CATEGORY_HOTELS = "filters-hotels"
    private const val CATEGORY_CARS = "filters-cars"

    private const val ACTION_FILTER_VIEWED = "filter-viewed"
    private const val LABEL_NAVIGATION = "navigation"

    private fun trackEvent(category: String, action: String, label: String?) {
        KoinJavaComponent.get<TrackingManager>(TrackingManager::class.java).trackGAEvent(category, action, label)
    }

    /**
     * The filter screen being shown is reported by its tracking label; the list of filters, which
     * has none, as "navigation". Nothing is sent when no fragment is shown.
     */
    private fun trackFilterFragment(category: String, fragment: Fragment?) {
        if (fragment == null) {
            return
        }
        val label = (fragment as? TrackableFilter)?.trackingLabel ?: LABEL_NAVIGATION
        trackEvent(category, ACTION_FILTER_VIEWED, label)
    }

    @JvmStatic
    @JvmOverloads
    fun trackFlightEvent(action: String, label: String? = null) {
        trackEvent(CATEGORY_FLIGHTS, action, label)
    }

    @JvmStatic
    @JvmOverloads
    fun trackHotelEvent(action: String, label: String? = null) {
        trackEvent(CATEGORY_HOTELS, action, label)
    }

    @JvmStatic
    @JvmOverloads
    fun trackCarEvent(action: String, label: String? = null) {
        trackEvent(CATEGORY_CARS, action, label)
    }

    @JvmStatic
    fun trackFlightFilterFragment(fragment: Fragment?) {
        trackFilterFragment(CATEGORY_FLIGHTS, fragment)
    }

    @JvmStatic
    fun trackCarFilterFragment(fragment: Fragment?) {
        trackFilterFragment(CATEGORY_CARS, fragment)
    }
}
