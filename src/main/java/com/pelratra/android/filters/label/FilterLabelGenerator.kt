/*
 * Declares the labels shown for filters: the price label inherited from PriceLabelGenerator, plus
 * labels for car passenger and bag range filters.
 */
package com.pelratra.android.filters.label

import android.content.Context
import com.pelratra.android.search.filters.model.PriceRangeFilter
import com.pelratra.android.search.filters.model.RangeFilter

interface FilterLabelGenerator : PriceLabelGenerator {

    /**
     * The same signature as the inherited method, so one implementation satisfies both interfaces.
     */
    override fun generateLabelForPrice(context: Context, filter: PriceRangeFilter, currencyCode: String): String
    fun generateLabelForCarsPassengers(context: Context, filter: RangeFilter): String
    fun generateLabelForCarsBags(context: Context, filter: RangeFilter): String
}
