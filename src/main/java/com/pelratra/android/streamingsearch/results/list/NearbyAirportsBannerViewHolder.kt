/*
 * Drives the nearby-airports savings banner in the flight results. A tap toggles the search
 * state's nearby-airports flag, re-applies the banner's filter selections with the new flag and
 * broadcasts the host's state. The button text then reads as an undo while the flag is set. All of
 * this goes through the hosting context, looked up on each access.
 */
package com.pelratra.android.streamingsearch.results.list

import android.view.View
import com.pelratra.android.appbase.tracking.NearbyAirportTracker
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.streamingsearch.model.flight.SavingsInfo
import com.pelratra.android.streamingsearch.results.filters.flight.FlightFilterHost
import com.pelratra.android.streamingsearch.results.list.flight.FlightSavingsBannerSecondary
import com.pelratra.android.streamingsearch.results.list.flight.SavingsBannerViewHolder
import com.pelratra.android.swoodoo.R
import org.koin.java.KoinJavaComponent

class NearbyAirportsBannerViewHolder(root: View) :
    SavingsBannerViewHolder<FlightSavingsBannerSecondary>(root) {

    private val tracker = KoinJavaComponent.get<NearbyAirportTracker>(NearbyAirportTracker::class.java)

    // the hosting context, if it hosts the flight filters
    val filterHost: FlightFilterHost<*>?
        get() = ContextUtils.castContextTo(itemView.context, FlightFilterHost::class.java)

    override fun updateButtonText(banner: FlightSavingsBannerSecondary) {
        // Shows the undo text only while the host reports the suggestion as applied. With no host,
        // or with the flag false, the banner's own text is used.
        ctaButton.text = if (filterHost?.searchState?.isNearbyAirportsSuggestionApplied == true) {
            itemView.resources.getString(R.string.NEARBY_AIRPORTS_FILTER_UNDO)
        } else {
            banner.buttonText
        }
    }

    /**
     * Both nonstop savings types get the non-stop icon, and every other type, including null, gets
     * the control tower icon.
     */
    override fun getIconResId(savingsInfoId: SavingsInfo.SavingsType?): Int {
        return when (savingsInfoId) {
            SavingsInfo.SavingsType.NEARBY_NONSTOP,
            SavingsInfo.SavingsType.NEARBY_CHEAPER_NONSTOP -> R.drawable.ic_non_stop
            else -> R.drawable.ic_control_tower
        }
    }

    override fun onClick(transitioningView: View, banner: FlightSavingsBannerSecondary) {
        val filterData = filterHost?.filterData
        val searchState = filterHost?.searchState

        // If the context is not a filter host, or it lacks state or filter data, the tap changes
        // nothing and is not tracked.
        if (filterHost == null || searchState == null || filterData == null)
            return

        // toggles the nearby airports suggestion and re-applies the banner's filters
        searchState.isNearbyAirportsSuggestionApplied =
            searchState.isNearbyAirportsSuggestionApplied.not()
        // The filters are applied using the flag value that was just toggled, so the filter data
        // follows the new state before the broadcast.
        filterData.apply(
            banner.savingsInfo.filterSelections,
            searchState.isNearbyAirportsSuggestionApplied,
            false
        )
        filterHost?.broadcastCurrentState()

        // The tap is tracked only when the savings info has an id, and it reports the state after
        // the toggle.
        banner.savingsInfo.id?.let {
            tracker.trackNearbyAirportBannerClickedEvent(
                it.value,
                searchState.isNearbyAirportsSuggestionApplied
            )
        }
    }
}
