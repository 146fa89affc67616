/*
 * Shows a trip's sharing options as a bottom sheet whose peek height is pinned to its measured
 * full height. onCreateView inflates the data-bound layout. onViewCreated binds the view model and
 * adds a layout listener that schedules lockBottomSheetHeight. onActivityCreated fills the view
 * model from the arguments once, wires the suggestions list and reacts to its close and toast
 * commands. The trip, tracking label, adapter and commands all live in the view model, not in the
 * fragment.
 */
package com.pelratra.android.trips.share.fragments

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.share.viewmodels.ShareDialogViewModel
import com.pelratra.android.trips.tracking.TripsTracker
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.databinding.NewTripShareDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class UpdatedTripShareDialog : BottomSheetDialogFragment() {

    private lateinit var binding: NewTripShareDialogBinding

    private val dialogViewModel: ShareDialogViewModel by viewModel()

    companion object {
        const val KEY_TRIP_DETAILS = "UpdatedTripShareDialog.KEY_TRIP_DETAILS"
        const val KEY_TRACKING_LABEL = "UpdatedTripShareDialog.KEY_TRACKING_LABEL"
        const val TAG = "UpdatedTripShareDialog.TAG"

        // Milliseconds to wait after a layout pass before reading the sheet's height.
        const val DIALOG_MEASURING_DELAY = 200L
    }

    // Once the sheet has been measured, pins its peek height to its full height.
    private fun lockBottomSheetHeight(globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener, bottomSheetDialog: Dialog?) {
        // Runs on the thread that calls this method, which is the UI thread when it is reached
        // from the layout callback.
        Handler().postDelayed({
            val internalBottomSheet = (bottomSheetDialog as BottomSheetDialog).findViewById(R.id.design_bottom_sheet) as View
            val coordinator = internalBottomSheet.parent as CoordinatorLayout
            val behaviour = BottomSheetBehavior.from(internalBottomSheet)
            behaviour.peekHeight = internalBottomSheet.height
            // Asks the coordinator's parent to lay out again so the new peek height takes effect.
            coordinator.parent.requestLayout()
            // Removing the listener here ends the rescheduling that each further layout pass would
            // trigger.
            binding.root.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        }, DIALOG_MEASURING_DELAY)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Only while the view model holds no trip: after a configuration change it keeps its state,
        // so the arguments are not re-read and the open event is not tracked again; after the
        // process was killed it is new and empty, so they are read again.
        if (dialogViewModel.tripDetails == null) {
            // The trip argument must be present: if it is missing, the non-null cast throws.
            dialogViewModel.tripDetails = arguments?.get(KEY_TRIP_DETAILS) as TripDetails
            // Falls back to "" when the key is absent, and gives null when there are no arguments.
            dialogViewModel.trackingLabel = arguments?.getString(KEY_TRACKING_LABEL, "")
            dialogViewModel.onDialogCreated()

            TripsTracker.onTripShareSheetOpened(dialogViewModel.trackingLabel)
        }

        binding.letSomeoneViewOrEditViewsContainer.suggestions.let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The adapter is owned by the view model, so its contents outlive a recreated view.
            it.adapter = dialogViewModel.suggestionsAdapter
        }

        // Observing with viewLifecycleOwner ties both observers to this view instance and drops
        // them when it is destroyed.
        dialogViewModel.closeDialogCommand.observe(viewLifecycleOwner, Observer {
            dismiss()
        })

        dialogViewModel.showToastCommand.observe(viewLifecycleOwner, Observer {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with no parent and does not attach; the dialog adds the returned root itself.
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.new_trip_share_dialog,
                null,
                false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binding expressions that read LiveData refresh only while this owner is active.
        binding.lifecycleOwner = viewLifecycleOwner
        // data binding variable id of the view model
        binding.setVariable(115, dialogViewModel)

        // Fires on every layout pass until lockBottomSheetHeight removes it.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                lockBottomSheetHeight(this, dialog)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
