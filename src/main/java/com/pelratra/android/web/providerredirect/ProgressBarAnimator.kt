/*
 * Animates a ProgressBar's progress property from the given value up by the view model's total
 * progress, e.g. 5 to 105, over six seconds.
 */
package com.pelratra.android.web.providerredirect

import android.animation.ObjectAnimator
import android.widget.ProgressBar

object ProgressBarAnimator {

    @JvmStatic
    fun setAnimatedProgress(progressBar: ProgressBar, progress: Int) {
        val animation = ObjectAnimator.ofInt(progressBar, "progress", progress, progress + ProviderRedirectViewModel.totalProgress)
        animation.duration = ProviderRedirectViewModel.progressBarDurationMilliSeconds
        animation.start()
    }
}
