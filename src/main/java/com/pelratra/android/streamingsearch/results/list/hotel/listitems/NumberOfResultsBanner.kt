/*
 * Builds a list item whose summary combines a result count and a night count into one string with
 * part of it made bold, and binds it through the given layout.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.content.Context
import android.text.SpannableString
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.swoodoo.R

/**
 * The two text defaults choose a plural form by count and also fill that count in, so 1 and 3
 * nights get different wording; callers may pass their own texts instead.
 */
class NumberOfResultsBanner(
        numberOfNights: Int,
        numberOfResults: Int,
        context: Context,
        resultsText: String = context.resources.getQuantityString(R.plurals.NUMBER_OF_HOTEL_RESULTS, numberOfResults, numberOfResults),
        nightsText: String = context.resources.getQuantityString(R.plurals.TRIP_NUMBER_OF_NIGHTS, numberOfNights, numberOfNights)
) : ListItem {

    /**
     * Built once at construction; later changes to the inputs do not reach it.
     */
    val searchSummaryText: SpannableString = ViewUtils.makeSubstringBold(context.getString(R.string.HOTELS_SEARCH_NUMBER_OF_RESULTS, resultsText, nightsText))

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        return ListItem.BindingGenerator(R.layout.search_stays_results_listitem_number_of_results_banner, 49)
    }
}
