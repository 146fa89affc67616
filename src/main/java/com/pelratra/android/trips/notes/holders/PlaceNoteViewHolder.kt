/*
 * Binds a saved place into a list row by showing its name and address and a remove button for
 * editable items only. Removal forwards the holder's layout position to the hosting
 * TripCreateNoteActivity. A row tap opens a map for the place, and a Snackbar appears when nothing
 * can handle it.
 */
package com.pelratra.android.trips.notes.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.ResourceIds
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.notes.TripCreateNoteActivity
import com.pelratra.android.trips.notes.model.TripNoteItem
import com.pelratra.android.trips.util.PlaceMapUtils

class PlaceNoteViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView),
    Bindable<TripNoteItem.PlaceItem> {

    override fun bindTo(data: TripNoteItem.PlaceItem?) {
        data?.let {
            with(itemView) {
                findViewById<TextView>(ResourceIds.id.tripNotePlaceName).text = data.name
                findViewById<TextView>(ResourceIds.id.tripNotePlaceAddress).text = data.address

                if (data.isEditable) {
                    val tripNotePlaceRemove = findViewById<ImageView>(ResourceIds.id.tripNotePlaceRemove)
                    tripNotePlaceRemove.visibility = View.VISIBLE

                    tripNotePlaceRemove.setOnClickListener {
                        // layoutPosition is read when the button is tapped, not when the row is
                        // bound, so it follows later list moves.
                        ContextUtils.castContextTo(itemView.context, TripCreateNoteActivity::class.java)?.removePlace(layoutPosition)
                    }
                } else {
                    val tripNotePlaceRemove = findViewById<ImageView>(ResourceIds.id.tripNotePlaceRemove)
                    tripNotePlaceRemove.visibility = View.GONE
                    // Clearing the listener stops a recycled row from keeping the remove action of
                    // an editable item it showed before.
                    tripNotePlaceRemove.setOnClickListener(null)
                }

                setOnClickListener {
                    // The query joins name and address, so a name of "Cafe" and an address of
                    // "Main St 1" give "Cafe, Main St 1", passed along with placeId.
                    PlaceMapUtils.openMap(
                        "${data.name}, ${data.address}",
                        data.placeId,
                        it.context,
                        PendingAction { Snackbar.make(it, R.string.TRIPS_NOTES_NO_BROWSER_AVAILABLE, Snackbar.LENGTH_LONG).show() })
                }
            }
        }
    }
}
