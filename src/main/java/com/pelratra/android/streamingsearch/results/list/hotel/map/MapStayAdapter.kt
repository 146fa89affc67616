/*
 * Recycler adapter delegate that accepts StayResult items only while the stays feature flag is on.
 * It binds each item through MapStayViewHolder, using the search id, request and currency read
 * from the injected hotel search live data at bind time. The click callback given to the
 * constructor is passed unchanged to every bound row.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.map

import android.view.View
import com.pelratra.android.adapter.AdapterDelegate2
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.vestigo.model.payload.VestigoStayResultDetailsTapSource
import com.pelratra.android.hotels.search.HotelSearchLiveData
import com.pelratra.android.search.hotels.model.StayResult
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MapStayAdapter(
    private val clickAction: (
        view: View,
        item: StayResult,
        tapSource: VestigoStayResultDetailsTapSource?
    ) -> Unit
) : AdapterDelegate2<StayResult, MapStayViewHolder>(
    R.layout.search_stays_results_mapitem_stay,
    StayResult::class.java
), KoinComponent {

    private val appConfig: AppConfig by inject()
    private val search: HotelSearchLiveData by inject()

    /**
     * Even a StayResult is declined when the feature is off, so this delegate then renders no stay
     * rows.
     */
    override fun handlesDataObject(data: Any?): Boolean {
        return super.handlesDataObject(data) && appConfig.Feature_Hotels_Stays()
    }

    override fun createViewHolder(view: View): MapStayViewHolder {
        return MapStayViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: MapStayViewHolder, data: StayResult) {
        // Read again on each bind; if the search has no value yet, all three fields are null and
        // the row is still bound.
        val stateValue = search.value
        val searchId = stateValue?.searchId
        val searchRequest = stateValue?.request
        val currencyCode = stateValue?.currencyCode

        viewHolder.bindTo(
            searchId = searchId,
            request = searchRequest,
            currencyCode = currencyCode,
            clickAction = clickAction,
            result = data
        )
    }
}
