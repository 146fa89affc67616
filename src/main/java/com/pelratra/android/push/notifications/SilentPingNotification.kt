/*
 * Handles a silent ping push: instead of showing anything, building it submits a background ping
 * job with the push id, and it is never treated as blockable.
 */
package com.pelratra.android.push.notifications

import android.content.Context
import android.graphics.Bitmap
import com.pelratra.android.jobs.BackgroundJobSubmitter

class SilentPingNotification : BasePushNotification() {

    companion object {

        const val GCM_TYPE = "silentPing"
    }

    public override fun buildNotification(context: Context, imageBitmap: Bitmap?, largeIconBitmap: Bitmap?) {
        BackgroundJobSubmitter.submitPingJob(pushId)
    }

    override fun isPayloadBlockable(): Boolean {
        return false
    }
}
