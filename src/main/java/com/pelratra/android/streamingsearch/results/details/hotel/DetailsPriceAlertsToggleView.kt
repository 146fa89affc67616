/*
 * Shows a data-bound price alert toggle and reports each toggle change to the hosting activity.
 * The layout is inflated and attached when the view is constructed, but nothing is bound until
 * setViewModel receives a non-null view model. That call links the model to the hotel details
 * model, binds it to the layout with the activity as lifecycle owner, and starts observing toggle
 * events.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.swoodoo.R

class DetailsPriceAlertsToggleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface PriceAlertToggleListener {
        fun onPriceAlertToggle(isChecked: Boolean)
    }

    /**
     * Resolved from the context on first use. It can be null, and then setupObservers registers
     * nothing.
     */
    private val activity by lazy {
        ContextUtils.castContextTo(context, NavigationDrawerActivity::class.java)
    }

    private lateinit var viewModel: PriceAlertToggleViewModel
    private val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.hotel_details_price_alert_toggle, this, true)

    private fun setupBinding() {
        // data binding variable id for the view model
        binding.setVariable(49, viewModel)
        binding.lifecycleOwner = activity
    }

    private fun setupObservers() {
        activity?.run {
            // The observation is tied to the activity's lifecycle, and the activity itself is
            // treated as the listener.
            viewModel.toggleEvent.observe(this, Observer { isChecked ->
                (activity as PriceAlertToggleListener).onPriceAlertToggle(isChecked)
            })
        }
    }

    fun resetToggleState() {
        // Makes the binding re-evaluate every expression, so the toggle shows the view model's
        // values again.
        binding.invalidateAll()
    }

    fun setToggleEnabled(enabled: Boolean) {
        // Needs an earlier setViewModel call with a non-null model, or the lateinit viewModel
        // throws. postValue applies the value later on the main thread.
        viewModel.isEnabled.postValue(enabled)
    }

    fun setViewModel(detailsPriceAlertsToggleViewModel: PriceAlertToggleViewModel?, activityModel: HotelDetailsViewModel) {
        // Setup only happens when a view model was provided.
        detailsPriceAlertsToggleViewModel?.run {
            viewModel = detailsPriceAlertsToggleViewModel
            // Runs before binding so the model is linked to the activity model before the layout
            // reads it.
            detailsPriceAlertsToggleViewModel.setResultDetailsViewModel(activityModel)
            setupBinding()
            setupObservers()
        }
    }
}
