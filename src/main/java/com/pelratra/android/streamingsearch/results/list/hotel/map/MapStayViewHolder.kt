/*
 * View holder for one map stay row. It wraps the given view in its binding and, on each bind, asks
 * the injected HotelResultMapper to build the row model from the search context, the click action
 * and the result. The model is then set on the binding.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.map

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import com.pelratra.android.databinding.HotelMapItemBinding
import com.pelratra.android.search.hotels.model.HotelSearchRequest
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.streamingsearch.results.list.hotel.mapping.HotelResultMapper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MapStayViewHolder(view: View) : RecyclerView.ViewHolder(view), KoinComponent {

    private val binding = HotelMapItemBinding.bind(view)
    private val staysSearchHotelMapper: HotelResultMapper by inject()

    fun bindTo(
        searchId: String?,
        request: HotelSearchRequest?,
        currencyCode: String?,
        clickAction: (View, StayResult, VestigoStayResultDetailsTapSource?) -> Unit,
        result: StayResult
    ) {
        // The whole model is replaced on each bind, so nothing from a previously bound result
        // carries over.
        binding.model = staysSearchHotelMapper.mapForMaps(searchId, request, currencyCode, clickAction, result)
    }
}
