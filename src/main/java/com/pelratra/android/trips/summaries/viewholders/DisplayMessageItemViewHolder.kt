/*
 * Binds a display-message row by copying the item's header, text and button text into three
 * TextViews, and turns the link TextView into a button that opens item.link in WebViewActivity.
 */
package com.pelratra.android.trips.summaries.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.WebViewActivity
import com.pelratra.android.trips.summaries.adapters.items.TripsDisplayMessageAdapterItem

class DisplayMessageItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Bindable<TripsDisplayMessageAdapterItem> {

    override fun bindTo(item: TripsDisplayMessageAdapterItem) {
        itemView.findViewById<TextView>(R.id.header).text = item.header
        itemView.findViewById<TextView>(R.id.text).text = item.text
        itemView.findViewById<TextView>(R.id.link).text = item.buttonText
        // The listener is set again on each bind, so it uses the current item. The title falls
        // back to the BRAND_NAME string when header is null, and nothing opens when the view has
        // no context.
        itemView.findViewById<TextView>(R.id.link).setOnClickListener { view ->
            view.context?.let { context ->
                WebViewActivity.openURL(
                        context, item.link, item.header ?: context.getString(R.string.BRAND_NAME), true)
            }
        }
    }
}
