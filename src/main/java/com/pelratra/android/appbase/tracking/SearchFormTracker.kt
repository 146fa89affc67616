package com.pelratra.android.appbase.tracking

/**
 * In every method, original is the form as it was first shown and submitted the form as searched.
 */
interface SearchFormTracker {
    fun trackFlightSearchFormEvent(isFrontDoor: Boolean, original: FlightSearchFormData, submitted: FlightSearchFormData)
    fun trackFlightMultiCitySearchFormEvent(isFrontDoor: Boolean, original: MultiCityFlightSearchFormData, submitted: MultiCityFlightSearchFormData)
    fun trackHotelSearchFormEvent(isFrontDoor: Boolean, original: HotelSearchFormData, submitted: HotelSearchFormData)
    fun trackCarSearchFormEvent(isFrontDoor: Boolean, original: CarSearchFormData, submitted: CarSearchFormData)
    /**
     * Explore is the only form here that takes an extra flag, isFlightsSearch, alongside its data.
     */
    fun trackExploreSearchFormEvent(isFrontDoor: Boolean, isFlightsSearch: Boolean, original: ExploreSearchFormData, submitted: ExploreSearchFormData)
    fun trackPackageSearchFormEvent(isFrontDoor: Boolean, original: PackageSearchFormData, submitted: PackageSearchFormData)
}
