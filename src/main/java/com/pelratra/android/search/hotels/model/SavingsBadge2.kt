/*
 * Handles taps on a hotel result's savings badge. A tap shows a tooltip, anchored to the tapped
 * view, with the savings as a whole percentage and the details link, then records a tooltip-opened
 * event. The tracker and the activity-info extractor are injected lazily through Koin.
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

class SavingsBadge2(
    val savings: Double?,
    val detailsUrl: String?
) : HotelResultBadgeActions, KoinComponent {

    private val vestigoTracker: TooltipTracker by inject()

    private val vestigoActivityInfoExtractor: ActivityInfoExtractor by inject()

    override fun onBadgeClick(view: View) {
        val context = view.context
        // Savings is read as a fraction: 0.237 times 100 gives 23.7, and toInt truncates that to
        // 23, so the text is 23%.
        val text = (savings?.times(PERCENT_MULTIPLIER))?.toInt().toString() + "%"
        // The tooltip appears only when the view's context resolves to a NavigationDrawerActivity;
        // otherwise nothing is shown, but tracking still runs.
        val contextClass = ContextUtils.castContextTo(view.context, NavigationDrawerActivity::class.java)
        val tooltip =
            contextClass?.let { TripBtoZTooltip(it, view, text, detailsUrl) }
        tooltip?.show(view)
        trackVestigoEvent(context)
    }

    override fun onBadgeButtonClick(view: View) {
    }

    private fun trackVestigoEvent(context: Context) {
        val activityInfo = ContextUtils.castContextTo<Activity?>(context, Activity::class.java)?.let {
            vestigoActivityInfoExtractor.extractActivityInfo(it)
        }
        // The event is tracked only when the context resolves to an Activity, whether or not the
        // tooltip was shown.
        if (activityInfo != null) {
            vestigoTracker.trackTripbtozTooltipOpened(activityInfo)
        }
    }

    companion object {
        private const val PERCENT_MULTIPLIER = 100
    }
}
