package com.pelratra.android.push.notifications

import android.content.Context
import android.graphics.Bitmap
import com.google.gson.annotations.SerializedName
import com.pelratra.android.jobs.BackgroundJobSubmitter

/**
 * Silent notice that a trip changed on the server. Shows nothing; it submits a job that refreshes
 * the trip when the local copy is missing or older than the change.
 */
class TripUpdatedPayload : BasePushNotification() {

    @SerializedName("encodedTripId")
    private var encodedTripId: String? = null

    @SerializedName("modificationTime")
    private var modificationTime: Long? = null

    override fun buildNotification(context: Context, imageBitmap: Bitmap?, largeIconBitmap: Bitmap?) {
        encodedTripId?.let { BackgroundJobSubmitter.submitTripEditJob(it, modificationTime) }
    }

    /**
     * Silent, so it is never dropped for missing push authorization.
     */
    override fun isPayloadBlockable(): Boolean = false

    companion object {
        const val GCM_TYPE: String = "tripUpdated"
    }
}
