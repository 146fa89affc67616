package com.pelratra.android.streamingsearch.model.inlineads.flight

import android.content.Context
import com.pelratra.android.swoodoo.R

/**
 * The cabin a smart flight ad price stands for, by its rank from economy (0) to first (3).
 */
class FlightPriceClass(private val rank: Int) {

    fun getDisplayString(context: Context): String = context.getString(
        when (rank) {
            0 -> R.string.INLINE_AD_PRICE_CLASS_ECONOMY
            1 -> R.string.INLINE_AD_PRICE_CLASS_PREMIUM_ECONOMY
            2 -> R.string.INLINE_AD_PRICE_CLASS_BUSINESS
            else -> R.string.INLINE_AD_PRICE_CLASS_FIRST
        }
    )
}
