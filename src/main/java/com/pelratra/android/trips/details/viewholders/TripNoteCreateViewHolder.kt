/*
 * Row for adding a trip note. Tapping the row tracks the tap and opens the create-note screen
 * through TripDetailsActivity, passing the bound item's display name, profile picture and trip id;
 * tapping the map pin tracks it and opens the note place search. Listeners are set once in init
 * and read data only at tap time, so bindTo must run before the row is tapped or the lateinit
 * access throws.
 */
package com.pelratra.android.trips.details.viewholders

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.R
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.trips.details.TripDetailsActivity
import com.pelratra.android.trips.details.timeline.TimelineNoteAddItem
import com.pelratra.android.trips.notes.TripCreateNoteActivity
import com.pelratra.android.trips.tracking.TripsTracker

class TripNoteCreateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Bindable<TimelineNoteAddItem> {

    lateinit var data: TimelineNoteAddItem

    /**
     * A single stateless listener shared by all rows; it finds the activity from the tapped view's
     * context each time.
     */
    private object MapPinClickListener: View.OnClickListener {
        override fun onClick(it: View) {
            TripsTracker.onNoteMapPinTapped()
            ContextUtils.castContextTo(it.context, TripDetailsActivity::class.java)?.goToNotePlaceSearchActivity()
        }

    }

    init {
        itemView.setOnClickListener {
            TripsTracker.onNoteTapped()
            val intent = createTripCreateNoteActivityIntent(it.context)
            ContextUtils.castContextTo(it.context, TripDetailsActivity::class.java)?.goToCreateNoteActivity(intent)
        }
        itemView.findViewById<ImageView>(R.id.tripNoteGeoPin).setOnClickListener(MapPinClickListener)
    }

    private fun createTripCreateNoteActivityIntent(context: Context): Intent {
        // A null display name, profile picture or trip id is passed on as an empty string.
        val displayName = data.displayName ?: ""
        val profilePicture = data.profilePicture ?: ""
        return TripCreateNoteActivity.getIntent(context, displayName, profilePicture, data.tripId.orEmpty())
    }

    override fun bindTo(data: TimelineNoteAddItem) {
        this.data = data
    }
}
