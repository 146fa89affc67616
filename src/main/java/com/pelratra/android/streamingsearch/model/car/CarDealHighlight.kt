/*
 * Names the four highlight kinds a car deal can carry.
 */
package com.pelratra.android.streamingsearch.model.car

enum class CarDealHighlight {
    GREAT_DEAL, FREE_CANCELLATION, ENHANCED_CLEANING, HYBRID
}
