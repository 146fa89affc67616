package com.pelratra.android.guides.ui.details.items

import com.pelratra.android.core.util.RxUtils
import io.reactivex.rxjava3.functions.Consumer

object RxLogErrorFallbackConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // As above, the throwable itself is never handed to the helper.
        RxUtils.rx3LogExceptions()
    }
}
