package com.pelratra.android.streamingsearch.results.list.groundtransfer

import android.app.Activity
import android.view.View
import android.view.WindowManager

/**
 * Shows or hides a progress bar over a screen; while it shows, the screen takes no touches, so
 * nothing is started twice while the work runs.
 */
object ProgressBarUtils {

    @JvmStatic
    fun showProgressbar(activity: Activity, progressBar: View, show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            activity.window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }
}
