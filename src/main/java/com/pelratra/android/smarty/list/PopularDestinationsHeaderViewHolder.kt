package com.pelratra.android.smarty.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.ResourceIds
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.frontdoor.commands.FrontDoorSearchUtils
import com.pelratra.android.smarty.model.PopularDestinationsHeader
import com.pelratra.android.swoodoo.R

/**
 * The {@link ViewHolder} implementation for {@link PopularDestinationsHeader} data items which defines the way header
 * row is treated when displaying Smarty destinations.
 */
class PopularDestinationsHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Bindable<PopularDestinationsHeader> {
    /**
     * Styling happens once at creation, through an R.id lookup.
     */
    init {
        FrontDoorSearchUtils.decorateSmartyTextView(itemView.findViewById(R.id.popularDestinationsHeader))
    }

    override fun bindTo(item: PopularDestinationsHeader) {
        // This lookup goes through ResourceIds.ViewIds rather than R.id and repeats on every bind.
        val popularDestinationsHeader: TextView = itemView.findViewById(ResourceIds.ViewIds.popularDestinationsHeader)
        // cityName fills the format argument of SMARTY_POPULAR_FROM.
        popularDestinationsHeader.text = itemView.context.getString(R.string.SMARTY_POPULAR_FROM, item.cityName)
    }
}
