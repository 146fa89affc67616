/*
 * Shows one popular destination in a list row. The constructor styles the row's icon and name text
 * once, and each bind writes the destination name and sets a click handler that passes the bound
 * result to the hosting context's SmartyActionListener.
 */
package com.pelratra.android.smarty.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.ResourceIds
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.frontdoor.commands.FrontDoorSearchUtils
import com.pelratra.android.smarty.SmartyActionListener
import com.pelratra.android.smarty.net.po.PopularDestinationResult
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent

class PopularDestinationHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Bindable<PopularDestinationResult>, KoinComponent {

    init {
        // The ?.let skips icon styling when the row layout has no icon view.
        itemView.findViewById<ImageView>(R.id.icon)?.let(FrontDoorSearchUtils::decorateSmartyIcon)
        FrontDoorSearchUtils.decorateSmartyTextView(itemView.findViewById(com.pelratra.android.swoodoo.R.id.destinationName))
    }

    /**
     * data must not be null, or !! throws. The click handler casts the context, so the hosting
     * context must implement SmartyActionListener.
     */
    override fun bindTo(data: PopularDestinationResult?) {
        val textView: TextView = itemView.findViewById(ResourceIds.ViewIds.destinationName)
        textView.text = data!!.destinationName
        // The lambda captures this bind's data, so a recycled row drops its old listener and
        // reports the item bound most recently.
        itemView.setOnClickListener {
            (itemView.context as SmartyActionListener).onPopularHotelDestinationClicked(data)
        }
    }
}
