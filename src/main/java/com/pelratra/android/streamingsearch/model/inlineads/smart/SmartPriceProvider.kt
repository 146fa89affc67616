package com.pelratra.android.streamingsearch.model.inlineads.smart

import com.pelratra.android.streamingsearch.model.car.CarPollResponse
import com.pelratra.android.streamingsearch.model.inlineads.v2.KNInlineAdV2

/**
 * Finds the prices a smart car ad shows among the results of a search.
 */
object SmartPriceProvider {

    /**
     * For each car class the ad names, in order, the cheapest provider of the first result of that
     * class. Classes without a result are left out; a plain ad or a missing response gives none.
     */
    @JvmStatic
    fun getSmartPrices(ad: KNInlineAdV2?, poll: CarPollResponse?): List<SmartPrice> {
        if (ad == null || poll == null || !ad.isSmart) {
            return emptyList()
        }
        return ad.priceClasses.mapNotNull { priceClass ->
            poll.rawResults
                .firstOrNull { it.carData?.carClass.equals(priceClass, ignoreCase = true) && !it.providers.isNullOrEmpty() }
                ?.let { SmartPrice(SmartPrice.PriceClass(priceClass), it.providers[0]) }
        }
    }
}
