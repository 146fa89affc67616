/*
 * Rx success handler for RoadTripPoiResponse values that takes no action on the received response.
 */
package com.pelratra.android.guides.ui.details.items

import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.guides.models.RoadTripPoiResponse
import io.reactivex.rxjava3.functions.Consumer

object NoOpResultConsumer : Consumer<RoadTripPoiResponse> {
    override fun accept(roadTripPoiResponse: RoadTripPoiResponse) {
        RxUtils.RX3_DO_NOTHING
    }
}
