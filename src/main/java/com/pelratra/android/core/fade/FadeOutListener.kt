/*
 * Makes the view INVISIBLE once its fade-out ends, leaving its alpha at zero.
 */
package com.pelratra.android.core.fade

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class FadeOutListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.INVISIBLE
    }
}
