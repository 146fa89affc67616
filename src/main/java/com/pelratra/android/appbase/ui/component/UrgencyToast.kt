package com.pelratra.android.appbase.ui.component

import android.os.CountDownTimer
import android.widget.Toast

/**
 * Keeps a toast on screen for a set time, longer than the toast's own long duration, by showing
 * it again until the time is up.
 */
class UrgencyToast(private val toast: Toast, private val durationMillis: Long) {

    private var timer: CountDownTimer? = null

    /**
     * The full duration until shown, then what the running timer has left; 0 once it finished.
     */
    var timeRemainingMillis: Long = durationMillis
        private set

    fun show() {
        cancel()
        toast.show()
        timer = object : CountDownTimer(durationMillis, REFRESH_INTERVAL_MILLIS) {
            override fun onTick(millisUntilFinished: Long) {
                timeRemainingMillis = millisUntilFinished
                toast.show()
            }

            override fun onFinish() {
                timeRemainingMillis = 0L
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
