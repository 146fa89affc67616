/*
 * An info panel that grows from a small icon into an expanded content area and shrinks back,
 * driven by the expanded flag of an ExpandingInfoViewModel. setViewModel binds the layout and
 * registers a property callback that calls expandContent or collapseContent. The callback is held
 * only while the view is attached to a window and is re-synced on each attach. Each change starts
 * a delayed transition before the layout params and visibility are edited, plus a separate icon
 * scale animation. Any click on the view sets expanded to false before passing on to the caller's
 * listener.
 */
package com.pelratra.android.appbase.ui.component.expandinginfoview

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.transition.AutoTransition
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.pelratra.android.appbase.BR
import com.pelratra.android.appbase.R
import com.pelratra.android.appbase.m.ExpandingInfoViewBinding

class ExpandingInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val binding: ExpandingInfoViewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.expanding_info_view, this, true)

    init {
        // Starts hidden. Passing null still installs the wrapping listener, so a click collapses
        // the panel even when no caller listener is set.
        isClickable = true
        visibility = View.INVISIBLE
        setOnClickListener(null)
    }

    private fun collapseContent() {
        if (visibility != View.VISIBLE) {
            return
        }

        // The auto transition leaves out the content layout and this view itself. This view's
        // disappearance is animated by the fade below, which waits 300 ms and then runs 400 ms.
        val collapseTransition = AutoTransition().apply {
            ordering = TransitionSet.ORDERING_TOGETHER
            excludeTarget(binding.expandedContentLayout, true)
            excludeTarget(this@ExpandingInfoView, true)
            duration = ANIM_DURATION_MS.toLong()
        }

        val collapsedContentTransition = Fade()
                .addTarget(this)
                .setStartDelay(CONTENT_FADE_DELAY.toLong()).apply {
                    duration = ANIM_DURATION_MS.toLong()
                }

        // Must start before the layout params and visibility change below, so the transition
        // records the expanded state as its starting point.
        TransitionManager.beginDelayedTransition(this, TransitionSet().apply {
            ordering = TransitionSet.ORDERING_TOGETHER
            addTransition(collapseTransition)
            addTransition(collapsedContentTransition)
        })

        // Re-anchors the background and the icon to collapsedGuideline with a zero top margin.
        // Reassigning layoutParams makes the view request a new layout.
        binding.backgroundView.apply {
            val params = (layoutParams as ConstraintLayout.LayoutParams)
            params.h = R.id.collapsedGuideline
            params.topMargin = 0
            layoutParams = params
        }

        binding.iconImageView.apply {
            val params = (layoutParams as ConstraintLayout.LayoutParams)
            params.h = R.id.collapsedGuideline
            params.topMargin = 0
            params.k = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams = params
        }

        binding.expandedContentLayout.visibility = View.INVISIBLE
        visibility = View.INVISIBLE

        // Shrinks the icon from 1.5x back to 1x alongside the transition.
        createIconScaleAnimation(ANIMATION_END, ANIMATION_START).start()
    }

    private fun createIconScaleAnimation(start: Float, end: Float): AnimatorSet {
        val scaleXAnimator = ObjectAnimator.ofFloat(binding.iconImageView, "scaleX", start, end)
        val scaleYAnimator = ObjectAnimator.ofFloat(binding.iconImageView, "scaleY", start, end)
        return AnimatorSet().apply {
            playTogether(scaleXAnimator, scaleYAnimator)
            duration = ANIM_DURATION_MS.toLong()
        }
    }

    private fun expandContent() {
        // Already expanded
        if (visibility == View.VISIBLE) {
            return
        }

        // Made visible before the transition starts, so the panel itself appears at once while
        // only its children animate.
        visibility = View.VISIBLE

        val expandTransition = AutoTransition().apply {
            // Animates only the icon and background bounds; the content layout is left to the
            // fade.
            removeTarget(binding.expandedContentLayout)
            addTarget(binding.iconImageView)
            addTarget(binding.backgroundView)
        }

        val expandedContentTransition = Fade().apply {
            addTarget(binding.expandedContentLayout)
        }.setStartDelay(CONTENT_FADE_DELAY.toLong()).apply {
            duration = ANIM_DURATION_MS.toLong()
        }

        TransitionManager.beginDelayedTransition(this, TransitionSet().apply {
            ordering = TransitionSet.ORDERING_TOGETHER
            duration = ANIM_DURATION_MS.toLong()
            addTransition(expandTransition)
            addTransition(expandedContentTransition)
        })

        binding.iconImageView.apply {
            val params = (layoutParams as ConstraintLayout.LayoutParams)
            params.h = R.id.expandedContentLayout
            params.k = ConstraintLayout.LayoutParams.UNSET
            layoutParams = params
        }

        // Uses the icon's current height; for example, a 64 px icon gives the background a 32 px
        // top margin.
        val radius = binding.iconImageView.height.shr(1) // Divide by 2

        binding.backgroundView.apply {
            val params = (layoutParams as ConstraintLayout.LayoutParams)
            params.h = R.id.expandedContentLayout
            params.topMargin = radius
            layoutParams = params
        }

        binding.expandedContentLayout.visibility = View.VISIBLE
        createIconScaleAnimation(ANIMATION_START, ANIMATION_END).start()
    }

    private var observedViewModel: ExpandingInfoViewModel? = null

    /**
     * Reacts only to the expanded property and reads the current value from the observed model,
     * not from the observable argument.
     */
    private val expandedCallback = object : androidx.databinding.Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: androidx.databinding.Observable, propertyId: Int) {
            if (propertyId == BR.expanded) {
                observedViewModel?.let { updateExpanded(it.expanded) }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-registers and resyncs on attach, since changes made while detached were not observed.
        observedViewModel?.let {
            it.addOnPropertyChangedCallback(expandedCallback)
            updateExpanded(it.expanded)
        }
    }

    override fun onDetachedFromWindow() {
        // Removed on detach so the model holds no callback into a detached view.
        observedViewModel?.removeOnPropertyChangedCallback(expandedCallback)
        super.onDetachedFromWindow()
    }

    private fun setExpandedObserver(expandingInfoViewModel: ExpandingInfoViewModel) {
        observedViewModel?.removeOnPropertyChangedCallback(expandedCallback)
        observedViewModel = expandingInfoViewModel
        // When the view is not yet attached, onAttachedToWindow adds the callback later, so it is
        // never registered twice.
        if (isAttachedToWindow) {
            expandingInfoViewModel.addOnPropertyChangedCallback(expandedCallback)
        }
        updateExpanded(expandingInfoViewModel.expanded)
    }

    private fun updateExpanded(expanded: Boolean) {
        if (expanded) {
            expandContent()
        } else {
            collapseContent()
        }
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(ExpandingInfoClickListener(l))
    }

    fun setViewModel(viewModel: ExpandingInfoViewModel) {
        binding.apply {
            this.viewModel = viewModel
            executePendingBindings()
        }
        setExpandedObserver(viewModel)
    }

    private inner class ExpandingInfoClickListener(private val internalClickListener: View.OnClickListener?) : View.OnClickListener {
        override fun onClick(v: View) {
            // Requires setViewModel to have run. Collapsing then happens through expandedCallback
            // if the model reports the change.
            binding.viewModel!!.expanded = false
            if (internalClickListener != null) {
                internalClickListener.onClick(v)
            }
        }

    }

    companion object {

        /**
         * Transitions and scale animations run 400 ms, content fades wait 300 ms first, and the
         * icon scales between 1x and 1.5x.
         */
        private val ANIM_DURATION_MS = 400
        private val ANIMATION_START = 1f
        private val ANIMATION_END = 1.5f
        private val CONTENT_FADE_DELAY = 300
    }
}
