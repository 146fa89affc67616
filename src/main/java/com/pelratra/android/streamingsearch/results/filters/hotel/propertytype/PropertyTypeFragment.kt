/*
 * Shows the hotel property type filter by inflating a data-binding layout and giving it the filter
 * view model, whose class is returned here. setupObservers relies on onCreateView having run
 * first, because the lateinit binding is unset until then.
 */
package com.pelratra.android.streamingsearch.results.filters.hotel.propertytype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelratra.android.databinding.HotelPropertyTypesFilterBinding
import com.pelratra.android.streamingsearch.results.filters.TrackableFilter
import com.pelratra.android.streamingsearch.results.filters.hotel.BaseHotelFilterFragment
import com.pelratra.android.swoodoo.R

class PropertyTypeFragment : BaseHotelFilterFragment<HotelPropertyTypeFilterViewModel>(),
    TrackableFilter {

    private lateinit var binding: HotelPropertyTypesFilterBinding

    override fun getModelClass(): Class<HotelPropertyTypeFilterViewModel> =
        HotelPropertyTypeFilterViewModel::class.java

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the returned root to the fragment framework.
        binding = HotelPropertyTypesFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupObservers() {
        super.setupObservers()
        // Using the view's lifecycle lets LiveData bound in the layout update the views and stop
        // when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = model
    }

    override fun getTitleResId(): Int = R.string.FILTERS_PROPERTY_TYPE_TITLE_V2

    override fun getTrackingLabel(): String = "Property Type"
}
