package com.pelratra.android.streamingsearch.model.inlineads.smartprices

import com.pelratra.android.streamingsearch.model.flight.FlightPollResponse
import com.pelratra.android.streamingsearch.model.inlineads.KNInlineAd

/**
 * Finds the prices a smart flight ad shows among the results of a search.
 */
object SmartPrices {

    /**
     * For each class the ad names, in order, the cheapest provider of the first result in that
     * cabin. Classes without a result are left out; a plain ad or a missing response gives none.
     */
    @JvmStatic
    fun getSmartPrices(ad: KNInlineAd?, response: FlightPollResponse?): List<SmartPrice> {
        if (ad == null || response == null || !ad.isSmart) {
            return emptyList()
        }
        // A result's cabin buckets are indices into the cabin options of the filter data.
        val cabinOptions = response.getFilterData()?.cabins
        return ad.priceClasses.mapNotNull { priceClass ->
            response.rawResults
                .firstOrNull { result ->
                    result.filterBuckets?.cabins?.any { cabinOptions?.getOrNull(it)?.value.equals(priceClass, ignoreCase = true) } == true &&
                        !result.providers.isNullOrEmpty()
                }
                ?.let { SmartPrice(SmartPrice.PriceClass(priceClass), it.providers[0]) }
        }
    }
}
