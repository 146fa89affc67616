package com.pelratra.android.guides.ui.details.items

import com.pelratra.android.core.util.RxUtils
import io.reactivex.rxjava3.functions.Consumer

object RxLogErrorConsumerAlt : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // The throwable is passed on to the RxUtils logging consumer.
        RxUtils.rx3LogExceptions().accept(throwable)
    }
}
