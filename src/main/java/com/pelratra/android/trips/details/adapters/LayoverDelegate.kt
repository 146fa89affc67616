package com.pelratra.android.trips.details.adapters

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.details.timeline.LayoverItem
import com.pelratra.android.trips.details.viewholders.LayoverViewHolder

/**
 * A layover between two flights, with its connection warning when there is one.
 */
class LayoverDelegate : AbstractViewHolderDelegate<LayoverItem, LayoverViewHolder>(
    R.layout.trip_timeline_layover_item, LayoverItem::class.java,
    { LayoverViewHolder(it) }
)
