/*
 * Single-method functional interface that turns a hotel search state into list items, so it can be
 * implemented with a lambda.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.mapping

import android.view.View
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import com.pelratra.android.search.hotels.model.HotelSearchState
import com.pelratra.android.search.hotels.model.StayResult

fun interface StayResultsMapper {

    /**
     * The click callbacks are passed in so the produced items can wire them to their views.
     */
    fun map(
        search: HotelSearchState,
        resultClickAction: (View, StayResult, Int, Int, VestigoStayResultDetailsTapSource?) -> Unit,
        priceAlertClickAction: (View, StayResult, Int?) -> Unit
    ): List<ListItem>
}
