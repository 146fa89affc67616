/*
 * Fills a determinate progress bar from 0 to 100 on a ten-second decelerating timer, for pages
 * whose real progress is unknown. start(activity) cancels any running animator, resets the bar and
 * starts a new ValueAnimator. Each update writes the progress and calls the callback with false,
 * and a natural end calls it with true. cancel() and detaching from the window stop the animator
 * and leave the bar where it stopped.
 */
package com.pelratra.android.appbase.ui.component

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar

/**
 * A horizontal progress bar for pages that report no progress: it fills up on a timer, fast at
 * first and slower towards the end.
 */
class FakeProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : ProgressBar(context, attrs, defStyleAttr) {

    private var animator: ValueAnimator? = null
    private var animationCallback: ((finished: Boolean) -> Unit)? = null

    init {
        isIndeterminate = false
        max = MAX_PROGRESS
    }

    /**
     * Called on every progress step with false, and with true once the bar is full.
     */
    fun setAnimationCallback(callback: (finished: Boolean) -> Unit) {
        animationCallback = callback
    }

    fun start(activity: Activity) {
        // Stopping the previous animator first keeps two animators from writing progress at the
        // same time.
        cancel()
        // A finishing activity gets no new animation, and the bar keeps whatever value it had.
        if (activity.isFinishing) {
            return
        }
        progress = 0
        animator = ValueAnimator.ofInt(0, MAX_PROGRESS).apply {
            duration = DURATION_MILLIS
            // With factor 2 the value follows 1-(1-t)^4 of the range: halfway through, at 5 s, the
            // bar already shows about 93.
            interpolator = DecelerateInterpolator(DECELERATION)
            addUpdateListener {
                progress = it.animatedValue as Int
                animationCallback?.invoke(false)
            }
            addListener(object : AnimatorListenerAdapter() {
                private var canceled = false

                override fun onAnimationCancel(animation: Animator) {
                    // A cancelled ValueAnimator still calls onAnimationEnd, so this flag keeps
                    // cancel() from reporting a full bar.
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!canceled) {
                        animationCallback?.invoke(true)
                    }
                }
            })
            start()
        }
    }

    fun cancel() {
        animator?.cancel()
        animator = null
    }

    override fun onDetachedFromWindow() {
        cancel()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val MAX_PROGRESS = 100
        const val DURATION_MILLIS = 10_000L
        const val DECELERATION = 2f
    }
}
