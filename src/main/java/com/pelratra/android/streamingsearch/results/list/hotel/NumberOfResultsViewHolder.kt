/*
 * Shows the hotel results banner text. The result count and the night count each become a plural
 * phrase, both go into one summary string, and a helper then makes part of that string bold.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelratra.android.adapter.Bindable
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.hotels.filters.viewmodel.HotelNumberOfResultsBanner
import com.pelratra.android.swoodoo.R

class NumberOfResultsViewHolder(parent: View) : RecyclerView.ViewHolder(parent), Bindable<HotelNumberOfResultsBanner> {

    private val searchSummary: TextView

    init {
        searchSummary = parent.findViewById(R.id.searchSummaryText)
    }

    override fun bindTo(data: HotelNumberOfResultsBanner) {
        // The count is passed twice, once to choose the plural form and once as the value
        // formatted into it.
        val resultsString = itemView.resources.getQuantityString(R.plurals.NUMBER_OF_HOTEL_RESULTS, data.numberOfResults, data.numberOfResults)
        val nightsString = itemView.resources.getQuantityString(R.plurals.TRIP_NUMBER_OF_NIGHTS, data.numberOfNights, data.numberOfNights)
        val summary = ViewUtils.makeSubstringBold(itemView.context.getString(R.string.HOTELS_SEARCH_NUMBER_OF_RESULTS, resultsString, nightsString))
        searchSummary.text = summary
    }
}
