package com.pelratra.android.streamingsearch.model.inlineads.smartprices

import android.content.Context
import com.pelratra.android.streamingsearch.model.StreamingProvider

/**
 * A price a smart flight ad shows: the cheapest provider of the results of one class the ad names.
 */
class SmartPrice(val priceClass: PriceClass, val provider: StreamingProvider) {

    /**
     * A class of results as the ad names it.
     */
    class PriceClass(private val label: String) {
        fun getDisplayString(context: Context): String = label
    }
}
