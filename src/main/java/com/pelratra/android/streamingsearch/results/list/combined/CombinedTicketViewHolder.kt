/*
 * Binds one CombinedTicketItem into a recycled row. It rebuilds the leg lines from the merged
 * result, fills the airline and price text, and shows or hides the group footer by the result's
 * type. It also records a sponsored impression and sets the row's tap to open the details screen.
 * Every bind resets the leg list, the footer and the click listener.
 */
package com.pelratra.android.streamingsearch.results.list.combined

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.preferences.FlightsPriceOption
import com.pelratra.android.streamingsearch.model.sblflight.SBLGroupedSearchResult
import com.pelratra.android.streamingsearch.results.details.sblflight.SBLFlightResultDetailsActivity
import com.pelratra.android.streamingsearch.results.list.sblflight.SBLTabbedSearchResultsActivity
import com.pelratra.android.swoodoo.R

/**
 * A trip row: a line per leg, the airlines and the price. A tap opens the trip's details; a
 * grouped row also offers to show the trips folded into it.
 */
class CombinedTicketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Bindable<CombinedTicketItem> {

    private val legs: LinearLayout = itemView.findViewById(R.id.legsContainer)
    private val airline: TextView = itemView.findViewById(R.id.airline)
    private val price: TextView = itemView.findViewById(R.id.price)
    private val groupFooter: TextView = itemView.findViewById(R.id.groupExpandExplanation)

    override fun bindTo(data: CombinedTicketItem) {
        val context = itemView.context
        // Rows are recycled, so without clearing, the lines of earlier trips would pile up under
        // the new ones.
        legs.removeAllViews()
        for (leg in data.mergedResult.legs) {
            legs.addView(TextView(context).apply { text = SBLLegSummary.describe(context, leg) })
        }
        airline.text = data.mergedResult.joinedAirlineNames
        price.text = FlightsPriceOption.getFlightsPriceOption().getRoundedPriceDisplay(context, data.pollResponse.currencyCode, data.mergedResult)

        val result = data.result
        if (result is SBLGroupedSearchResult) {
            groupFooter.visibility = View.VISIBLE
            // The text counts the other trips of the group, so a group of 4 shows 3.
            groupFooter.text = context.getString(R.string.FLIGHT_RESULTS_GROUP_EXPLANATION, (result.groupSize - 1).toString())
            groupFooter.setOnClickListener { result.onUngroupClicked() }
        } else {
            groupFooter.visibility = View.GONE
            // Drops the ungroup listener left from a grouped trip this row showed before.
            groupFooter.setOnClickListener(null)
        }

        // Runs on every bind of a sponsored result; outside that activity the as? cast yields null
        // and nothing is recorded.
        if (result.isSponsored) {
            (context as? SBLTabbedSearchResultsActivity)?.recordSponsoredResultImpression(result)
        }

        // Set anew each bind so the tap opens the trip now shown, with its own request and poll
        // response.
        itemView.setOnClickListener {
            context.startActivity(SBLFlightResultDetailsActivity.buildIntent(context, data.request, data.pollResponse, data.mergedResult))
        }
    }
}
