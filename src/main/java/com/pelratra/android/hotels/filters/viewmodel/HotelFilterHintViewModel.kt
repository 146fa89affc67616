/*
 * Immutable holder that serves fixed values through the CheaperPricesHintModel interface: a
 * cheaper-result count, an optional hidden price string and an optional click listener.
 */
package com.pelratra.android.hotels.filters.viewmodel

import android.view.View
import com.pelratra.android.streamingsearch.results.list.CheaperPricesHintModel

data class HotelFilterHintViewModel(
    private val cheaperCount: Int,
    private val cheapestHiddenPrice: String?,
    private val clickAction: View.OnClickListener?
) : CheaperPricesHintModel {

    override fun getCheaperCount(): Int = cheaperCount

    override fun getCheapestHiddenPrice(): String? = cheapestHiddenPrice

    override fun getClickAction(): View.OnClickListener? = clickAction
}
