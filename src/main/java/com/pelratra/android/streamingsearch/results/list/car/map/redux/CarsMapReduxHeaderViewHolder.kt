/*
 * Holds a header row's binding and gives each ListHeader to the layout as its view model.
 */
package com.pelratra.android.streamingsearch.results.list.car.map.redux

import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.databinding.StreamingsearchCarsMapReduxResultsListHeaderBinding

class CarsMapReduxHeaderViewHolder(val binding: StreamingsearchCarsMapReduxResultsListHeaderBinding) : RecyclerView.ViewHolder(binding.getRoot()), Bindable<ListHeader> {
    override fun bindTo(data: ListHeader) {
        // This replaces the layout variable, so a recycled holder shows the new header.
        binding.setViewModel(data)
    }

}
