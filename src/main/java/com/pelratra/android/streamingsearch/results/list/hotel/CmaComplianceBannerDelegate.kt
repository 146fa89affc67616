/*
 * Registers the compliance banner row with the list adapter, so EuropeanTermsDisclaimerBanner
 * items are inflated from the CMA banner layout and wrapped in a CmaComplianceBannerViewHolder by
 * a factory object.
 */
package com.pelratra.android.streamingsearch.results.list.hotel

import android.view.View
import com.pelratra.android.adapter.AbstractViewHolderDelegate
import com.pelratra.android.core.functions.ViewFactory
import com.pelratra.android.hotels.filters.viewmodel.EuropeanTermsDisclaimerBanner
import com.pelratra.android.swoodoo.R

class CmaComplianceBannerDelegate :
    AbstractViewHolderDelegate<EuropeanTermsDisclaimerBanner, CmaComplianceBannerViewHolder>(
        R.layout.hotel_search_results_cma_compliance_banner,
        EuropeanTermsDisclaimerBanner::class.java,
        BannerViewHolderFactory
    ) {
    /**
     * A stateless singleton that only wraps the inflated view in a holder.
     */
    private object BannerViewHolderFactory : ViewFactory<View, CmaComplianceBannerViewHolder> {
        override fun call(view: View): CmaComplianceBannerViewHolder {
            return CmaComplianceBannerViewHolder(view)
        }
    }
}
