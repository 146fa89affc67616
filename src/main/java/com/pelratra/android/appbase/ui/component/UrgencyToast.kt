package com.pelratra.android.appbase.ui.component

import android.os.CountDownTimer
import android.widget.Toast

/**
 * Keeps a toast on screen for a set time, longer than the toast's own long duration, by showing
 * it again until the time is up.
 */
class UrgencyToast(private val toast: Toast, private val durationMillis: Long) {

    private var timer: CountDownTimer? = null

    fun show() {
        cancel()
        toast.show()
        timer = object : CountDownTimer(durationMillis, REFRESH_INTERVAL_MILLIS) {
            override fun onTick(millisUntilFinished: Long) {
                toast.show()
            }

            override fun onFinish() {
                toast.cancel()
            }
        }.start()
    }

    fun cancel() {
        timer?.cancel()
        timer = null
        toast.cancel()
    }

    private companion object {
        const val REFRESH_INTERVAL_MILLIS = 1_000L
    }
}
