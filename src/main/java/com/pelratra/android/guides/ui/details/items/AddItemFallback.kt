/*
 * Fallback callback with no Throwable to receive: it re-inserts item at position i in
 * guidesAdapter, then builds its own RuntimeException to report.
 */
package com.pelratra.android.guides.ui.details.items

import com.pelratra.android.core.util.CrashReporter

class AddItemFallback(private val i: Int, private val viewModel: GuideDetailViewModel, private val item: ItemBase<*>) : () -> Unit {
    override fun invoke() {
        viewModel.guidesAdapter.addItem(i, item)
        CrashReporter.crashlytics(RuntimeException("User deleted item, but Guide Key was null"))
    }
}
