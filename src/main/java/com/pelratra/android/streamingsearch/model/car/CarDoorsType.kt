/*
 * Reads a car's door count from its feature labels and supplies string resources for showing it.
 */
package com.pelratra.android.streamingsearch.model.car

import androidx.annotation.StringRes
import com.pelratra.android.swoodoo.R

/**
 * Number of doors of a car, read from its feature labels.
 */
enum class CarDoorsType(private val featureLabel: String?, @StringRes val labelStringId: Int, @StringRes val shortLabelStringId: Int) {
    TWO_DOORS("2_DOORS", R.string.CAR_FEATURE_TWO_DOORS, R.string.CAR_FEATURE_TWO_DOORS_SHORT),
    FOUR_DOORS("4_DOORS", R.string.CAR_FEATURE_FOUR_DOORS, R.string.CAR_FEATURE_FOUR_DOORS_SHORT),
    UNKNOWN(null, 0, 0);

    companion object {
        /**
         * The first entry in declaration order whose label is listed wins, so ["4_DOORS",
         * "2_DOORS"] gives TWO_DOORS; a null or unmatched list gives UNKNOWN.
         */
        @JvmStatic
        fun fromFeatureLabels(featureLabels: List<String>?): CarDoorsType =
            entries.firstOrNull { it.featureLabel != null && featureLabels?.contains(it.featureLabel) == true } ?: UNKNOWN
    }
}
