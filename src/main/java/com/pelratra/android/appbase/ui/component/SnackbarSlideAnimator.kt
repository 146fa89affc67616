/*
 * Animates a view's vertical translation: 0 puts it back at its laid-out spot, and a positive
 * offset moves it below its bottom edge. Each call cancels the running animation, so the new one
 * starts from where the view is now.
 */
package com.pelratra.android.appbase.ui.component

import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

/**
 * Slides a snackbar-like view in from below its bottom edge and back out again.
 */
class SnackbarSlideAnimator(private val view: View) {

    fun showFromBottom() {
        view.animate().cancel()
        view.animate()
            .translationY(0f)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(DURATION_MILLIS)
            .start()
    }

    fun hideToBottom() {
        view.animate().cancel()
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
        // Height plus both vertical margins, e.g. a 48px view with a 16px bottom margin moves 64px
        // down.
        val offset = view.height + (params?.bottomMargin ?: 0) + (params?.topMargin ?: 0)
        view.animate()
            .translationY(offset.toFloat())
            .setInterpolator(AccelerateInterpolator())
            .setDuration(DURATION_MILLIS)
            .start()
    }

    private companion object {
        const val DURATION_MILLIS = 250L
    }
}
