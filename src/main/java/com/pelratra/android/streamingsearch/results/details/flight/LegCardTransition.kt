package com.pelratra.android.streamingsearch.results.details.flight

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.transition.Transition
import androidx.transition.TransitionValues

/**
 * Animates the texts of a leg card or fare option between its collapsed and expanded looks: a
 * text whose size or colour differs between the two states grows, shrinks or changes colour
 * instead of jumping. Runs next to the fade and bounds transitions of the same change.
 */
class LegCardTransition : Transition() {

    override fun getTransitionProperties(): Array<String> = PROPERTIES

    override fun captureStartValues(transitionValues: TransitionValues) = captureValues(transitionValues)

    override fun captureEndValues(transitionValues: TransitionValues) = captureValues(transitionValues)

    private fun captureValues(transitionValues: TransitionValues) {
        val view = transitionValues.view as? TextView ?: return
        transitionValues.values[PROPERTY_TEXT_SIZE] = view.textSize
        transitionValues.values[PROPERTY_TEXT_COLOR] = view.currentTextColor
    }

    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        if (startValues == null || endValues == null) {
            return null
        }
        val view = endValues.view as? TextView ?: return null
        val startSize = startValues.values[PROPERTY_TEXT_SIZE] as? Float ?: return null
        val endSize = endValues.values[PROPERTY_TEXT_SIZE] as? Float ?: return null
        val startColor = startValues.values[PROPERTY_TEXT_COLOR] as? Int ?: return null
        val endColor = endValues.values[PROPERTY_TEXT_COLOR] as? Int ?: return null

        val animators = mutableListOf<Animator>()
        if (startSize != endSize) {
            // The view already has the end size; it starts from the old one and grows or shrinks
            // back to it.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, startSize)
            animators += ValueAnimator.ofFloat(startSize, endSize).apply {
                addUpdateListener { view.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.animatedValue as Float) }
            }
        }
        if (startColor != endColor) {
            view.setTextColor(startColor)
            animators += ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor).apply {
                addUpdateListener { view.setTextColor(it.animatedValue as Int) }
            }
        }
        return if (animators.isEmpty()) null else AnimatorSet().apply { playTogether(animators) }
    }

    companion object {
        private const val PROPERTY_TEXT_SIZE = "LegCardTransition:textSize"
        private const val PROPERTY_TEXT_COLOR = "LegCardTransition:textColor"
        private val PROPERTIES = arrayOf(PROPERTY_TEXT_SIZE, PROPERTY_TEXT_COLOR)
    }
}
