/*
 * Toggles an option filter when its tile is tapped, then notifies the listener with the click
 * context and the filter data. Deselecting happens at once. Selecting first animates the tile's
 * selectedMask from zero to full horizontal scale over 150 ms, and the toggle happens only in the
 * animation's end callback. The locator runs on each click, so the filter pair is fetched at tap
 * time.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.listitems

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.Pair
import android.view.View
import androidx.core.util.component1
import androidx.core.util.component2
import com.pelratra.android.search.filters.model.OptionFilter
import com.pelratra.android.search.hotels.filters.model.HotelFilterData
import com.pelratra.android.swoodoo.R

internal class OptionFilterClickListener(
    private val optionFilterLocator: (Unit) -> Pair<OptionFilter, HotelFilterData>,
    private val listener: (Context, HotelFilterData) -> Unit,
) : View.OnClickListener {

    override fun onClick(clickArea: View) {
        optionFilterLocator.invoke(Unit).let { (filter, filterData) ->
            if (filter != null && filterData != null) {
                if (filter.isSelected) {
                    filter.toggle()
                    listener.invoke(clickArea.context, filterData)
                } else {
                    val selectionMaskView: View = clickArea.findViewById(R.id.selectedMask)
                    selectionMaskView.let {
                        it.visibility = View.VISIBLE
                        val animator: ValueAnimator = ObjectAnimator.ofFloat(it, View.SCALE_X, 0.0f, 1.0f)
                        animator.duration = ANIMATION_DURATION_MILLIS
                        animator.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // Checked again at animation end: if a second tap started another
                                // animation, only the first one to finish toggles and notifies, so
                                // the filter is not flipped back.
                                if (!filter.isSelected) {
                                    filter.toggle()
                                    listener.invoke(clickArea.context, filterData)
                                }
                            }
                        })
                        animator.start()
                    }
                }
            }
        }

    }

    companion object {
        private const val ANIMATION_DURATION_MILLIS = 150L
    }
}
