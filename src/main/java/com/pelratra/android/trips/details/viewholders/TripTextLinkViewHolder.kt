/*
 * Binds a timeline display message made of text and a link button; tapping the link opens the
 * item's URL in WebViewActivity.
 */
package com.pelratra.android.trips.details.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.WebViewActivity
import com.pelratra.android.trips.details.timeline.TimelineDisplayMessageItem

class TripTextLinkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Bindable<TimelineDisplayMessageItem> {

    override fun bindTo(data: TimelineDisplayMessageItem) {
        itemView.findViewById<TextView>(R.id.text).text = data.text
        itemView.findViewById<TextView>(com.pelratra.android.swoodoo.R.id.link).text = data.buttonText
        // A new listener capturing the current item is set on every bind, so a recycled row never
        // opens the previous item's link.
        itemView.findViewById<TextView>(com.pelratra.android.swoodoo.R.id.link).setOnClickListener(TextLinkClickListener(data))
    }

    private class TextLinkClickListener(private val item: TimelineDisplayMessageItem) : View.OnClickListener {
        override fun onClick(view: View) {
            val context = view.context
            if (context != null) {
                val url = item.link
                // The page title falls back to the brand name when the item has no header.
                val title = item.header ?: context.getString(com.pelratra.android.swoodoo.R.string.BRAND_NAME)
                WebViewActivity.openURL(context, url, title, true)
            }
        }
    }

}
