package com.pelratra.android.trips.model

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.pelratra.android.swoodoo.R

/**
 * How the processing state of a booking made through a provider is shown on its event card. The
 * constants carry the names of ProcessingState's states; the title takes the provider name.
 */
enum class ProcessingStateUi(@ColorRes val colorResId: Int, @StringRes val titleResId: Int, @StringRes val subtitleResId: Int) {
    PROCESSING(R.color.foreground_neutral_default, R.string.TRIPS_EVENT_PROCESSING_STATE_PROCESSING_TITLE, R.string.TRIPS_EVENT_PROCESSING_STATE_PROCESSING_SUBTITLE),
    PROCESSED(R.color.foreground_positive_default, R.string.TRIPS_EVENT_PROCESSING_STATE_PROCESSED_TITLE, R.string.TRIPS_EVENT_PROCESSING_STATE_PROCESSED_SUBTITLE),
    CANCELED(R.color.foreground_negative_default, R.string.TRIPS_EVENT_PROCESSING_STATE_CANCELED_TITLE, R.string.TRIPS_EVENT_PROCESSING_STATE_CANCELED_SUBTITLE)
}
