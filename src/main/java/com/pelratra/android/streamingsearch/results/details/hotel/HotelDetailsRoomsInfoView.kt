/*
 * Inflates the rooms details layout into this LinearLayout through data binding and lets the
 * caller bind a HotelGuestBedInfo model to it.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import com.pelratra.android.databinding.HotelDetailsRoomsDetailsBinding
import com.pelratra.android.swoodoo.R

class HotelDetailsRoomsInfoView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = DataBindingUtil.inflate<HotelDetailsRoomsDetailsBinding>(LayoutInflater.from(context), R.layout.hotel_details_rooms_details, this, true)

    /**
     * Nulls are accepted. Setting a lifecycle owner lets the binding observe LiveData used in the
     * layout, and passing null stops that observation.
     */
    fun setViewModel(viewModel: HotelGuestBedInfo?, lifecycleOwner: LifecycleOwner?) {
        binding.viewModel = viewModel
        binding.lifecycleOwner = lifecycleOwner
    }
}
