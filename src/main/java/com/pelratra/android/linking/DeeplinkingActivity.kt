package com.pelratra.android.linking

import android.content.Intent
import android.os.Bundle
import com.pelratra.android.Splash
import com.pelratra.android.AttributionTracker
import com.pelratra.android.common.view.PendingActionActivity
import com.pelratra.android.core.functions.PendingAction
import org.koin.android.ext.android.inject

class DeeplinkingActivity : PendingActionActivity() {

    private val attributionManager: AttributionTracker by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intentAction = intent.action
        val intentData = this.intent.data

        val launchedFromNotification = intent.getBooleanExtra("com.pelratra.android.push.payload.GcmPayload.KEY_LAUNCHED_FROM_NOTIFICATION", false)

        // Action and data are passed to Splash unchanged.
        val i = Intent(this, Splash::class.java)
        i.action = intentAction
        i.data = intentData

        // The notification flag is forwarded under a different key than the one it was read from.
        i.putExtra("GATrackerUtils.KEY_LAUNCHED_FROM_NOTIFICATION", launchedFromNotification)

        intentData?.let { attributionManager.track(it, this) }
        startActivity(i)
        // Finishing keeps this activity out of the back stack.
        finish()
    }

    /**
     * This activity only hands the link on to Splash and finishes at once, so it never gets to a
     * point where a queued action could run; actions are dropped.
     */
    override fun addPendingAction(action: PendingAction) {
    }
}
