/*
 * Rx success handler that passes each emitted Guide to the view model's openGuide method.
 */
package com.pelratra.android.guides.ui.details.items

import com.pelratra.android.guides.models.Guide
import io.reactivex.rxjava3.functions.Consumer

class GuideBookConsumer(i: Int, private val viewModel: GuideDetailViewModel, item: ItemBase<*>) : Consumer<Guide> {
    override fun accept(guideBook: Guide) {
        viewModel.openGuide(guideBook)
    }
}
