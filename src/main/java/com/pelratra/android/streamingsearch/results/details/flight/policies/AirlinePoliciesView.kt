/*
 * A FrameLayout that inflates the airline policies data-binding layout into itself. bind()
 * attaches a view model and a lifecycle owner, and the binding expressions then drive the layout.
 */
package com.pelratra.android.streamingsearch.results.details.flight.policies

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import com.pelratra.android.databinding.AirlinePoliciesViewBinding
import com.pelratra.android.swoodoo.R

class AirlinePoliciesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: AirlinePoliciesViewBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.airline_policies_view, this, true)

    init {
        // also animate layout changes that don't add or remove children
        layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
    }

    fun bind(lifecycleOwner: LifecycleOwner, viewModel: AirlinePoliciesViewModel) {
        // Data binding observes the view model's LiveData only once a lifecycle owner is set.
        binding.lifecycleOwner = lifecycleOwner
        binding.viewModel = viewModel
    }
}
