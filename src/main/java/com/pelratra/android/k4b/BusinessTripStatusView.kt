/*
 * Frame layout that inflates a data-bound status layout into itself once and renders the
 * ApprovalSummaryState passed to bind.
 */
package com.pelratra.android.k4b

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.pelratra.android.appbase.AppResources
import com.pelratra.android.appbase.businesstrip.BusinessTripStatusBinding

class BusinessTripStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    private val binding: BusinessTripStatusBinding
    init {
        val inflater = LayoutInflater.from(context)
        val resId = AppResources.LayoutResources.business_trip_status
        // Inflating with this as parent and attachToRoot true adds the layout as a child here, so
        // it gets this view's layout params.
        binding = DataBindingUtil.inflate(inflater, resId, this, true)
    }

    /**
     * The binding only schedules its update, so the views change on the next frame, not
     * synchronously.
     */
    fun bind(viewModel: ApprovalSummaryState) {
        binding.viewModel = viewModel
    }
}
