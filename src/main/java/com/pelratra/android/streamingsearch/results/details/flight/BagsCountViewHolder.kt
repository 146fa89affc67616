/*
 * Binds a BagsCountItem's carry-on prohibition and bag counts into the FlightBagsIncludedView that
 * the item layout provides.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.streamingsearch.results.list.flight.FlightBagsIncludedView
import com.pelratra.android.swoodoo.R

/**
 * ViewHolder for [BagsCountDelegate].
 */
class BagsCountViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bindTo(data: BagsCountItem) {
        // The view is looked up again on every bind rather than cached, and the first argument
        // passed is always true.
        itemView.findViewById<FlightBagsIncludedView>(R.id.bagsCount).setBags(true, data.carryOnProhibited, data.numCarryOnBags, data.numCheckedBags)
    }
}
