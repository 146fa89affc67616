/*
 * A LinearLayout that inflates its sleeping arrangements layout into itself once, then takes a
 * view model either built from a possibly null hotel modular response or supplied ready-made. Both
 * paths end in setViewModel, which sets the binding's view model and lifecycle owner.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.pelratra.android.databinding.HotelDetailsSleepingArrangementsBinding
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularResponse

class HotelDetailsSleepingArrangementsView : LinearLayout {

    /**
     * Runs after the superclass constructor, so context is already set; attachToParent is true, so
     * the inflated layout becomes this view's child.
     */
    private val binding = HotelDetailsSleepingArrangementsBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun readModularResponse(response: HotelModularResponse?, viewLifecycleOwner: LifecycleOwner) {
        val viewModel = HotelDetailsSleepingArrangementsViewModel(response)
        setViewModel(viewModel, viewLifecycleOwner)
    }

    fun setViewModel(viewModel: HotelDetailsSleepingArrangementsViewModel, lifecycleOwner: LifecycleOwner) {
        binding.viewModel = viewModel
        binding.lifecycleOwner = lifecycleOwner
    }
}
