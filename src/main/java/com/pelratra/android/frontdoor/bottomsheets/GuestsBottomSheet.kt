/*
 * Shows a guest editor in a bottom sheet that opens fully expanded over a transparent container.
 * The static show stores optional HotelsPTCData in the arguments, and onViewCreated gives it to
 * the view model only on first creation and only when it is present. Three view model commands
 * drive the sheet. Close only dismisses. Close-with-result reports to the host activity and then
 * dismisses. Show-age-selector opens a child age dialog whose pick flows back into
 * onChildAgeSelected. A second observer sends ages from a dialog reached through observeRestored
 * into the same handler.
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
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.databinding.GuestsBinding
import com.pelratra.android.frontdoor.GuestsAndPropertyTypesListener
import com.pelratra.android.frontdoor.occupancy.RoomsGuestsViewModel
import com.pelratra.android.search.hotels.model.HotelsPTCData
import com.pelratra.android.streamingsearch.params.HotelSearchOptionsChildAgeDialogFragment
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class GuestsBottomSheet : BottomSheetDialogFragment() {

    companion object {
        /**
         * Tag under which the fragment manager records this sheet.
         */
        private const val TAG = "com.pelratra.android.cheddar.bottomsheets.fragments.FrontDoorGuestsBottomSheet"
        private const val KEY_PTC_DATA = "KEY_PTC_DATA"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, ptcData: HotelsPTCData?) {

            val bottomSheet = GuestsBottomSheet()

            val bundle = Bundle()
            // Null is allowed; then onViewCreated seeds nothing and the view model keeps its own
            // state.
            bundle.putParcelable(KEY_PTC_DATA, ptcData)
            bottomSheet.arguments = bundle

            bottomSheet.show(fragmentManager, TAG)
        }
    }

    /**
     * The view model is scoped to this fragment and survives view recreation.
     */
    private val viewModel: RoomsGuestsViewModel by viewModel()
    /**
     * Assigned in onCreateView before onViewCreated reads it.
     */
    private lateinit var binding: GuestsBinding

    // Makes the sheet container transparent and opens the sheet fully expanded.
    private val expandOnShowListener = DialogInterface.OnShowListener { dialog ->
        val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)!! as FrameLayout
        // The !! and FrameLayout cast throw if the design_bottom_sheet view is missing or of
        // another type.
        bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Registered on the dialog so it fires once the sheet is on screen.
        dialog.setOnShowListener(expandOnShowListener)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the dialog attaches the returned root.
        binding = GuestsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ties LiveData in the layout to the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Dismisses without a result; the loss-allowing variant avoids an exception after state is
        // saved.
        viewModel.closeDialogCommand.observe(viewLifecycleOwner, Observer {
            dismissAllowingStateLoss()
        })

        // The host activity must implement GuestsAndPropertyTypesListener; the hard cast throws
        // otherwise.
        viewModel.closeDialogWithResult.observe(viewLifecycleOwner, Observer { result ->
            (activity as GuestsAndPropertyTypesListener).onGuestsUpdated(result)
            dismissAllowingStateLoss()
        })

        // The emitted value is destructured into child index and current age. These open the age
        // dialog, whose observer returns the chosen index and age to the view model.
        viewModel.showAgeSelectorDialogCommand.observe(viewLifecycleOwner, Observer { (childIndex, age) ->
            HotelSearchOptionsChildAgeDialogFragment.showAllowingStateLoss(requireFragmentManager(), childIndex, age, viewLifecycleOwner, Observer { (ageIndex, newAge) ->
                viewModel.onChildAgeSelected(ageIndex, newAge)
            })
        })
        // Sends ages from observeRestored into the same onChildAgeSelected handler, so both paths
        // update the view model alike; requireFragmentManager throws if the fragment is detached.
        HotelSearchOptionsChildAgeDialogFragment.observeRestored(requireFragmentManager(), viewLifecycleOwner, Observer { (ageIndex, newAge) ->
            viewModel.onChildAgeSelected(ageIndex, newAge)
        })

        // Only on first creation, so a restore does not overwrite edits held by the retained view
        // model.
        if (savedInstanceState == null) {
            arguments?.getParcelable<HotelsPTCData?>(KEY_PTC_DATA)?.let { ptcData ->
                viewModel.setHotelPTCData(ptcData)
            }
        }
    }
}
