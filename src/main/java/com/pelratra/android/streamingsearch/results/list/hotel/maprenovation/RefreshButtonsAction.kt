/*
 * Turns the host activity's refreshButtons call into a function object that HotelsMapFragment
 * passes to doSomethingOnActivity.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.maprenovation

import com.pelratra.android.streamingsearch.results.list.hotel.HotelSearchResultsActivity

internal object RefreshButtonsAction : (HotelSearchResultsActivity) -> Unit {
    override fun invoke(activity: HotelSearchResultsActivity) {
        activity.refreshButtons()
    }
}
