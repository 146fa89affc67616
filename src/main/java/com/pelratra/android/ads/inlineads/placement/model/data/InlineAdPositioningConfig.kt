/*
 * Holds the inline ad offset, interval and repeat values read by Gson and turns them into
 * AdPositioningRules, with the repetition rule chosen from the repeat value.
 */
package com.pelratra.android.ads.inlineads.placement.model.data

import com.google.gson.annotations.SerializedName
import com.pelratra.android.q1.adpositioning.AdPositioningRules
import com.pelratra.android.streamingsearch.model.inlineads.InlineAdIteratorFactory

class InlineAdPositioningConfig {

    @SerializedName("inlineAdOffset")
    private val inlineAdOffset = AdPositioningRules.DEFAULT_AD_OFFSET

    @SerializedName("inlineAdInterval")
    private val inlineAdInterval = AdPositioningRules.DEFAULT_RESULTS_BETWEEN_ADS

    @SerializedName("inlineAdRepeat")
    private val inlineAdRepeat: Int? = null

    val positioningRules: AdPositioningRules
        get() {
            // A missing repeat counts as 0: null or 0 selects NO_REPETITION, -1 selects
            // REPEAT_FOREVER, and any other value, such as 3, selects REPEAT_N_TIMES.
            val inlineAdRepeatNonNull: Int = inlineAdRepeat ?: NO_REPEAT
            val repetitionRule = if (inlineAdRepeatNonNull == NO_REPEAT) {
                InlineAdIteratorFactory.NO_REPETITION
            } else if (inlineAdRepeatNonNull == REPEAT_FOREVER) {
                InlineAdIteratorFactory.REPEAT_FOREVER
            } else {
                InlineAdIteratorFactory.REPEAT_N_TIMES
            }

            // The raw repeat value, or 0 when absent, becomes the repetition count, so the forever
            // case passes -1.
            return AdPositioningRules(inlineAdInterval, inlineAdOffset, repetitionRule,
                    inlineAdRepeat ?: 0)
        }

    companion object {
        private val NO_REPEAT = 0

        private var REPEAT_FOREVER = -1
    }
}
