/*
 * Rx handler for Long values that only passes each value to RxUtils.doNothingWith.
 */
package com.pelratra.android.guides.ui.details.items

import com.pelratra.android.core.util.RxUtils
import io.reactivex.rxjava3.functions.Consumer

object NoOpLongConsumerAlt : Consumer<Long> {
    override fun accept(value: Long) {
        RxUtils.doNothingWith(value)
    }
}
