/*
 * Turns the host activity's kickOffSearchThisArea call into a function object that
 * HotelsMapFragment passes to doSomethingOnActivity.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.maprenovation

import com.pelratra.android.streamingsearch.results.list.hotel.HotelSearchResultsActivity

internal object KickOffSearchAction : (HotelSearchResultsActivity) -> Unit {
    override fun invoke(activity: HotelSearchResultsActivity) {
        activity.kickOffSearchThisArea()
    }
}
