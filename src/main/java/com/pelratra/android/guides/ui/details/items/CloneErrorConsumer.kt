/*
 * Rx error handler that reacts to every failure the same way, by calling the view model's
 * onCloneGuideError.
 */
package com.pelratra.android.guides.ui.details.items

import com.pelratra.android.guides.network.request.GuideBookUpdateRequest
import io.reactivex.rxjava3.functions.Consumer

class CloneErrorConsumer(request: GuideBookUpdateRequest, private val viewModel: GuideDetailViewModel) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        viewModel.onCloneGuideError()
    }
}
