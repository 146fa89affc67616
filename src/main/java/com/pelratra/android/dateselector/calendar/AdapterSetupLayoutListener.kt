/*
 * Waits for the given view's layout, then removes the fragment's layoutListener from the recycler
 * view's tree observer and asks the fragment to build and attach its adapter.
 */
package com.pelratra.android.dateselector.calendar

import android.view.View
import com.pelratra.android.core.util.ViewLayoutListener
import com.pelratra.android.dateselector.widgets.DragSelectRecyclerView

internal class AdapterSetupLayoutListener(
    private val recyclerView: DragSelectRecyclerView,
    view: View,
    private val fragment: CalendarFragment
) : ViewLayoutListener<View>(view) {

    override fun onLayout() {
        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(fragment.layoutListener)

        // The view model is read at layout time, not at construction.
        val viewModel = fragment.viewModel
        fragment.setupAndSetAdapter(viewModel)
    }
}
