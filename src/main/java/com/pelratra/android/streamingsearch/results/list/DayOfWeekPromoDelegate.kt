/*
 * Binds day-of-week search banners to a list row layout, building a DayOfWeekPromoViewHolder for
 * each inflated view.
 */
package com.pelratra.android.streamingsearch.results.list

import android.view.View
import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.core.functions.ViewFactory
import com.pelratra.android.swoodoo.R

class DayOfWeekPromoDelegate : AbstractViewHolderDelegate<DayOfWeekSearchBanner, DayOfWeekPromoViewHolder>(
    R.layout.streamingsearch_flights_results_listitem_day_of_week_search_promo,
    DayOfWeekSearchBanner::class.java, DayOfWeekPromoViewFactory()
) {

    /**
     * Wraps each inflated row view in a new holder and does nothing else.
     */
    private class DayOfWeekPromoViewFactory : ViewFactory<View, DayOfWeekPromoViewHolder> {

        override fun call(v: View): DayOfWeekPromoViewHolder {
            return DayOfWeekPromoViewHolder(v)
        }
    }
}
