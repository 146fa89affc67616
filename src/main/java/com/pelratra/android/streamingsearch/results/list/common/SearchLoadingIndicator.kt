/*
 * Shows search progress as a slider sweeping endlessly across the view beside a running label,
 * then fades in a complete label and hides. start() moves HIDDEN to RUNNING, end() moves RUNNING
 * to FINISHING, and the sweep's repeat listener, on seeing FINISHING, cancels the sweep and runs
 * the complete fade. That fade then hides the bar after a delay, or slides the parent up through
 * the action given to endWithCustomAction, and only then returns the state to HIDDEN. The state is
 * kept in saved instance state, and RUNNING restarts the sweep on restore or reattach; the parent
 * must be a ViewGroup.
 */
package com.pelratra.android.streamingsearch.results.list.common

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.provider.Settings
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.pelratra.android.FlavorChecker
import com.pelratra.android.appbase.view.executeWhenLaidOut
import com.pelratra.android.core.settings.RtlSupport
import com.pelratra.android.core.util.LocalizedStrings
import com.pelratra.android.core.util.ParcelUtils
import com.pelratra.android.swoodoo.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

class SearchLoadingIndicator : FrameLayout, KoinComponent {

    private val shade: View
    private val slider: View
    private val searchRunningLabel: TextView
    private val searchCompleteLabel: View

    private val i18NUtils: LocalizedStrings by inject()

    /**
     * Internal so ProgressRepeatListener can read it at each repeat; FINISHING lasts from end()
     * until the bar is hidden, through the complete fade and hide delay.
     */
    internal var progressState = ProgressState.HIDDEN
    /**
     * The current sweep, kept so hide() and a detach can cancel it.
     */
    private var progressAnimation: ObjectAnimator? = null
    private var progressAnimationStartTime = 0L
    /**
     * A non-null value picks the sliding hide over the delayed one; it is cleared only when that
     * slide ends.
     */
    private var endAction: ((Int) -> Unit)? = null

    /**
     * The three constructors share one body: inflate the layout into this view and look up the
     * four children, so a layout change must be made in all three.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.search_loading_indicator, this)
        shade = findViewById(R.id.shade)
        slider = findViewById(R.id.slider)
        searchRunningLabel = findViewById(R.id.searchRunningLabel)
        searchCompleteLabel = findViewById(R.id.searchCompleteLabel)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.search_loading_indicator, this)
        shade = findViewById(R.id.shade)
        slider = findViewById(R.id.slider)
        searchRunningLabel = findViewById(R.id.searchRunningLabel)
        searchCompleteLabel = findViewById(R.id.searchCompleteLabel)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.search_loading_indicator, this)
        shade = findViewById(R.id.shade)
        slider = findViewById(R.id.slider)
        searchRunningLabel = findViewById(R.id.searchRunningLabel)
        searchCompleteLabel = findViewById(R.id.searchCompleteLabel)
    }


    fun start() {
        val prevProgressState = progressState

        // Only HIDDEN starts a sweep; a start() while RUNNING or FINISHING does nothing, so
        // repeated calls never stack animators and a start during the complete fade or hide delay
        // is ignored.
        when (prevProgressState) {
            ProgressState.HIDDEN -> {
                progressState = ProgressState.RUNNING
                initAndRunProgressAnimation()
            }
            else -> {}
        }
    }

    /**
     *  Moves a running indicator to [ProgressState.FINISHING], so that the complete animation runs on the next
     *  repeat of the progress animation. Hides the indicator right away when animations are turned off.
     */
    fun end() {
        // A call before start() or a second call does nothing, since the state is no longer
        // RUNNING.
        if (progressState == ProgressState.RUNNING) {
            // A missing setting reads as 0, which counts as animations off.
            val areAnimatorsActive = Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f) > 0

            if (areAnimatorsActive) {
                progressState = ProgressState.FINISHING
            } else {
                // With animations off the bar hides at once instead of waiting for a sweep repeat,
                // and any stored endAction is neither called nor cleared.
                hide()
            }
        }
    }

    /**
     * Like end(), but the finished bar slides its parent up instead of hiding after a delay, and
     * hands the still-visible height to the action on each frame.
     */
    fun endWithCustomAction(action: (Int) -> Unit) {
        // Stored before end() runs, so if end() does nothing now the action stays set and a later
        // finish still uses it.
        endAction = action
        end()
    }

    fun hidden(): Boolean = progressState == ProgressState.HIDDEN

    fun hide() {
        visibility = View.GONE
        // Cancelling does not fire onAnimationRepeat, so ProgressRepeatListener never starts the
        // complete animation from here.
        progressAnimation?.cancel()
        progressState = ProgressState.HIDDEN
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A sweep cancelled by a detach while running starts again, so a later end() still finds
        // a repeat to finish on.
        if (progressState == ProgressState.RUNNING && progressAnimation?.isStarted == false) {
            initAndRunProgressAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the infinite animator so it does not keep running after the view leaves the
        // window. progressState is left unchanged, and onAttachedToWindow starts the sweep again.
        progressAnimation?.cancel()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Anything other than this view's SavedState passes straight to the superclass.
        if (state !is SearchLoadingIndicator.SavedState) {
            super.onRestoreInstanceState(state)
        } else {
            super.onRestoreInstanceState(state.superState)

            progressState = state.progressState

            // Only RUNNING restarts the sweep; a restored FINISHING or HIDDEN starts no animation.
            if (progressState == ProgressState.RUNNING) {
                initAndRunProgressAnimation()
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val parcelable = super.onSaveInstanceState()
        return SearchLoadingIndicator.SavedState(parcelable, this)
    }

    private fun hideWithCustomAction() {
        val parentView = this.parent as View
        // Moves the parent from 0 up by this view's full height; with a height of 48, a frame at
        // translation -12 passes 48 + (-12) = 36 to endAction, and the last frame passes 0. The
        // view itself stays VISIBLE, and initViewsState puts the parent back at 0 on the next
        // start.
        val hideAnimator = ObjectAnimator.ofFloat(parentView, View.TRANSLATION_Y, 0f, -measuredHeight.toFloat())
        hideAnimator.startDelay = DISAPPEARANCE_DELAY
        hideAnimator.duration = FADE_ANIMATION_DURATION
        hideAnimator.addUpdateListener { animation ->
            val translationY = animation.animatedValue as Float
            endAction?.invoke(measuredHeight + translationY.toInt())
        }
        hideAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                progressState = ProgressState.HIDDEN
                endAction = null
            }
        })
        hideAnimator.start()
    }

    private fun hideWithDelay() {
        val parentViewGroup = this.parent as ViewGroup
        // Kept to be put back after the GONE change; it may be null.
        val defaultLayoutTransition = parentViewGroup.layoutTransition

        // A transition with DISAPPEARING turned off is swapped in just for the GONE change, so the
        // parent does not animate the bar away, and the original transition is restored right
        // after.
        val disabledLayoutTransition = LayoutTransition()
        disabledLayoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING)

        postDelayed({
            parentViewGroup.layoutTransition = disabledLayoutTransition
            this.visibility = View.GONE
            parentViewGroup.layoutTransition = defaultLayoutTransition
            progressState = ProgressState.HIDDEN
        }, DISAPPEARANCE_DELAY)
    }

    private fun initAndRunProgressAnimation() {
        // Views are reset before the sweep, and the sweep reads measured widths, so it runs
        // through executeWhenLaidOut on the running label.
        initViewsState()
        searchRunningLabel.executeWhenLaidOut { runProgressAnimation() }
    }

    /**
     * Undoes everything a previous finish changed: view alpha, the parent's slide, both labels'
     * visibility and alpha.
     */
    private fun initViewsState() {
        visibility = View.VISIBLE
        alpha = 1f
        (this.parent as View).translationY = 0f

        searchCompleteLabel.visibility = View.GONE
        searchCompleteLabel.alpha = 0f

        searchRunningLabel.visibility = View.VISIBLE
        searchRunningLabel.alpha = 1f
        searchRunningLabel.text = i18NUtils.getBidirectionalText(context.getString(R.string.STREAMING_SEARCH_LOADING_INDICATOR_LABEL))

        // The shade is shown only when FlavorChecker's flag is false; otherwise its visibility is
        // left as the layout set it.
        if (!get<FlavorChecker>().isMomondo) {
            shade.visibility = View.VISIBLE
            shade.alpha = SHADE_ALPHA
        }
    }

    private fun runProgressAnimation() {
        val isRTL = get<RtlSupport>().isRTL()
        val animationStartX: Float
        val animationEndX: Float

        // The slider starts fully off one edge and ends past the other; with a 100-wide slider in
        // a 360-wide view, LTR goes from -100 to 360 and RTL from 100 to -360, each pass taking
        // 1400 ms and repeating with no end.
        if (isRTL) {
            animationStartX = slider.measuredWidth.toFloat()
            animationEndX = -this.measuredWidth.toFloat()
        } else {
            animationStartX = -slider.measuredWidth.toFloat()
            animationEndX = this.measuredWidth.toFloat()
        }

        val progressAnimation = ObjectAnimator.ofFloat(slider, View.TRANSLATION_X, animationStartX, animationEndX)
        progressAnimation.duration = MAIN_ANIMATION_DURATION
        progressAnimation.interpolator = AccelerateDecelerateInterpolator()
        progressAnimation.repeatCount = ObjectAnimator.INFINITE
        // Each new animator gets its own listener, which checks the state at every repeat so the
        // finish never cuts a pass midway.
        progressAnimation.addListener(ProgressRepeatListener(progressAnimation, this))
        progressAnimation.start()
        this.progressAnimation = progressAnimation
        progressAnimationStartTime = SystemClock.currentThreadTimeMillis()
    }


    internal fun runSearchCompleteAnimation() {
        // The running label fades out over 400 ms while the complete label fades in from 300 ms
        // (400 - 100), so the two overlap by 100 ms and the fade-in ends at 700 ms.
        val runningLabelHideAnimation = ObjectAnimator.ofFloat(searchRunningLabel, View.ALPHA, 1f, 0f)
        runningLabelHideAnimation.duration = FADE_ANIMATION_DURATION
        runningLabelHideAnimation.start()

        searchCompleteLabel.visibility = View.VISIBLE
        val completeLabelHideAnimation = ObjectAnimator.ofFloat(searchCompleteLabel, View.ALPHA, 0f, 1f)
        completeLabelHideAnimation.startDelay = FADE_ANIMATION_DURATION - FADE_ANIMATION_INTERSECTION
        completeLabelHideAnimation.duration = FADE_ANIMATION_DURATION
        // When the fade-in ends, endAction picks the hide path: a slide after 1000 ms more, or
        // GONE after 1000 ms more.
        completeLabelHideAnimation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (endAction != null) {
                    hideWithCustomAction()
                } else {
                    hideWithDelay()
                }
            }
        })
        completeLabelHideAnimation.start()
    }

    /**
     * Saves progressState next to the superclass state; the parcel constructor must read in the
     * order writeToParcel writes, superclass state first and then the enum.
     */
    private class SavedState : View.BaseSavedState {

        val progressState: ProgressState

        constructor(superState: Parcelable?, widget: SearchLoadingIndicator) : super(superState) {
            progressState = widget.progressState
        }

        private constructor(parcel: Parcel) : super(parcel) {
            this.progressState = ParcelUtils.readEnum(parcel, ProgressState::class.java)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            ParcelUtils.writeEnum(dest, this.progressState)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SearchLoadingIndicator.SavedState {
                    return SearchLoadingIndicator.SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SearchLoadingIndicator.SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    private class ProgressRepeatListener constructor(private val animator: ObjectAnimator, private val indicator: SearchLoadingIndicator) : AnimatorListenerAdapter() {

        /**
         * A repeat falls at the end of a full pass, with the slider off the view, so finishing
         * here never stops it mid-sweep.
         */
        override fun onAnimationRepeat(animation: Animator) {
            if (indicator.progressState == ProgressState.FINISHING) {
                // The sweep is cancelled before the complete animation starts, so it stops
                // repeating and this check does not run again.
                animator.cancel()
                indicator.runSearchCompleteAnimation()
            }
        }
    }

    enum class ProgressState {
        HIDDEN, RUNNING, FINISHING
    }

    enum class ProgressAction {
        HIDE, START, END
    }

    companion object {

        /**
         * Durations and delays are in milliseconds; the fade-in starts FADE_ANIMATION_DURATION -
         * FADE_ANIMATION_INTERSECTION after the fade-out starts.
         */
        private const val MAIN_ANIMATION_DURATION = 1400L
        private const val FADE_ANIMATION_DURATION = 400L
        private const val FADE_ANIMATION_INTERSECTION = 100L
        private const val DISAPPEARANCE_DELAY = 1000L
        private const val SHADE_ALPHA = .8f
    }
}
