/*
 * Shows a tappable self-transfer warning row whose visibility follows a
 * FlightDetailsVisibilityViewModel. bind must be called first: it observes isVisible and hands the
 * view model to the data binding, and configure then sets isVisible from a response. Tapping the
 * row opens SelfTransferWarningDialog when the context is a NavigationDrawerActivity.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.databinding.SelfTransferWarningViewBinding
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse
import com.pelratra.android.swoodoo.R

class SelfTransferWarningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    val binding: SelfTransferWarningViewBinding =
        SelfTransferWarningViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Resolved on each access and null when the context is not a NavigationDrawerActivity, in
     * which case a tap does nothing.
     */
    private val activity: NavigationDrawerActivity?
        get() = ContextUtils.castContextTo(context, NavigationDrawerActivity::class.java)

    init {
        orientation = HORIZONTAL
        // Uses the gap_base dimension as padding on all four sides.
        context.resources.getDimensionPixelSize(R.dimen.gap_base).run {
            setPadding(this, this, this, this)
        }
        setOnClickListener { showDialog() }
    }

    private fun shouldDisplay(display: Boolean) {
        visibility = if (display) VISIBLE else GONE
    }

    private fun showDialog() {
        activity?.let {
            SelfTransferWarningDialog().show(
                it.supportFragmentManager,
                "SelfTransferWarningDialog.TAG"
            )
        }
    }

    fun bind(owner: LifecycleOwner, viewModel: FlightDetailsVisibilityViewModel) {
        viewModel.isVisible.observe(owner, Observer { shouldDisplay(it) })

        binding.run {
            lifecycleOwner = owner
            this.viewModel = viewModel
        }
    }

    fun configure(response: FlightDetailsResponse) {
        // Before bind the binding has no view model and this does nothing. Otherwise isVisible
        // becomes true when any segment of any leg is a self-transfer, and the observer shows the
        // row; setting value directly requires the main thread.
        binding.viewModel?.isVisible.let { liveData ->
            liveData?.value = response.legs.any { leg -> leg.segments.any { it.isSelfTransfer } }
        }
    }
}
