/*
 * Binds an inline ad row in flight results, filling its text, logo and price slots from smart
 * prices built from the ad and the latest poll response. bindTo must run before any getter,
 * because it sets the lateinit ad item and price list that every FlightAdViewHolder override
 * reads. It then calls the inherited bind(). Clicks and impressions go to the hosting activity
 * only when one is present.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.view.View
import com.pelratra.android.preferences.FlightsPriceOption
import com.pelratra.android.streamingsearch.model.StreamingProvider
import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse
import com.pelratra.android.streamingsearch.model.flight.FlightProvider
import com.pelratra.android.streamingsearch.model.inlineads.KNInlineAd
import com.pelratra.android.streamingsearch.model.inlineads.smartprices.SmartPrice
import com.pelratra.android.streamingsearch.model.inlineads.smartprices.SmartPrices
import com.pelratra.android.streamingsearch.model.inlineads.v2.KNInlineAdV2
import com.pelratra.android.streamingsearch.results.list.InlineAdItem

class InlineAdPriceViewHolder constructor(itemView: View) : FlightAdViewHolder(itemView) {

    companion object {
        /**
         * Caps the slot count reported on click, even when more prices exist.
         */
        private const val MAX_VISIBLE_PRICE_SLOTS = 2
    }
    ///////////////////////////////////////////////////////////////////////////
    // Fields
    ///////////////////////////////////////////////////////////////////////////

    private lateinit var inlineAdImpression: InlineAdItem
    private lateinit var prices: List<SmartPrice>

    /**
     * The cast runs on each read, so the bound ad must be a KNInlineAdV2.
     */
    private val ad: KNInlineAdV2
        get() = inlineAdImpression.ad as KNInlineAdV2

    ///////////////////////////////////////////////////////////////////////////
    // Helper methods
    ///////////////////////////////////////////////////////////////////////////

    private fun getPrice(provider: StreamingProvider): String {
        val context = itemView.context
        // The cast means each smart price's provider must be a FlightProvider.
        return FlightsPriceOption.getRoundedPriceDisplay(context, provider as FlightProvider)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public API
    //////////////////////////////////////////////////////////////////

    fun bindTo(inlineAdImpression: InlineAdItem, response: FlightPollResponse?) {
        // Both fields are assigned before bind(), which reads them through the overrides below.
        this.prices = SmartPrices.getSmartPrices(inlineAdImpression.ad, response)
        this.inlineAdImpression = inlineAdImpression

        bind()
    }

    ///////////////////////////////////////////////////////////////////////////
    // FlightAdViewHolder
    ///////////////////////////////////////////////////////////////////////////

    override fun getDescription(): String = ad.description

    override fun getFallbackPrice(): String = ad.price

    /**
     * This indexes the list directly, so the price list must be non-empty here.
     */
    override fun getFirstPriceSubtitle(): String = prices[0].priceClass.getDisplayString(itemView.context)

    override fun getFirstPriceTitle(): String = getPrice(prices[0].provider)

    override fun getHeadline(): String = ad.headline

    override fun getLogoUrl(): String? = ad.mobileLogoURL

    override fun getOnClickListener(): View.OnClickListener {
        // This is computed once, when the listener is built. A smart ad with three prices reports
        // 2 slots, with one price it reports 1, and a non-smart ad reports 0.
        val priceSlots = if ((inlineAdImpression.ad as KNInlineAd).isSmart) Math.min(MAX_VISIBLE_PRICE_SLOTS, getResultPriceGroupsCount()) else 0

        return View.OnClickListener {
            activity?.onAdClick(priceSlots, inlineAdImpression)
        }
    }

    /**
     * This is the size of the smart price list from the last bindTo call.
     */
    override fun getResultPriceGroupsCount(): Int = prices.size

    /**
     * This indexes the list directly, so it needs at least two smart prices.
     */
    override fun getSecondPriceSubtitle(): String = prices[1].priceClass.getDisplayString(itemView.context)

    override fun getSecondPriceTitle(): String = getPrice(prices[1].provider)

    override fun getSiteUrl(): String = ad.siteURL

    override fun recordImpression() {
        activity?.recordImpression(inlineAdImpression)
    }
}
