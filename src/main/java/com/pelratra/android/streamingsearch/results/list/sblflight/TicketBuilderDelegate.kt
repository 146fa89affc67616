package com.pelratra.android.streamingsearch.results.list.sblflight

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.adapter.AdapterDelegate
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.core.functions.ViewFactory
import com.pelratra.android.preferences.FlightsPriceOption
import com.pelratra.android.streamingsearch.model.sblflight.SBLFlightPollResponse
import com.pelratra.android.streamingsearch.model.sblflight.SBLMergedFlightSearchResultLeg
import com.pelratra.android.streamingsearch.results.list.combined.CombinedTicketItem
import com.pelratra.android.streamingsearch.results.list.combined.CombinedTicketViewHolder
import com.pelratra.android.streamingsearch.results.list.combined.SBLLegSummary
import com.pelratra.android.streamingsearch.service.sblflight.SBLFlightSearchState
import com.pelratra.android.swoodoo.R

/**
 * The ticket builder mode of the select-by-leg list: a header per leg of the request, then the
 * choices for the leg being picked, each with the price of the cheapest trip that flies it. Once
 * every leg is picked, the trip they make up is shown instead of choices.
 */
class TicketBuilderDelegate(private val activity: FragmentActivity?) : TicketBuilderResultsListFragment.ResultsDelegate {

    /**
     * The leg shown on the previous state change, so the list goes back to the top when another
     * leg is being picked.
     */
    private var shownLegIndex = -1
    private var currentLegIndex = 0

    override fun initializeDelegateManager(searchState: SBLFlightSearchState): List<AdapterDelegate<*, *>> = listOf(
        AbstractDelegate(R.layout.sbl_streamingsearch_flights_results_listitem_leg_header, LegHeader::class.java) { LegHeaderViewHolder(it) },
        AbstractDelegate(R.layout.sbl_streamingsearch_flights_results_listitem_leg_option, LegOption::class.java) { LegOptionViewHolder(it) },
        AbstractDelegate(R.layout.sbl_streamingsearch_flights_results_listitem_combined_ticket, CombinedTicketItem::class.java) { CombinedTicketViewHolder(it) }
    )

    override fun initializeDataObjects(context: Context?, searchState: SBLFlightSearchState): List<Any> {
        val pollResponse = searchState.pollResponse ?: return emptyList()
        val request = searchState.request ?: return emptyList()
        val selectedLegs = searchState.selectedLegs
        currentLegIndex = searchState.currentLegIndex

        val items = ArrayList<Any>()
        for (legIndex in selectedLegs.indices) {
            items.add(LegHeader(legIndex, selectedLegs[legIndex], legIndex == currentLegIndex))
        }
        if (currentLegIndex >= selectedLegs.size) {
            // Every leg is picked: the trip they make up, if the response still has it.
            pollResponse.getTrip(selectedLegs)?.let { items.add(CombinedTicketItem(request, pollResponse, it)) }
        } else {
            val sort = searchState.sblSort ?: searchState.defaultSort
            for (selection in pollResponse.getFilteredSortedResults(selectedLegs, currentLegIndex, sort)) {
                items.add(LegOption(currentLegIndex, pollResponse, selection))
            }
        }
        return items
    }

    override fun onSearchStateChanged(layoutManager: LinearLayoutManager) {
        if (shownLegIndex != currentLegIndex) {
            shownLegIndex = currentLegIndex
            layoutManager.scrollToPosition(0)
        }
    }

    private val hostActivity: SBLTabbedSearchResultsActivity?
        get() = activity as? SBLTabbedSearchResultsActivity

    class LegHeader(val legIndex: Int, val selectedLeg: SBLMergedFlightSearchResultLeg?, val isCurrent: Boolean)

    class LegOption(val legIndex: Int, val pollResponse: SBLFlightPollResponse, val selection: SBLFlightPollResponse.LegTripSelection)

    private class AbstractDelegate<T, V>(layoutId: Int, type: Class<T>, factory: ViewFactory<View, V>) :
        AbstractViewHolderDelegate<T, V>(layoutId, type, factory) where V : RecyclerView.ViewHolder, V : Bindable<T>

    /**
     * A tap on a leg makes it the one being picked; the clear button drops a picked leg.
     */
    private inner class LegHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Bindable<LegHeader> {
        private val title: TextView = itemView.findViewById(R.id.title)
        private val subtitle: TextView = itemView.findViewById(R.id.subtitle)
        private val clear: View = itemView.findViewById(R.id.clear)

        override fun bindTo(data: LegHeader) {
            val context = itemView.context
            title.text = context.getString(R.string.FLIGHT_SUMMARY_LEG_HEADER_MULTICITY, (data.legIndex + 1).toString())
            title.isSelected = data.isCurrent
            val selectedLeg = data.selectedLeg
            subtitle.visibility = if (selectedLeg == null) View.GONE else View.VISIBLE
            subtitle.text = selectedLeg?.let { SBLLegSummary.describe(context, it) }
            clear.visibility = if (selectedLeg == null) View.GONE else View.VISIBLE
            clear.setOnClickListener { hostActivity?.clearLeg(data.legIndex) }
            itemView.setOnClickListener { hostActivity?.setCurrentLeg(data.legIndex) }
        }
    }

    /**
     * A tap picks the leg for the leg being chosen.
     */
    private inner class LegOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Bindable<LegOption> {
        private val leg: TextView = itemView.findViewById(R.id.leg)
        private val price: TextView = itemView.findViewById(R.id.price)

        override fun bindTo(data: LegOption) {
            val context = itemView.context
            leg.text = SBLLegSummary.describe(context, SBLMergedFlightSearchResultLeg(data.pollResponse, data.selection.leg))
            price.text = FlightsPriceOption.getFlightsPriceOption().getRoundedPriceDisplay(context, data.pollResponse.currencyCode, data.selection)
            itemView.setOnClickListener { hostActivity?.onLegSelected(data.legIndex, data.selection.leg) }
        }
    }
}
