/*
 * Maps a car's list of feature labels to one fuel type, each type carrying the string resource its
 * label is shown with.
 */
package com.pelratra.android.streamingsearch.model.car

import androidx.annotation.StringRes
import com.pelratra.android.swoodoo.R

/**
 * What a car runs on, read from its feature labels.
 */
enum class CarFuelType(private val featureLabel: String?, @StringRes val labelStringId: Int) {
    DIESEL("DIESEL", R.string.CAR_FEATURE_FUEL_DIESEL),
    ELECTRIC("ELECTRIC", R.string.CAR_FEATURE_FUEL_ELECTRIC),
    HYBRID("HYBRID", R.string.CAR_FEATURE_FUEL_HYBRID),
    UNKNOWN(null, 0);

    companion object {
        /**
         * Returns the first entry in declaration order whose label the list contains, so
         * ["HYBRID", "DIESEL"] gives DIESEL. UNKNOWN has no label and resource id 0, and it is
         * returned for a null list or when nothing matches.
         */
        @JvmStatic
        fun fromFeatureLabels(featureLabels: List<String>?): CarFuelType =
            entries.firstOrNull { it.featureLabel != null && featureLabels?.contains(it.featureLabel) == true } ?: UNKNOWN
    }
}
