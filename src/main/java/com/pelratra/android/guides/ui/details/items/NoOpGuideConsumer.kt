/*
 * Rx success handler for Guide values that takes no action on each emission.
 */
package com.pelratra.android.guides.ui.details.items

import com.pelratra.android.guides.models.Guide
import io.reactivex.rxjava3.functions.Consumer

object NoOpGuideConsumer : Consumer<Guide> {
    override fun accept(guide: Guide) {
        NoOpLongConsumer
    }
}
