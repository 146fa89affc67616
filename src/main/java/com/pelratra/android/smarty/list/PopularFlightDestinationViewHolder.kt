/*
 * Binds a popular flight destination row. Construction styles the icon, if there is one, and the
 * name text once. Each bindTo call fills the name from the destination's city name and airport
 * code, then sets a click listener that passes that destination to the SmartyActionListener that
 * the item view's Context is expected to be.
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
import com.pelratra.android.smarty.net.po.PopularFlightDestination
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent

/**
 * ViewHolder for {@link PopularFlightDestination} items; clicks are forwarded to the {@link SmartyActionListener} context.
 */
class PopularFlightDestinationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    Bindable<PopularFlightDestination>, KoinComponent {
    init {
        // The nullable lookup with ?. skips icon styling when the inflated layout has no icon
        // view, so layouts without one still build.
        itemView.findViewById<ImageView?>(R.id.icon)?.apply {
            FrontDoorSearchUtils.decorateSmartyIcon(this)
        }
        itemView.findViewById<TextView>(com.pelratra.android.swoodoo.R.id.flightDestinationName)
            .apply {
                FrontDoorSearchUtils.decorateSmartyTextView(this)
            }
    }

    override fun bindTo(destination: PopularFlightDestination) {
        val context = itemView.context
        itemView.findViewById<TextView>(ResourceIds.ViewIds.flightDestinationName)
            .apply {
                text = context.getString(com.pelratra.android.swoodoo.R.string.NAME_AND_PARENTHETICAL_CODE, destination.cityName, destination.destinationAirport)
            }

        // A new listener is set on every bind and replaces the previous one, so a recycled row
        // reports the destination it currently shows, not an earlier one.
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The Context is cast directly. If it is not a SmartyActionListener, the click
                // throws ClassCastException.
                val listener = itemView.context as SmartyActionListener
                listener.onPopularFlightDestinationClicked(destination)
            }
        })
    }
}
