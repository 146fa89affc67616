/*
 * Wraps a Tooltip as a TooltipController, forwarding every controller call to the Tooltip given to
 * the primary constructor. The secondary constructor builds that Tooltip from an activity and an
 * anchor view. It formats the same percentSavings string into both the title and the body text,
 * then passes the built result on, so callers only use the controller methods afterwards.
 */
package com.pelratra.android.q1.h.tooltip

import android.view.View
import com.pelratra.android.appbase.ui.tooltip.Tooltip
import com.pelratra.android.appbase.ui.tooltip.TooltipController
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.hotels.search.SearchResultStrings

internal class NaverCashbackTooltip(tooltip: Tooltip) : TooltipController by tooltip {
    lateinit var tooltip: Tooltip

    /**
     * When detailsUrl is null, no url is set on the builder, but the link text is still always
     * supplied. The tooltip closes on any touch or with its close button, gets a show duration of
     * 3000 ms, and uses the activity as its lifecycle owner.
     */
    internal constructor(
        activity: NavigationDrawerActivity,
        anchorView: View,
        percentSavings: String,
        detailsUrl: String?
    ) : this(
        Tooltip.Builder(activity)
            .anchor(anchorView)
            .title(
                activity.getString(
                    SearchResultStrings.RankingCriteriaStrings.NAVER_CASHBACK_TOOLTIP_TITLE,
                    percentSavings
                )
            )
            .closeButtonVisible(true)
            .text(
                activity.getString(
                    SearchResultStrings.RankingCriteriaStrings.NAVER_CASHBACK_TOOLTIP_TEXT,
                    percentSavings
                )
            )
            .tooltipUrlText(SearchResultStrings.RankingCriteriaStrings.TOOLTIP_URL_TEXT)
            .closePolicy(Tooltip.ClosePolicy.TOUCH_ANYWHERE)
            .marginStart(SearchResultStrings.Gaps.gap_xxx_large)
            .marginEnd(SearchResultStrings.Gaps.gap_xxx_large)
            .showDuration(3000L)
            .apply { detailsUrl?.let { url(it) } }
            .lifecycleOwner(activity)
            .build()
    )
}
