/*
 * Ties TripNameItem entries to the trip_details_add_to_trips_layout layout and a lambda that wraps
 * the given view in an AddToTripsViewHolder.
 */
package com.pelratra.android.trips.details.adapters

import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.details.timeline.TripNameItem
import com.pelratra.android.trips.details.viewholders.AddToTripsViewHolder

class AddToTripsDelegate : AbstractViewHolderDelegate<TripNameItem, AddToTripsViewHolder>(
    R.layout.trip_details_add_to_trips_layout, TripNameItem::class.java,
    { AddToTripsViewHolder(it) }
)
