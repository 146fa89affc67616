/*
 * Describes what the no-or-low-results area binds to: the items, layout manager and decorations of
 * a nested RecyclerView, an icon, two nullable explanation texts, and the clear-all button's Int
 * visibility and click listener.
 */
package com.pelratra.android.streamingsearch.results.list.common

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.ui.binding.ListItem

interface NoOrLowResultsModel {
    val items: List<ListItem>

    fun getRecyclerViewLayoutManager(context: Context): RecyclerView.LayoutManager

    val recyclerViewItemDecorations: List<RecyclerView.ItemDecoration>

    val momondoIconResId: Int

    val explanationTitleText: CharSequence?

    val explanationSubtitleText: CharSequence?

    val clearAllButtonVisibility: Int

    val onClearAllButtonClick: View.OnClickListener
}
