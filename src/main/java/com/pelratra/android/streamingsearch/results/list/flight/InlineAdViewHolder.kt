/*
 * Supplies the text, prices and click handling for one inline flight ad to FlightAdViewHolder.
 * bindTo must run before any getter: it stores the ad, picks one visible price per rank and reads
 * the currency code, then calls the base bind(). The lateinit fields throw if they are read before
 * that.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.view.View
import com.pelratra.android.filters.flexdate.SearchResponse
import com.pelratra.android.preferences.currency.PriceFormatter
import com.pelratra.android.streamingsearch.model.inlineads.flight.FlightPriceClass
import com.pelratra.android.streamingsearch.service.flight.FlightAdImpression
import org.koin.core.component.KoinComponent

class InlineAdViewHolder(itemView: View) : FlightAdViewHolder(itemView), KoinComponent {

    /**
     * Resolved from Koin on the first price format, with no synchronization.
     */
    private val priceFormatter: PriceFormatter by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get()
    }

    private lateinit var inlineAd: FlightAdImpression
    private lateinit var smartResults: List<Pair<Int, Int>>
    private lateinit var currencyCode: String

    override fun getLogoUrl(): String = inlineAd.ad.logoUrl.toString()

    override fun getSiteUrl(): String = inlineAd.ad.site

    override fun getHeadline(): String = inlineAd.ad.headline

    override fun getDescription(): String = inlineAd.ad.description

    override fun getOnClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Passes the number of price groups found at bind time along with the ad.
                activity?.onAdClick(this@InlineAdViewHolder.resultPriceGroupsCount, inlineAd)
            }
        }
    }

    override fun recordImpression() {
        activity?.recordImpression(inlineAd)
    }

    /**
     * The price getters index positions 0 and 1 directly. The list holds fewer entries when a rank
     * has no visible priced result, and getResultPriceGroupsCount reports how many there are.
     */
    override fun getFirstPriceTitle(): String = formatPrice(smartResults[0].second)

    /**
     * The first element of each pair is the rank id, turned into a FlightPriceClass for the label.
     */
    override fun getFirstPriceSubtitle(): String = FlightPriceClass(smartResults[0].first).getDisplayString(itemView.context)

    override fun getSecondPriceTitle(): String = formatPrice(smartResults[1].second)

    override fun getSecondPriceSubtitle(): String = FlightPriceClass(smartResults[1].first).getDisplayString(itemView.context)

    override fun getResultPriceGroupsCount(): Int = smartResults.size

    override fun getFallbackPrice(): String = inlineAd.ad.displayablePrice

    private fun formatPrice(price: Int): String = priceFormatter.formatPriceExact(price, currencyCode)

    private fun getSmartPrices(inlineAdImpression: FlightAdImpression, pollResponse: SearchResponse): List<Pair<Int, Int>> {
        val priceData = inlineAdImpression.ad.priceData
        val smartPricesMapping = ArrayList<Pair<Int, Int>>()

        // Results are in priceData iteration order. Example: rank "1" maps to [(resultIndex 4,
        // price 300), (resultIndex 7, price 250)]. If some filter hides result 4, the first
        // mapping every filter shows is index 7, so the output gains (1, 250). With no filters,
        // all() is true and the first mapping wins.
        for ((rankId, priceMappingList) in priceData) {
            val firstVisibleResult = priceMappingList.firstOrNull { priceMapping ->
                pollResponse.filterMap.values.all {
                    it.shows(priceMapping.resultIndex)
                }
            }

            // A rank is skipped when no mapping is visible or when the visible one has no price.
            if (firstVisibleResult?.price != null) {
                smartPricesMapping.add(rankId.toInt() to firstVisibleResult.price)
            }
        }
        return smartPricesMapping
    }

    internal fun bindTo(inlineAdImpression: FlightAdImpression, response: SearchResponse) {
        inlineAd = inlineAdImpression
        smartResults = getSmartPrices(inlineAdImpression, response)
        // Throws if the response has no currency code.
        currencyCode = response.searchExtras.currencyCode!!
        bind()
    }
}
