/*
 * Renders a travel-stats card in one of two layouts: a full view of three value/label stats, or a
 * compact days-on-the-road view. bindTo observes the item's view-model LiveData. Each stats
 * emission runs setTravelStats, which filters the stats through the companion thresholds and picks
 * the layout by how many pass. Separate show and hide commands toggle both containers together.
 * Every card and see-all control forwards taps to the item's listener.
 */
package com.pelratra.android.trips.summaries.viewholders

import android.content.Context
import android.util.Pair
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.pelratra.android.ResourceIds.ViewIds
import com.pelratra.android.adapter.Bindable
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.uicomponents.FitTextView
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.models.stats.TravelStats
import com.pelratra.android.trips.summaries.adapters.items.TripsStatsAdapterItem
import com.pelratra.android.trips.util.EmailSyncStrings
import org.koin.java.KoinJavaComponent
import java.text.NumberFormat
import java.util.concurrent.TimeUnit

class TravelStatsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Bindable<TripsStatsAdapterItem> {

    // Collects the value/label pairs of the stats that reach their thresholds, in display order.
    @OptIn(ExperimentalStdlibApi::class)
    private fun selectStats(context: Context, travelStats: TravelStats): List<Pair<String, String>> {
        // The list holds at most eight pairs, one per check, in the order of these checks, and
        // only the first three reach the full view. For example, numCountries 1, 30 hours and 3
        // airports skip countries but add hours and then airports.
        return buildList {
            // The threshold is compared against the result of getDistanceFlown rather than
            // milesFlown itself. The displayed text comes from getFormattedDistance.
            if (EmailSyncStrings.getDistanceFlown(travelStats.milesFlown) >= MIN_DISTANCE_TRAVELED) {
                add(Pair(
                        EmailSyncStrings.getFormattedDistance(travelStats.milesFlown),
                        EmailSyncStrings.getDistanceFlownLabel(context, travelStats.milesFlown)
                ))
            }
            if (travelStats.timesAroundEarth >= MIN_TIMES_AROUND_EARTH) {
                add(Pair(
                        EmailSyncStrings.getFormattedTimesAroundEarth(context, travelStats.timesAroundEarth),
                        context.getString(R.string.TRAVEL_STATS_AROUND_THE_EARTH_LABEL)
                ))
            }
            if (travelStats.numCountries >= MIN_COUNTRIES_VISITED) {
                add(Pair(
                        travelStats.numCountries.toString(),
                        EmailSyncStrings.getCountriesLabel(context, travelStats.numCountries)
                ))
            }
            // Minutes are truncated to whole hours before the check: 1,530 minutes gives 25 hours
            // and passes, while 1,499 gives 24 and fails.
            val hoursFlown = TimeUnit.MINUTES.toHours(travelStats.minutesFlown).toInt()
            if (hoursFlown >= MIN_HOUR_IN_THE_AIR) {
                add(Pair(
                        NumberFormat.getInstance().format(hoursFlown),
                        EmailSyncStrings.getHoursInAirLabel(context, hoursFlown)
                ))
            }
            if (travelStats.numAirports >= MIN_AIRPORTS_VISITED) {
                add(Pair(
                        travelStats.numAirports.toString(),
                        EmailSyncStrings.getAirportsLabel(context, travelStats.numAirports)
                ))
            }
            if (travelStats.numTimeZones >= MIN_TIME_ZONES_VISITED) {
                add(Pair(
                        travelStats.numTimeZones.toString(),
                        EmailSyncStrings.getTimeZonesLabel(context, travelStats.numTimeZones)
                ))
            }
            // Any positive day count passes this check. This pair uses the short label, while the
            // compact view uses getDaysOnTheRoadLabel.
            if (travelStats.daysTraveled >= MIN_DAYS_ON_THE_ROAD) {
                add(Pair(
                        NumberFormat.getInstance().format(travelStats.daysTraveled),
                        EmailSyncStrings.getDaysOnTheRoadShortLabel(context, travelStats.daysTraveled)
                ))
            }
            if (travelStats.numCities >= MIN_CITIES_VISITED) {
                add(Pair(
                        travelStats.numCities.toString(),
                        EmailSyncStrings.getCitiesLabel(context, travelStats.numCities)
                ))
            }
        }
    }

    private fun setTravelStats(itemView: View, travelStats: TravelStats) {
        val context = itemView.context
        val selectedStats = selectStats(context, travelStats)
        // Three or more passing stats choose the full view, which reads indices 0 to 2, so it must
        // never get a shorter list. Fewer passing stats fall back to the compact view. That view
        // takes the raw TravelStats because it shows days traveled even when that stat failed its
        // threshold.
        when {
            selectedStats.size >= MIN_SELECTED_STATS_COUNT -> showFullView(itemView, selectedStats)
            else -> showCompactView(itemView, travelStats)
        }
    }

    /**
     * Shows the compact container and hides the full one. It then fills in days traveled, their
     * label, and an HTML details text that embeds the trips email address of the selected server,
     * fetched from Koin on each call.
     */
    private fun showCompactView(itemView: View, travelStats: TravelStats) {
        val compactView = itemView.findViewById<View>(ViewIds.compactView)
        compactView.visibility = View.VISIBLE
        itemView.findViewById<View>(ViewIds.fullView).visibility = View.GONE
        itemView.findViewById<View>(ViewIds.compactView).findViewById<TextView>(ViewIds.compactViewValue).text = NumberFormat.getInstance().format(travelStats.daysTraveled)
        itemView.findViewById<View>(ViewIds.compactView).findViewById<TextView>(ViewIds.compactViewLabel).text = EmailSyncStrings.getDaysOnTheRoadLabel(itemView.context, travelStats.daysTraveled)
        itemView.findViewById<View>(ViewIds.compactView).findViewById<TextView>(ViewIds.statsDetails).text = StringUtils.fromHtml(itemView.context.getString(R.string.TRAVEL_STATS_FORWARD_BOOKING_EMAILS_LABEL,
                KoinJavaComponent.get<ServersRepository>(ServersRepository::class.java).selectedServer.tripsEmailAddress))
    }

    private fun showFullView(itemView: View, travelStats: List<Pair<String, String>>) {
        itemView.findViewById<View>(ViewIds.fullView).visibility = View.VISIBLE
        itemView.findViewById<View>(ViewIds.compactView).visibility = View.GONE
        itemView.findViewById<View>(ViewIds.fullView).findViewById<FitTextView>(ViewIds.value1).text = travelStats[0].first
        itemView.findViewById<View>(ViewIds.fullView).findViewById<FitTextView>(ViewIds.label1).text = travelStats[0].second
        itemView.findViewById<View>(ViewIds.fullView).findViewById<FitTextView>(ViewIds.value2).text = travelStats[1].first
        itemView.findViewById<View>(ViewIds.fullView).findViewById<FitTextView>(ViewIds.label2).text = travelStats[1].second
        itemView.findViewById<View>(ViewIds.fullView).findViewById<FitTextView>(ViewIds.value3).text = travelStats[2].first
        itemView.findViewById<View>(ViewIds.fullView).findViewById<FitTextView>(ViewIds.label3).text = travelStats[2].second
    }

    /**
     * The show and hide commands act on both containers at once. After show, both the compact and
     * full views are visible until setTravelStats hides one of them again.
     */
    fun hide() {
        itemView.findViewById<View>(ViewIds.compactView).visibility = View.GONE
        itemView.findViewById<View>(ViewIds.fullView).visibility = View.GONE
    }

    fun show() {
        itemView.findViewById<View>(ViewIds.compactView).visibility = View.VISIBLE
        itemView.findViewById<View>(ViewIds.fullView).visibility = View.VISIBLE
    }

    /**
     * travelStatsViewModel and lifecycleOwner must be non-null or the !! throws. The observers are
     * tied to lifecycleOwner, so LiveData calls them only while that owner is at least started.
     * Null stats emissions are ignored.
     */
    override fun bindTo(item: TripsStatsAdapterItem) {
        item.travelStatsViewModel!!.travelStats.observe(item.lifecycleOwner!!, Observer { travelStats ->
            travelStats?.let { setTravelStats(itemView, it.totalTravelStats) }
        })
        item.travelStatsViewModel!!.showStatsCommand.observe(item.lifecycleOwner!!, Observer { show() })
        item.travelStatsViewModel!!.hideStatsCommand.observe(item.lifecycleOwner!!, Observer { hide() })
        // The listener is read once per bind. All four tap targets, across the full and compact
        // layouts, call onSeeAllStatsPressed, and do nothing when the listener is null.
        val listener = item.listener
        itemView.findViewById<TextView>(ViewIds.seeAll).setOnClickListener {
            listener?.onSeeAllStatsPressed()
        }
        itemView.findViewById<CardView>(ViewIds.card).setOnClickListener {
            listener?.onSeeAllStatsPressed()
        }
        itemView.findViewById<TextView>(ViewIds.seeAllCompact).setOnClickListener {
            listener?.onSeeAllStatsPressed()
        }
        itemView.findViewById<CardView>(ViewIds.cardCompact).setOnClickListener {
            listener?.onSeeAllStatsPressed()
        }
    }

    /**
     * Every threshold is inclusive because each check uses >=. MIN_SELECTED_STATS_COUNT matches
     * the three value/label slots that showFullView fills.
     */
    companion object {
        private const val MIN_SELECTED_STATS_COUNT = 3
        private const val MIN_DISTANCE_TRAVELED = 1000
        private const val MIN_TIMES_AROUND_EARTH = 1
        private const val MIN_COUNTRIES_VISITED = 2
        private const val MIN_HOUR_IN_THE_AIR = 25
        private const val MIN_AIRPORTS_VISITED = 3
        private const val MIN_TIME_ZONES_VISITED = 4
        private const val MIN_DAYS_ON_THE_ROAD = 1
        private const val MIN_CITIES_VISITED = 8
    }
}
