/*
 * Contract for events in the explore bottom sheet: one view event keyed by destination type and
 * id, plus click and scroll actions for hotels, the price graph and the weather graph, day-of-week
 * sorting by date or cheapest, and the see-more-dates click.
 */
package com.pelratra.android.appbase.tracking

interface ExploreBottomSheetTracker {

    fun trackExploreBottomSheetView(destinationType: String, destinationId: String)

    /**
     * position and hotelId are nullable; a null hotelId is the "more hotels" click.
     */
    fun trackExploreBottomSheetHotelsClickAction(position: Int?, hotelId: String?)

    fun trackExploreBottomSheetHotelsScrollAction()

    fun trackExploreBottomSheetPriceGraphClickAction()

    fun trackExploreBottomSheetPriceGraphScrollAction()

    fun trackExploreBottomSheetDayOfWeekSortByDateAction()

    fun trackExploreBottomSheetDayOfWeekSortByCheapestAction()

    fun trackExploreBottomSheetSeeMoreDatesClickAction()

    fun trackExploreBottomSheetWeatherGraphClickAction()

    fun trackExploreBottomSheetWeatherGraphScrollAction()

}
