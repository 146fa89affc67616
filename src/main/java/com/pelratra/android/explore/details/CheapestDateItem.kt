/*
 * A list row that shows one date range with its lowest predicted price and is bound to its layout
 * through data binding.
 */
package com.pelratra.android.explore.details

import android.content.Context
import android.view.View
import com.pelratra.android.appbase.DateRangeFormatter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch.FlexWeekPrediction
import com.pelratra.android.swoodoo.R

/**
 * The primary constructor is private, so rows are built from a prediction through the secondary
 * constructor, which formats both strings once.
 */
class CheapestDateItem private constructor(val date: String, val price: String, val clickListener: View.OnClickListener): ListItem {

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        // 101 is the data binding variable id of the item
        return ListItem.BindingGenerator(R.layout.explore_map_bottom_sheet_cheapest_dates_item, 101)
    }

    /**
     * Formats the prediction's start and end as a date range. The minimum price is converted with
     * toInt, which drops any fraction, before it is formatted. A missing price becomes an empty
     * string, so the row shows no price.
     */
    constructor(context: Context, prediction: FlexWeekPrediction, priceFormatter: PriceFormatter, currencyCode: String, clickListener: View.OnClickListener): this(
            date = DateRangeFormatter(context, prediction.startLocalDate, prediction.endLocalDate, true, false).formatDates(),
            price = prediction.minPrice?.let { priceFormatter.formatPriceRounded(it.toInt(), currencyCode) }.orEmpty(),
            clickListener = clickListener
    )
}
