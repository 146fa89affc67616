/*
 * Shows the stops filter as a fully expanded bottom sheet whose layout is bound to
 * FlightStopsFilterViewModel through data binding. show stores the optional current filter in the
 * arguments. On first creation, onViewCreated seeds the view model with it; after recreation it
 * leaves the view model as it is. The view model ends the sheet through two commands: one only
 * dismisses, and the other first passes the chosen stops to the host activity's onStopUpdated. The
 * show listener expands the sheet and clears its background once the dialog appears.
 */
package com.pelratra.android.frontdoor.bottomsheets

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.databinding.FrontDoorStopsBottomSheetBinding
import com.pelratra.android.frontdoor.FlightFiltersListener
import com.pelratra.android.frontdoor.occupancy.FlightStopsFilterViewModel
import com.pelratra.android.streamingsearch.results.filters.flight.stops.FlightStopsFilter
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Bottom sheet for choosing the stops filter. The chosen value goes to the hosting activity, which
 * must implement FlightFiltersListener.
 */
class FrontDoorStopsBottomSheet : BottomSheetDialogFragment() {

    companion object {
        private const val TAG =
            "com.pelratra.android.cheddar.bottomsheets.fragments.FrontDoorStopsBottomSheet"
        private const val KEY_STOP = "KEY_STOP"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, stopsFilterType: FlightStopsFilter? = null) {
            val frontDoorStopsBottomSheet = FrontDoorStopsBottomSheet()
            val bundle = Bundle()
            // A null filter is allowed. getSerializable then returns null, and onViewCreated
            // leaves the view model untouched.
            bundle.putSerializable(KEY_STOP, stopsFilterType)
            frontDoorStopsBottomSheet.arguments = bundle
            frontDoorStopsBottomSheet.show(fragmentManager, TAG)
        }
    }

    private lateinit var binding: FrontDoorStopsBottomSheetBinding
    /**
     * NONE skips locking. The view model is first read in onViewCreated, on the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<FlightStopsFilterViewModel>()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog, which the
        // show listener relies on too.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(StopsBottomSheetShowListener)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FrontDoorStopsBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With a lifecycle owner, the binding's expressions can observe LiveData in the view model
        // and stop when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewModel.closeDialogCommand.observe(viewLifecycleOwner) {
            dismissAllowingStateLoss()
        }

        viewModel.closeDialogWithSelectedStopCommand.observe(viewLifecycleOwner) { newStops ->
            (activity as FlightFiltersListener).onStopUpdated(newStops)
            dismissAllowingStateLoss()
        }

        // savedInstanceState is null only on first creation. Skipping the seed afterwards stops
        // the original arguments from overwriting a selection the view model already holds.
        if (savedInstanceState == null) {
            arguments?.let { arguments ->
                arguments.getSerializable(KEY_STOP)?.let { it ->
                    viewModel.setStops(it as FlightStopsFilter)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Shows the sheet fully expanded on a transparent background.
    private object StopsBottomSheetShowListener : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            val bottomSheetDialog = di as BottomSheetDialog
            val sheetLayoutId = R.id.design_bottom_sheet
            // design_bottom_sheet is the Material dialog's sheet container. The !! throws if the
            // dialog has no such view.
            val sheet = bottomSheetDialog.findViewById<View>(sheetLayoutId)!! as FrameLayout
            sheet.setBackgroundColor(Color.TRANSPARENT)
            val behavior = BottomSheetBehavior.from(sheet)
            // Setting STATE_EXPANDED opens the sheet at full height rather than at its peek
            // height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
