/*
 * A bottom snackbar view bound to a CustomSnackbarViewModel. setViewModel binds the layout and
 * keeps the background color in step with the model. If the model says hidden, it also parks the
 * view below its bottom edge after the first real layout. animateShow and animateHide slide it
 * with SnackbarSlideAnimator and write the new visibility back to the model, so a later
 * setViewModel starts in the matching state. Both animate methods need setViewModel to have run
 * first.
 */
package com.pelratra.android.appbase.ui.component.customsnackbar

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.pelratra.android.appbase.BR
import com.pelratra.android.appbase.R
import com.pelratra.android.appbase.m.CustomSnackbarBinding
import com.pelratra.android.appbase.ui.component.SnackbarSlideAnimator

class CustomSnackbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val binding: CustomSnackbarBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.custom_snackbar_view, this, true)
    private val animator: SnackbarSlideAnimator = SnackbarSlideAnimator(this)
    private var backgroundCallback: androidx.databinding.Observable.OnPropertyChangedCallback? = null
    private var observedViewModel: CustomSnackbarViewModel? = null

    init {
        // Animates layout shifts of the children when they appear, disappear or resize.
        layoutTransition = LayoutTransition()
    }

    // Once laid out, moves the view below its own bottom edge so it starts hidden
    private fun hide() {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                if (view.height > 0) {
                    val params = layoutParams as ViewGroup.MarginLayoutParams
                    // Offsets by the full height plus both vertical margins, so no part stays on
                    // screen: a height of 120 with margins 16 and 8 gives 144. The listener stays
                    // attached until a layout with nonzero height.
                    translationY = (height + params.bottomMargin + params.topMargin).toFloat()
                    removeOnLayoutChangeListener(this)
                }
            }
        })
    }

    private fun setBackgroundObserver(viewModel: CustomSnackbarViewModel) {
        // Drops the callback from the previously observed model, so rebinding never leaves two
        // models driving the background.
        backgroundCallback?.let { observedViewModel?.removeOnPropertyChangedCallback(it) }
        val callback = object : androidx.databinding.Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: androidx.databinding.Observable, propertyId: Int) {
                // Only backgroundColor changes matter; other property ids are ignored.
                if (propertyId == BR.backgroundColor) {
                    setBackgroundColor(viewModel.backgroundColor)
                }
            }
        }
        viewModel.addOnPropertyChangedCallback(callback)
        backgroundCallback = callback
        observedViewModel = viewModel
    }

    fun animateHide() {
        animator.hideToBottom()
        binding.viewModel!!.isVisible = false
    }

    fun animateShow() {
        animator.showFromBottom()
        binding.viewModel!!.isVisible = true
    }

    fun getViewModel(): CustomSnackbarViewModel? = binding.viewModel

    fun setViewModel(viewModel: CustomSnackbarViewModel) {
        binding.viewModel = viewModel
        binding.executePendingBindings()
        setBackgroundObserver(viewModel)
        // Applied directly as well, since the callback fires only on later changes.
        setBackgroundColor(viewModel.backgroundColor)
        isClickable = true
        if (!viewModel.isVisible) {
            hide()
        }
    }
}
