package com.pelratra.android.streamingsearch.results.list.car.map.redux

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.adapter.AdapterDelegate
import com.pelratra.android.databinding.StreamingsearchCarsMapReduxResultsListHeaderBinding
import com.pelratra.android.swoodoo.R

class CarsMapReduxHeaderAdapter : AdapterDelegate<CarMapListHeader, CarsMapReduxHeaderViewHolder> {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself.
        val binding = StreamingsearchCarsMapReduxResultsListHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CarsMapReduxHeaderViewHolder(binding)
    }

    override fun onBindViewHolderInternal(holder: CarsMapReduxHeaderViewHolder, data: CarMapListHeader, dataObjectsSize: Int) {
        holder.bindTo(data)
    }

    /**
     * Only items this returns true for are passed to cast.
     */
    override fun handlesDataObject(data: Any?): Boolean = data is CarMapListHeader

    /**
     * Throws ClassCastException for anything handlesDataObject rejects.
     */
    override fun cast(data: Any?): CarMapListHeader = data as CarMapListHeader

    override val layoutId: Int
        get() = R.layout.streamingsearch_cars_map_redux_results_list_header
}
