/*
 * Fills a promo row for a day-of-week search and opens that search when the row is tapped. The
 * label names the destination city, or its airport code when there is no city name. A tap records
 * tracking before it starts the activity.
 */
package com.pelratra.android.streamingsearch.results.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch.DayOfWeekSearchActivity
import com.pelratra.android.streamingsearch.results.list.flight.dayofweeksearch.DayOfWeekTrackingFacade
import com.pelratra.android.swoodoo.R

class DayOfWeekPromoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Bindable<DayOfWeekSearchBanner> {

    private val label = itemView.findViewById<TextView>(R.id.label)

    override fun bindTo(banner: DayOfWeekSearchBanner) {
        label.text = itemView.context.getString(
            R.string.DAY_OF_WEEK_SEARCH_BANNER_LABEL_FRP,
            banner.request.destination.let { it.cityName ?: it.airportCode }
        )
        // This listener is set again on every bind, so a recycled row launches the request of the
        // banner it now shows.
        itemView.setOnClickListener {
            DayOfWeekTrackingFacade.trackOpenedFromResultsPage()

            DayOfWeekSearchActivity.startActivity(itemView.context, banner.request)
        }
    }

}
