package com.pelratra.android.common.device

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelratra.android.core.util.CrashReporter

/**
 * Opens the phone dialer.
 */
object DialerUtils {

    private const val TAG = "DialerUtils"

    /**
     * Opens the dialer with the phone number filled in; the user places the call. A null or blank
     * number does nothing.
     */
    @JvmStatic
    fun startDialer(context: Context?, phoneNumber: String?) {
        if (context == null || phoneNumber.isNullOrBlank()) {
            return
        }
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phoneNumber.trim())))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            CrashReporter.error(TAG, e.message, e)
        }
    }
}
