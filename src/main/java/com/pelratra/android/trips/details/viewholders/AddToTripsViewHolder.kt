/*
 * Binds the card that offers to add a shared trip to the user's own trips: it fills the title with
 * the trip name and wires the two buttons to the hosting TripDetailsActivity. The activity comes
 * from the item view's context and may be null, in which case both listeners do nothing on tap.
 */
package com.pelratra.android.trips.details.viewholders

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.details.TripDetailsActivity
import com.pelratra.android.trips.details.timeline.TripNameItem

class AddToTripsViewHolder(view: View) : RecyclerView.ViewHolder(view), Bindable<TripNameItem> {

    override fun bindTo(data: TripNameItem?) {
        // With a null item the title keeps the text from the previous bind, but the buttons are
        // still rewired below.
        if (data != null) {
            itemView.findViewById<TextView>(com.pelratra.android.R.id.title).text = itemView.context.getString(R.string.ADD_TO_TRIPS_CARD_TEXT, data.tripName)
        }

        // Fresh listeners are set on every bind, replacing the ones from earlier binds of this
        // recycled row.
        val activity = ContextUtils.castContextTo(itemView.context, TripDetailsActivity::class.java)
        itemView.findViewById<TextView>(com.pelratra.android.R.id.noThanksButton).setOnClickListener(NoThanksClickListener(activity))
        itemView.findViewById<Button>(com.pelratra.android.R.id.addToTripsButton).setOnClickListener(AddToTripsClickListener(activity))
    }

    private class NoThanksClickListener(private val activity: TripDetailsActivity?) : View.OnClickListener {

        override fun onClick(v: View) {
            activity?.removeAddSharedTripToTripsAdapterItem()
        }
    }

    private class AddToTripsClickListener(private val activity: TripDetailsActivity?) : View.OnClickListener {

        override fun onClick(v: View) {
            activity?.addSharedTripToUserTrips()
        }
    }

}
