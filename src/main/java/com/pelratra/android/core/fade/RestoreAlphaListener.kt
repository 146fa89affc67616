/*
 * Hides the view and resets its alpha to 1 when the animation ends or is cancelled, so setting it
 * VISIBLE later shows it fully opaque.
 */
package com.pelratra.android.core.fade

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class RestoreAlphaListener(private val view: View) : AnimatorListenerAdapter() {

    private fun restore() {
        view.alpha = 1.0f
        view.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {
        restore()
    }

    override fun onAnimationEnd(animation: Animator) {
        restore()
    }
}
