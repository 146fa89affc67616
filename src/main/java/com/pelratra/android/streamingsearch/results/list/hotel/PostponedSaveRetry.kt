package com.pelratra.android.streamingsearch.results.list.hotel

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.pricealerts.PriceAlertMessage
import com.pelratra.android.swoodoo.R

/**
 * Indicates that the user is re-attempting a failed save, or deletion, action for an item.
 */
internal enum class PostponedSaveRetry(
    private val messageId: Int,
    private val tracking: HotelSaveTrackingAction
) {

    /**
     * Indicates that the user is re-attempting a failed save action.
     */
    RETRY_SAVE(PriceAlertMessage.SAVED_ERROR.message, HotelSaveTrackingAction.RETRY_SAVE),

    /**
     * Indicates that the user is re-attempting a failed deletion action.
     */
    RETRY_FORGET(PriceAlertMessage.REMOVED_ERROR.message, HotelSaveTrackingAction.RETRY_FORGET);

    /**
     * Displays an alert message allowing the user to retry a failed save/deletion request.
     */
    fun show(viewRoot: View?, h: () -> Unit) {
        // With no root view, no snackbar is shown and the retry can never run.
        viewRoot?.let {
            Snackbar.make(it, messageId, Snackbar.LENGTH_LONG)
                    .setAction(R.string.WATCHLIST_TRY_AGAIN_BUTTON) {
                        // The retry runs first. Tracking is recorded only when the user taps the
                        // retry action, not when the message appears.
                        h()
                        tracking.track()
                    }
                    .show()
        }
    }

}
