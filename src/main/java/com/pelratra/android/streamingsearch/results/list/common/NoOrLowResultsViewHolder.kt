/*
 * Wraps one no-or-low-results item view, creating its data binding once per holder; bindTo only
 * swaps the model, so how each field reaches the screen lives in the layout's binding expressions.
 */
package com.pelratra.android.streamingsearch.results.list.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.databinding.StreamingsearchResultsListitemNoOrLowResultsAreaV2Binding

class NoOrLowResultsViewHolder(
    parent: View,
) :
    RecyclerView.ViewHolder(parent),
    Bindable<NoOrLowResultsModel> {

    private val binding = StreamingsearchResultsListitemNoOrLowResultsAreaV2Binding.bind(parent)

    override fun bindTo(data: NoOrLowResultsModel) {
        binding.model = data
    }
}
