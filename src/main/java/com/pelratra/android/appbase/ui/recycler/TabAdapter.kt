/*
 * RecyclerView adapter base that also exposes a list of tab view models.
 */
package com.pelratra.android.appbase.ui.recycler

import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.appbase.ui.TabViewModel

abstract class TabAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    abstract val tabs: List<TabViewModel>
}
