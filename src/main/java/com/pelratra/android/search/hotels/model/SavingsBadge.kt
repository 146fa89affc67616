/*
 * Handles taps on a hotel result's savings badge. Tapping the badge opens a tooltip with the
 * savings as a whole percentage and the details link, then records a tooltip-opened tracking
 * event. Koin lazily injects the tracker and the activity info extractor. The badge button does
 * nothing.
 */
package com.pelratra.android.search.hotels.model

import android.app.Activity
import android.content.Context
import android.view.View
import com.pelratra.android.appbase.tracking.TooltipTracker
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.vestigo.service.ActivityInfoExtractor
import com.pelratra.android.q1.h.tooltip.TripBtoZTooltip
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SavingsBadge(val savings: Double?, val detailsUrl: String?) : HotelResultBadgeActions, KoinComponent {
    private val vestigoTracker: TooltipTracker by inject()
    private val vestigoActivityInfoExtractor: ActivityInfoExtractor by inject()

    override fun onBadgeClick(view: View) {
        val context = view.context
        // Savings is a fraction, so 0.237 becomes 23.7, toInt truncates it to 23, and the tooltip
        // shows "23%".
        val savings = ((savings?.times(PERCENT_MULTIPLIER))?.toInt()).toString() + "%"
        // The tooltip appears only when the context is a NavigationDrawerActivity, but the
        // tracking call below runs either way.
        val activity = ContextUtils.castContextTo(view.context, NavigationDrawerActivity::class.java)
        val tooltip = activity?.let {
            TripBtoZTooltip(
                it,
                view,
                savings,
                detailsUrl
            )
        }
        tooltip?.show(view)
        trackVestigoEvent(context)
    }

    override fun onBadgeButtonClick(view: View) {}

    private fun trackVestigoEvent(context: Context) {
        val currentActivity = ContextUtils.castContextTo(context, Activity::class.java)
        val vestigoActivityInfo = currentActivity?.let { vestigoActivityInfoExtractor.extractActivityInfo(it) }
        // The event is skipped when the context is not an Activity or the extractor returns null.
        if (vestigoActivityInfo != null) {
            vestigoTracker.trackTripbtozTooltipOpened(vestigoActivityInfo)
        }
    }

    companion object {
        private const val PERCENT_MULTIPLIER = 100
    }
}
