package com.pelratra.android.frontdoor

import android.content.Context
import android.content.Intent
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper

/**
 * Builds the intent that opens the front door.
 */
class FrontDoorIntentFactory {

    /**
     * With clearTask the front door starts a new task and every other screen of the app is
     * closed; otherwise only the screens above an existing front door are closed.
     */
    fun buildIntent(context: Context, clearTask: Boolean): Intent =
        Intent(context, FrontDoorActivityHelper.searchFormActivityClass).apply {
            if (clearTask) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            } else {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }
}
