/*
 * Custom frame layout that inflates the trip approval status layout into itself and lets callers
 * attach a view model for data binding.
 */
package com.pelratra.android.k4b

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.pelratra.android.appbase.R
import com.pelratra.android.databinding.TripApprovalStatusBinding

class TripApprovalStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated and attached on construction, so its content exists before bind is
     * called.
     */
    private val binding: TripApprovalStatusBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.trip_approval_status,
        this,
        true
    )

    fun bind(viewModel: ApprovalStatusViewModel) {
        binding.viewModel = viewModel
    }
}
