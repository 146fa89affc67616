/*
 * Wraps a Tooltip shown when filters are reapplied to a search, and forwards every
 * TooltipController call to it. The secondary constructor builds the Tooltip in buildTooltip,
 * which picks the text from the count, then passes it to the primary constructor.
 */
package com.pelratra.android.filters.label

import android.view.View
import com.pelratra.android.appbase.R
import com.pelratra.android.appbase.ui.tooltip.Tooltip
import com.pelratra.android.appbase.ui.tooltip.TooltipController
import com.pelratra.android.common.view.NavigationDrawerActivity

/**
 * A wrapper for a [Tooltip] that is displayed when filters have been reapplied to a search.
 */
class ReappliedFiltersTooltip(tooltip: Tooltip) : TooltipController by tooltip {

    /**
     * Reassigning this property does not change the delegate: TooltipController calls still go to
     * the Tooltip passed to the constructor.
     */
    var tooltip: Tooltip = tooltip

    constructor(
        activity: NavigationDrawerActivity,
        anchorView: View,
        highPriorityFilterMessage: String,
        reappliedCount: Int
    ) : this(buildTooltip(activity, anchorView, highPriorityFilterMessage, reappliedCount))

    companion object {
        private fun buildTooltip(
            activity: NavigationDrawerActivity,
            anchorView: View,
            highPriorityFilterMessage: String,
            reappliedCount: Int
        ): Tooltip {
            // A count of 1 uses the single string with only the message. Otherwise both the plural
            // quantity and the argument are the count minus one, so a count of 3 uses 2.
            val tooltipText =
                if (reappliedCount == 1) activity.getString(R.string.REAPPLIED_FILTERS_TOOLTIP_SINGLE, highPriorityFilterMessage)
                else activity.resources.getQuantityString(R.plurals.REAPPLIED_FILTERS_TOOLTIP, reappliedCount - 1, highPriorityFilterMessage, reappliedCount - 1)

            // Built with no title or close button, and it closes on a touch anywhere.
            return Tooltip.Builder(activity)
                .anchor(anchorView)
                .closeButtonVisible(false)
                .text(tooltipText)
                .titleVisible(false)
                .closePolicy(Tooltip.ClosePolicy.TOUCH_ANYWHERE)
                .marginStart(R.dimen.gap_large)
                .marginEnd(R.dimen.gap_large)
                .showDuration(0L)
                .lifecycleOwner(activity)
                .build()
        }

    }
}
