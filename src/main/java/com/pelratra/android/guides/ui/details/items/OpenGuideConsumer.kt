/*
 * Rx success handler that, for a received Guide, posts an OpenGuideEvent with its key, title and
 * road-trip flag, and only then stops the view model's loading state.
 */
package com.pelratra.android.guides.ui.details.items

import com.pelratra.android.guides.models.Guide
import com.pelratra.android.guides.network.request.GuideBookUpdateRequest
import io.reactivex.rxjava3.functions.Consumer

class OpenGuideConsumer(request: GuideBookUpdateRequest, private val viewModel: GuideDetailViewModel) : Consumer<Guide> {
    override fun accept(guide: Guide) {
        viewModel.liveEvents.openGuideLiveEvent.setValue(GuideDetailLiveEvents.OpenGuideEvent(guide.guideKey, guide.title, guide.isRoadTrip))
        viewModel.stopLoading()
    }
}
