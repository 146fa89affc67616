/*
 * Frame layout that inflates a data-bound approval request layout into itself once and shows the
 * TravelPolicyViewModel passed to bind.
 */
package com.pelratra.android.k4b

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.pelratra.android.appbase.AppResources
import com.pelratra.android.databinding.RequestTripApprovalBinding

class RequestTripApprovalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    private val binding: RequestTripApprovalBinding
    init {
        val inflater = LayoutInflater.from(context)
        val resId = AppResources.LayoutResources.request_trip_approval
        // attachToRoot true adds the inflated layout as this view's child in the same step.
        binding = DataBindingUtil.inflate(inflater, resId, this, true)
    }

    fun bind(viewModel: TravelPolicyViewModel) {
        binding.viewModel = viewModel
        // The bindings run immediately, so the views reflect the new view model as soon as bind
        // returns.
        binding.executePendingBindings()
    }
}
