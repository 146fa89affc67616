/*
 * A file-private RxJava Consumer that takes each emitted list of DataItem and passes it to
 * RxUtils.doNothingWith.
 */
package com.pelratra.android.streamingsearch.results.list.sblflight

import com.pelratra.android.core.data.DataItem
import com.pelratra.android.core.util.RxUtils
import io.reactivex.rxjava3.functions.Consumer

private object NoOpListConsumer : Consumer<List<DataItem>> {
    override fun accept(list: List<DataItem>) {
        RxUtils.doNothingWith(list)
    }
}
