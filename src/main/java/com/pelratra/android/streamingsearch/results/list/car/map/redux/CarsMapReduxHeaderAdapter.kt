/*
 * Supplies the header row for a RecyclerView built from adapter delegates. handlesDataObject
 * claims ListHeader items, onCreateViewHolder inflates the header binding into a
 * CarsMapReduxHeaderViewHolder, and onBindViewHolderInternal casts the item and passes it to
 * bindTo.
 */
package com.pelratra.android.streamingsearch.results.list.car.map.redux

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.adapter.AdapterDelegate
import com.pelratra.android.databinding.StreamingsearchCarsMapReduxResultsListHeaderBinding
import com.pelratra.android.swoodoo.R

class CarsMapReduxHeaderAdapter : AdapterDelegate<ListHeader, CarsMapReduxHeaderViewHolder> {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = StreamingsearchCarsMapReduxResultsListHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CarsMapReduxHeaderViewHolder(binding)
    }

    /**
     * Both casts throw ClassCastException on a foreign holder or item, so binding relies on
     * handlesDataObject having matched first.
     */
    override fun onBindViewHolderInternal(holder: RecyclerView.ViewHolder, data: Any?, dataObjectsSize: Int) {
        (holder as CarsMapReduxHeaderViewHolder).bindTo(cast(data))
    }

    override fun handlesDataObject(data: Any?): Boolean = data is ListHeader

    override fun cast(data: Any?): ListHeader = data as ListHeader

    override fun getLayoutId(): Int =
        R.layout.streamingsearch_cars_map_redux_results_list_header
}
