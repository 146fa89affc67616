package com.pelratra.android.appbase.tracking

/**
 * Every flight, hotel and car event takes a non-null searchId, but the packages results view takes
 * none, so package views are not tied to a search by this call. Sorting-change events pass
 * eventObject and eventValue as plain strings with no shared type, so the three verticals must
 * agree on their values. Flights have a price forecast view but no map view, while hotels and cars
 * have map views.
 */
interface ResultsPageTracker {

    // Flight results page

    /**
     * Register a view of the flight results page.
     */
    fun trackFlightsResultsPageView(searchId: String?)

    /**
     * Register a view of the flights Whisky page.
     */
    fun trackFlightsWhiskyPageView(searchId: String?)

    /**
     * Register a view of the flight price forecast.
     */
    fun trackFlightsPriceForecastView(searchId: String?)

    /**
     * Register a view of the flight provider page.
     */
    fun trackFlightsProviderPageView(searchId: String?)

    /**
     * Register a sorting change on the flight results page.
     */
    fun trackFlightsResultsPageSortingChangeEvent(searchId: String?, eventObject: String?, eventValue: String?)

    /**
     * Register a view of the flight result details page.
     */
    fun trackFlightsResultDetailsPageView(searchId: String?)

    // Hotel results page

    /**
     * Register a view of the hotel results page.
     */
    fun trackHotelsResultsPageView(searchId: String?)

    /**
     * Register a view of the hotels Whisky page.
     */
    fun trackHotelsWhiskyPageView(searchId: String?)

    /**
     * Register a view of the hotel provider page.
     */
    fun trackHotelsProviderPageView(searchId: String?)

    /**
     * Register a view of the hotel result details page.
     */
    fun trackHotelsResultDetailsPageView(searchId: String?)

    /**
     * Register a sorting change on the hotel results page.
     */
    fun trackHotelsResultsPageSortingChangeEvent(searchId: String?, eventObject: String?, eventValue: String?)

    /**
     * Register a view of the hotel map page.
     */
    fun trackHotelsMapView(searchId: String?)

    // Car results page

    /**
     * Register a view of the car results page.
     */
    fun trackCarsResultsPageView(searchId: String?)

    /**
     * Register a view of the cars Whisky page.
     */
    fun trackCarsWhiskyPageView(searchId: String?)

    /**
     * Register a view of the car provider page.
     */
    fun trackCarsProviderPageView(searchId: String?)

    /**
     * Register a view of the car result details page.
     */
    fun trackCarsResultDetailsPageView(searchId: String?)

    /**
     * Register a sorting change on the car results page.
     */
    fun trackCarsResultsPageSortingChangeEvent(searchId: String?, eventObject: String?, eventValue: String?)

    /**
     * Register a view of the car map page.
     */
    fun trackCarsMapView(searchId: String?)

    // Packages results page

    /**
     * Register a view of the packages results page.
     */
    fun trackPackagesResultsPageView()

    // Ground transfer results page

    /**
     * Register a view of the ground transfer results page.
     */
    fun trackGroundTransferResultsPageView()
}
