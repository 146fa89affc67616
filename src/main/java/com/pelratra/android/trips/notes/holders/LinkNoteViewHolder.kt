/*
 * Binds a link note into a list row by filling the title, URL and description text and loading the
 * preview image with Picasso. Only editable items show a remove button, which forwards the item's
 * stored position to the hosting TripCreateNoteActivity. A tap anywhere on the row opens the URL,
 * and a Snackbar appears when no browser can handle it.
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
import com.pelratra.android.core.util.UrlUtil
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.notes.TripCreateNoteActivity
import com.pelratra.android.trips.notes.model.TripNoteItem
import com.squareup.picasso.Picasso

class LinkNoteViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView),
    Bindable<TripNoteItem.LinkItem> {

    override fun bindTo(data: TripNoteItem.LinkItem?) {
        // With null data nothing is touched, so the row keeps whatever it showed from its previous
        // bind.
        data?.let {
            with(itemView) {
                findViewById<TextView>(ResourceIds.id.tripNoteLinkTitle).text = data.title
                findViewById<TextView>(ResourceIds.id.tripNoteLinkUrl).text = data.url
                findViewById<TextView>(ResourceIds.id.tripNoteLinkDescription).text = data.description

                // The link icon stays in the image view until the image at imageUrl has loaded.
                Picasso
                    .get()
                    .load(data.imageUrl)
                    .placeholder(R.drawable.ic_note_link)
                    .into(findViewById<ImageView>(ResourceIds.id.tripNoteLinkPreviewImageView))

                if (data.isEditable) {
                    val tripNoteLinkRemove = findViewById<ImageView>(ResourceIds.id.tripNoteLinkRemove)
                    tripNoteLinkRemove.visibility = View.VISIBLE

                    tripNoteLinkRemove.setOnClickListener {
                        // The position comes from the item at bind time, not from the holder's
                        // current adapter position; when castContextTo yields null the tap does
                        // nothing.
                        ContextUtils.castContextTo(itemView.context, TripCreateNoteActivity::class.java)?.removeLink(data.position)
                    }
                } else {
                    findViewById<ImageView>(ResourceIds.id.tripNoteLinkRemove).visibility = View.GONE
                }

                // The listener goes on the whole itemView, so any tap outside the remove button
                // opens the link.
                setOnClickListener {
                    UrlUtil.openUrl(
                        data.url,
                        it.context,
                        PendingAction { Snackbar.make(it, R.string.TRIPS_NOTES_NO_BROWSER_AVAILABLE, Snackbar.LENGTH_LONG).show() })
                }
            }
        }
    }

}
