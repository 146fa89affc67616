/*
 * Static helpers that animate a view's alpha between 0 and 1 with ObjectAnimator; the private
 * constructor throws, so no instance can exist. The fade-out helpers hand the final hiding of the
 * view to listener classes that run when the animation finishes.
 */
package com.pelratra.android.core.fade

import android.animation.ObjectAnimator
import android.view.View

class FadeAnimations private constructor() {

    init {
        throw UnsupportedOperationException("This class should have no instances")
    }

    companion object {

        private const val ALPHA_INVISIBLE = 0f
        private const val ALPHA_VISIBLE = 1f

        @JvmStatic
        fun fadeIn(view: View) {
            view.alpha = ALPHA_INVISIBLE
            view.visibility = View.VISIBLE
            ObjectAnimator.ofFloat(view, View.ALPHA, ALPHA_INVISIBLE, ALPHA_VISIBLE).start()
        }

        @JvmStatic
        fun fadeOut(view: View) {
            // A view that is not VISIBLE is left untouched and gets no animation or listener.
            if (view.visibility == View.VISIBLE) {
                view.alpha = ALPHA_VISIBLE
                val fadeOutAnimator =
                    ObjectAnimator.ofFloat(view, View.ALPHA, ALPHA_VISIBLE, ALPHA_INVISIBLE)
                fadeOutAnimator.addListener(FadeOutListener(view))
                fadeOutAnimator.start()
            }
        }

        @JvmStatic
        fun fadeOutAndRestore(view: View, animationDuration: Long) {
            // Unlike fadeOut, this runs whatever the current visibility is. Its listener leaves
            // alpha back at 1 but the view INVISIBLE, ready to be shown again later.
            val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", ALPHA_VISIBLE, ALPHA_INVISIBLE)
            alphaAnimator.addListener(RestoreAlphaListener(view))
            alphaAnimator.duration = animationDuration
            alphaAnimator.start()
        }
    }
}
