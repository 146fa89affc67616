/*
 * Shows a fully expanded bottom sheet for picking traveler counts, with its layout bound to
 * TravelerPickerViewModel through data binding. show puts the optional PtcParams into the
 * arguments. onViewCreated hands them to the view model only when there is no saved state, so a
 * recreated sheet does not reset the view model's counts. Two view model commands close the sheet:
 * closeDialogCommand just dismisses, while closeDialogWithSelectedTravelersCommand first delivers
 * the new counts to the host activity's onTravelerCountsUpdated. A shared show listener expands
 * the sheet over a transparent background.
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
import com.pelratra.android.databinding.FrontDoorTravelersBottomSheetBinding
import com.pelratra.android.frontdoor.FlightFiltersListener
import com.pelratra.android.frontdoor.occupancy.TravelerPickerViewModel
import com.pelratra.android.streamingsearch.params.ptc.PtcParams
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Bottom sheet for picking traveler counts. The result is handed to the hosting activity, which
 * must implement FlightFiltersListener.
 */
class FrontDoorTravelersBottomSheet : BottomSheetDialogFragment() {

    companion object {
        private const val TAG =
            "com.pelratra.android.cheddar.bottomsheets.fragments.FrontDoorTravelersBottomSheet"
        private const val KEY_PTC_PARAMS = "KEY_PTC_PARAMS"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, ptcParams: PtcParams? = null,) {
            val frontDoorTravelersBottomSheet = FrontDoorTravelersBottomSheet()
            val bundle = Bundle()
            // Null params are stored as they are. getParcelable then yields null and the view
            // model keeps its own starting counts.
            bundle.putParcelable(KEY_PTC_PARAMS, ptcParams)
            frontDoorTravelersBottomSheet.arguments = bundle
            frontDoorTravelersBottomSheet.show(fragmentManager, TAG)
        }
    }

    private lateinit var binding: FrontDoorTravelersBottomSheetBinding
    /**
     * The view model is created on first access in onViewCreated, on the main thread, so NONE
     * leaves out synchronisation.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<TravelerPickerViewModel>()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // BottomSheetDialogFragment creates a BottomSheetDialog, and the show listener casts to
        // that type again.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(TravelersBottomSheetShowListener)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FrontDoorTravelersBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding expressions that observe LiveData follow the view's lifecycle, not the
        // fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewModel.closeDialogCommand.observe(viewLifecycleOwner) {
            dismissAllowingStateLoss()
        }

        viewModel.closeDialogWithSelectedTravelersCommand.observe(viewLifecycleOwner) { newTravelersCount ->
            (activity as FlightFiltersListener).onTravelerCountsUpdated(newTravelersCount)
            dismissAllowingStateLoss()
        }

        // Seeding runs only on first creation. After recreation the view model keeps its current
        // counts instead of being reset from the arguments.
        if (savedInstanceState == null) {
            arguments?.let { arguments ->
                arguments.getParcelable<PtcParams>(KEY_PTC_PARAMS)?.let { globalPtcParams ->
                    viewModel.setPtcParams(globalPtcParams)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Shows the sheet fully expanded on a transparent background.
    private object TravelersBottomSheetShowListener : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            val bottomSheetDialog = di as BottomSheetDialog
            val sheetLayoutId = R.id.design_bottom_sheet
            // The view is looked up by the Material library's sheet container id, and the !!
            // throws if it is missing.
            val sheet = bottomSheetDialog.findViewById<View>(sheetLayoutId)!! as FrameLayout
            sheet.setBackgroundColor(Color.TRANSPARENT)
            val behavior = BottomSheetBehavior.from(sheet)
            // The sheet starts fully expanded instead of at its peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

}
