package com.pelratra.android.streamingsearch.model.flight

/**
 * What a price prediction recommends.
 */
enum class PriceAction {
    BUY,
    WAIT
}
