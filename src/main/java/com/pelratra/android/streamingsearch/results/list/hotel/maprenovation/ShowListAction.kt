/*
 * Turns the host activity's showListFragment call into a function object that HotelsMapFragment
 * runs through doSomethingOnActivity when closing the map.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.maprenovation

import com.pelratra.android.streamingsearch.results.list.hotel.HotelSearchResultsActivity

internal object ShowListAction : (HotelSearchResultsActivity) -> Unit {
    override fun invoke(activity: HotelSearchResultsActivity) {
        activity.showListFragment()
    }
}
