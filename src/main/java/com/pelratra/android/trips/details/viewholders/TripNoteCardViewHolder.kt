/*
 * Binds a trip note to the row, whose root view must be a TripNoteCardView, and keeps the last
 * bound note in data.
 */
package com.pelratra.android.trips.details.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.trips.details.timeline.TripNoteDisplay
import com.pelratra.android.trips.views.TripNoteCardView

class TripNoteCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Bindable<TripNoteDisplay> {

    var data: TripNoteDisplay? = null

    override fun bindTo(data: TripNoteDisplay) {
        this.data = data
        (itemView as TripNoteCardView).setupWithTripNote(data)
    }
}
