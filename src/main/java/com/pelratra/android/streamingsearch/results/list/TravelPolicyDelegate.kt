/*
 * Binds travel policy banners to their list row layout. The factory builds a new
 * TravelPolicyBannerViewHolder for each inflated view.
 */
package com.pelratra.android.streamingsearch.results.list

import android.view.View
import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.core.functions.ViewFactory
import com.pelratra.android.k4b.TravelPolicyBanner
import com.pelratra.android.swoodoo.R

class TravelPolicyDelegate : AbstractViewHolderDelegate<TravelPolicyBanner, TravelPolicyBannerViewHolder>(
    R.layout.streamingsearch_results_listitem_travel_policy,
    TravelPolicyBanner::class.java,
    TravelPolicyViewFactory()
) {

    private class TravelPolicyViewFactory : ViewFactory<View, TravelPolicyBannerViewHolder> {
        override fun call(v: View): TravelPolicyBannerViewHolder {
            return TravelPolicyBannerViewHolder(v)
        }
    }
}
