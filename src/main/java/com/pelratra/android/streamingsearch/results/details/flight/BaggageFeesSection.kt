/*
 * Inflates the baggage info layout into this frame. Once setupBinding hands it a
 * FlightBaggageViewModel and a lifecycle owner, the layout binds to that model, and this whole
 * view follows the model's visibility.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import com.pelratra.android.databinding.BaggageInfoSectionBinding
import com.pelratra.android.swoodoo.R

class BaggageFeesSection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: BaggageInfoSectionBinding

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.baggage_info_section, this, true)
        // CHANGING is off by default in LayoutTransition, so without this the section would not
        // animate when its content changes its size.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    /**
     * Sets up the binding for this view with the given lifecycle owner and [FlightBaggageViewModel],
     * and mirrors the model's visibility onto this view.
     */
    fun setupBinding(baggageFeesSectionViewModel: FlightBaggageViewModel, lifecycleOwner: LifecycleOwner) {
        // Without a lifecycle owner, the binding would not observe LiveData used in the layout,
        // and bound values would not refresh.
        binding.lifecycleOwner = lifecycleOwner
        binding.model = baggageFeesSectionViewModel
        // A null visibility value throws here because of the !!.
        binding.model?.visibility?.observe(lifecycleOwner, { integer -> this@BaggageFeesSection.visibility = integer!! })
    }
}
