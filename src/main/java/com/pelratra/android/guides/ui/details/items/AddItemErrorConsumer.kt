/*
 * Rx error handler that, on any failure, puts item back into the view model's guidesAdapter at
 * position i and then reports the throwable to CrashReporter.
 */
package com.pelratra.android.guides.ui.details.items

import com.pelratra.android.core.util.CrashReporter
import io.reactivex.rxjava3.functions.Consumer

class AddItemErrorConsumer(
    private val i: Int,
    private val viewModel: GuideDetailViewModel,
    private val item: ItemBase<*>
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        viewModel.guidesAdapter.addItem(i, item)
        CrashReporter.crashlytics(e)
    }
}
