/*
 * Builds a two-phase transition: fade-out, transform, bounds and leg-card changes run together,
 * then views fade in.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.view.animation.DecelerateInterpolator
import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionSet

class FlightDetailsTransition(transitionListener: Transition.TransitionListener? = null, durationMillis: Long = 150) : TransitionSet() {

    init {
        // Sequential ordering makes the fade-in start only after every change in the first phase
        // has finished.
        ordering = TransitionSet.ORDERING_SEQUENTIAL

        val doItAll = TransitionSet().apply {
            ordering = TransitionSet.ORDERING_TOGETHER
            addTransition(Fade(Fade.OUT))
            addTransition(ChangeTransform())
            addTransition(ChangeBounds())
            addTransition(LegCardTransition())
        }

        addTransition(doItAll)

        addTransition(Fade(Fade.IN))

        interpolator = DecelerateInterpolator()

        // The set applies this duration and the decelerating interpolator to its children, so with
        // the default 150 ms each phase takes 150 ms, about 300 ms in total.
        duration = durationMillis

        transitionListener?.let { addListener(it) }
    }

}
