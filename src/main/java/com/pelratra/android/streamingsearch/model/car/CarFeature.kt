package com.pelratra.android.streamingsearch.model.car

import androidx.annotation.StringRes
import com.pelratra.android.swoodoo.R

/**
 * Car features shown on the details screen when the car's feature labels name them.
 */
enum class CarFeature(private val featureLabel: String, @StringRes val labelStringId: Int) {
    AIR_CONDITIONING("AC", R.string.CAR_FEATURE_AIR_CONDITIONING),
    CONVERTIBLE("CONVERTIBLE", R.string.CAR_FEATURE_CONVERTIBLE),
    NAVIGATION_SYSTEM("NAVIGATION", R.string.CAR_FEATURE_NAVIGATION_SYSTEM);

    fun isIncludedIn(featureLabels: List<String>?): Boolean = featureLabels?.contains(featureLabel) == true
}
