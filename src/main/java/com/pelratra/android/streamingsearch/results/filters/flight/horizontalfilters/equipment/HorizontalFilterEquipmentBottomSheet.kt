/*
 * Bottom sheet that shows the equipment filter in the horizontal filter bar, backed by the
 * equipment view model held in the shared filtersViewModel. show() attaches a new sheet under a
 * fixed tag. Once the view exists, the sheet forwards each select-all command from the view model
 * to the hosted option fragment.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.equipment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment
import com.pelratra.android.streamingsearch.results.filters.OptionFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.equipment.EquipmentFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.base.HorizontalFilterBottomSheetFragment

class HorizontalFilterEquipmentBottomSheet : HorizontalFilterBottomSheetFragment() {

    companion object {
        /**
         * The fully qualified class name serves as the fragment tag, so each sheet type gets a
         * distinct tag.
         */
        private const val TAG = "com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.equipment.HorizontalFilterEquipmentBottomSheet"

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            HorizontalFilterEquipmentBottomSheet().show(fragmentManager, TAG)
        }
    }

    /**
     * This is resolved on first access, so filtersViewModel must be available by then.
     */
    override val baseViewModel: EquipmentViewModel by lazy {
        filtersViewModel.horizontalFilterEquipmentViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to viewLifecycleOwner, so updates stop once the view is destroyed.
        // The cast throws ClassCastException if the hosted fragment is not an
        // OptionFilterFragment.
        baseViewModel.selectAllCommand.observe(viewLifecycleOwner, {
            (fragment as OptionFilterFragment).updateAllOptions(it)
        })
    }

    /**
     * The request is ignored, and every call returns a new EquipmentFilterFragment.
     */
    override fun getFragment(request: StreamingFlightSearchRequest): BaseFilterFragment =
        EquipmentFilterFragment()
}
