/*
 * Enumerates the front door's search verticals. Each carries its icon, search-field hint and
 * accessibility label resources, a tracking name, a storage key and, for all but packages, a trip
 * item type. Each constant decides through isEnabled() whether it is offered, by reading a feature
 * flag from an AppConfig fetched from Koin. The vertical providers filter their lists on that
 * check.
 */
package com.pelratra.android.frontdoor

import com.pelratra.android.appbase.tracking2.Vertical as TrackingVertical
import com.pelratra.android.common.AppConfig
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.model.TripItemType

enum class Vertical(
    val iconResId: Int,
    val searchHintResId: Int,
    val label: Int,
    val trackingName: String,
    val storageKey: String,
    val saveForLaterProductType: TripItemType? = null
) {
    FLIGHTS(
        R.drawable.ic_search_tab_flight,
        R.string.FRONT_DOOR_SEARCH_FIELD_FLIGHTS,
        R.string.ACCESSIBILITY_FRONT_DOOR_FLIGHTS,
        TrackingVertical.FLIGHTS.trackingName,
        "flights",
        TripItemType.FLIGHT
    ) {
        override fun isEnabled(): Boolean = appConfig.Feature_Flights_Search()
    },
    // Texts switch to the "stays" wording when the renaming feature is on
    HOTELS(
        R.drawable.ic_search_tab_hotel,
        if (org.koin.java.KoinJavaComponent.get<AppConfig>(AppConfig::class.java).Feature_Stay_Renaming()) R.string.FRONT_DOOR_SEARCH_FIELD_STAYS else R.string.FRONT_DOOR_SEARCH_FIELD_HOTELS,
        if (org.koin.java.KoinJavaComponent.get<AppConfig>(AppConfig::class.java).Feature_Stay_Renaming()) R.string.ACCESSIBILITY_FRONT_DOOR_STAYS else R.string.ACCESSIBILITY_FRONT_DOOR_HOTELS,
        TrackingVertical.HOTELS.trackingName,
        "hotels",
        TripItemType.HOTEL
    ) {
        override fun isEnabled(): Boolean = appConfig.Feature_Hotels_Search()
    },
    CARS(
        R.drawable.ic_search_tab_car,
        R.string.FRONT_DOOR_SEARCH_FIELD_CARS,
        R.string.ACCESSIBILITY_FRONT_DOOR_CARS,
        TrackingVertical.CARS.trackingName,
        "cars",
        TripItemType.CAR
    ) {
        override fun isEnabled(): Boolean = appConfig.Feature_Cars_Search()
    },
    /**
     * Passes no saveForLaterProductType, so it keeps the null default.
     */
    PACKAGES(
        R.drawable.ic_search_tab_package,
        R.string.FRONT_DOOR_SEARCH_FIELD_PACKAGES,
        R.string.ACCESSIBILITY_FRONT_DOOR_PACKAGES,
        TrackingVertical.PACKAGES.trackingName,
        "packages"
    ) {
        override fun isEnabled(): Boolean = appConfig.Feature_Package_Search()
    };

    /**
     * Resolved once per constant when the enum initialises, so Koin must already hold an AppConfig
     * before Vertical is first touched. The HOTELS hint and label choice is fixed at that same
     * moment.
     */
    protected val appConfig: AppConfig = org.koin.java.KoinJavaComponent.get<AppConfig>(AppConfig::class.java)

    abstract fun isEnabled(): Boolean
}
