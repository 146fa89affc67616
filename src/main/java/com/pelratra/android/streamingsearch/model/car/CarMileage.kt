package com.pelratra.android.streamingsearch.model.car

import androidx.annotation.StringRes
import com.pelratra.android.swoodoo.R

/**
 * The mileage allowance of a rental.
 */
enum class CarMileage(@StringRes val labelStringId: Int) {
    UNLIMITED(R.string.CAR_FEATURE_UNLIMITED_MILEAGE),
    UNKNOWN(0)
}
