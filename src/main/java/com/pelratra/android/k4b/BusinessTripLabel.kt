/*
 * Wraps a data-bound label layout in a frame layout, inflated once at construction, and displays
 * the StatusLabelState given to bind.
 */
package com.pelratra.android.k4b

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.pelratra.android.appbase.AppResources
import com.pelratra.android.appbase.businesstrip.BusinessTripLabelBinding

class BusinessTripLabel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    private val binding: BusinessTripLabelBinding
    init {
        val inflater = LayoutInflater.from(context)
        val resId = AppResources.LayoutResources.business_trip_label
        // With attachToRoot true, the inflated layout becomes this view's only child.
        binding = DataBindingUtil.inflate(inflater, resId, this, true)
    }

    /**
     * There is no executePendingBindings here, so the new state reaches the views on the next
     * frame rather than before bind returns.
     */
    fun bind(viewModel: StatusLabelState) {
        binding.viewModel = viewModel
    }
}
