/*
 * Declares one method that turns a price range filter and currency code into a label.
 */
package com.pelratra.android.filters.label

import android.content.Context
import com.pelratra.android.search.filters.model.PriceRangeFilter

interface PriceLabelGenerator {
    fun generateLabelForPrice(context: Context, filter: PriceRangeFilter, currencyCode: String): String
}
