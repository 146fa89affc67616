/*
 * Declares how label text is produced for stays filters: reviews, star ratings, location and
 * price. Each method takes a Context and returns a String. The price method overrides the
 * PriceLabelGenerator declaration with the same signature.
 */
package com.pelratra.android.hotels.search.controller

import android.content.Context
import com.pelratra.android.filters.label.PriceLabelGenerator
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.filters.model.PriceRangeFilter
import com.pelratra.android.search.hotels.filters.model.HotelLocationFilter

interface StaysFilterLabelGenerator : PriceLabelGenerator {

    fun generateLabelForStaysReviews(context: Context, filter: List<OptionFilter>): String

    /**
     * isStarsProhibited is supplied together with the star options.
     */
    fun generateLabelForStaysStars(context: Context, isStarsProhibited: Boolean, filter: List<OptionFilter>): String

    fun generateLabelForStaysLocation(context: Context, filter: HotelLocationFilter?): String

    override fun generateLabelForPrice(context: Context, filter: PriceRangeFilter, priceExtensionText: String): String
}
