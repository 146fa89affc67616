/*
 * Picks a gearbox by testing the entries in declaration order, so a label list holding both
 * AUTOMATIC and MANUAL yields AUTOMATIC, while a null or unmatched list yields UNKNOWN.
 */
package com.pelratra.android.streamingsearch.model.car

import androidx.annotation.StringRes
import com.pelratra.android.swoodoo.R

/**
 * The gearbox of a car, read from its feature labels.
 */
enum class CarTransmission(private val featureLabel: String?, @StringRes val labelStringId: Int) {
    AUTOMATIC("AUTOMATIC", R.string.CAR_FEATURE_TRANSMISSION_AUTOMATIC),
    MANUAL("MANUAL", R.string.CAR_FEATURE_TRANSMISSION_MANUAL),
    UNKNOWN(null, 0);

    companion object {
        @JvmStatic
        fun fromFeatureLabels(featureLabels: List<String>?): CarTransmission =
            entries.firstOrNull { it.featureLabel != null && featureLabels?.contains(it.featureLabel) == true } ?: UNKNOWN
    }
}
