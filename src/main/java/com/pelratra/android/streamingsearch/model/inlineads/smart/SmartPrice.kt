package com.pelratra.android.streamingsearch.model.inlineads.smart

import android.content.Context
import com.pelratra.android.streamingsearch.model.StreamingProvider

/**
 * A price a smart car ad shows: the cheapest provider of the results of one car class.
 */
class SmartPrice(val priceClass: PriceClass, val provider: StreamingProvider) {

    /**
     * A car class as the ad names it.
     */
    class PriceClass(private val label: String) {
        fun getDisplayString(context: Context): String = label
    }
}
