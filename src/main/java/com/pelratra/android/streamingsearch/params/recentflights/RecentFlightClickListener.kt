/*
 * Callbacks for tapping a recent flight and its hide icon, each keyed by clickId.
 */
package com.pelratra.android.streamingsearch.params.recentflights

interface RecentFlightClickListener {

    fun onRecentlyClickedFlightPressed(clickId: String)

    fun onHideRecentFlightIconPressed(clickId: String)

}
