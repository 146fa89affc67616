/*
 * Shows the trip sharing screen as a bottom sheet fragment, backed by a TripShareViewModel
 * obtained through Koin. The callbacks run in order: onCreateView sets the lateinit binding,
 * onViewCreated binds the view model and adds a layout listener, and onActivityCreated seeds the
 * view model from the arguments, wires the horizontal suggestions list and observes its commands.
 * The layout listener hands off to lockBottomSheetHeight, which waits a fixed delay and then sizes
 * the sheet to its measured height. The view model closes the sheet or shows a toast through the
 * commands the fragment observes.
 */
package com.pelratra.android.trips.share.dialog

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
import com.pelratra.android.databinding.NewTripShareDialogBinding
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.tracking.TripsTracker
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.share.ui.TripShareViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class UpdatedTripShareDialog : BottomSheetDialogFragment() {
    /**
     * Resolved on first access without synchronization, so it must only be touched from the main
     * thread.
     */
    private val dialogViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<TripShareViewModel>()
    }

    private lateinit var binding: NewTripShareDialogBinding


    // Once the sheet has been measured, fixes its peek height to the full height and stops listening for layouts.
    private fun lockBottomSheetHeight(
        innerListener: ViewTreeObserver.OnGlobalLayoutListener,
        dialog: Dialog?
    ) {
        // A Handler made this way posts to the current thread's looper. Each layout pass that
        // happens before the listener is removed schedules another post.
        Handler().postDelayed({
            val bottomSheet =
                (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
            val parent = bottomSheet?.parent as CoordinatorLayout
            val bottomSheetBehavior: BottomSheetBehavior<View> =
                BottomSheetBehavior.from(bottomSheet)
            // With the peek height equal to the full height, the collapsed state already shows the
            // whole sheet.
            bottomSheetBehavior.peekHeight = bottomSheet.height
            // Asks for a layout above the coordinator so the new peek height takes effect.
            parent.parent.requestLayout()
            binding.root.viewTreeObserver.removeOnGlobalLayoutListener(innerListener)
        }, DIALOG_MEASURING_DELAY)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs only while the view model holds no trip, so a configuration change does not re-seed
        // it or log a second open event, while a restore after the process was killed, with a new
        // view model, reads the arguments again.
        if (dialogViewModel.tripDetails == null) {
            // The cast throws if the arguments or the trip entry are missing, so callers must
            // always pass KEY_TRIP_DETAILS.
            dialogViewModel.tripDetails = arguments?.get(KEY_TRIP_DETAILS) as TripDetails
            // Becomes "" when only the key is absent, but null when there are no arguments at all.
            dialogViewModel.trackingLabel = arguments?.getString(KEY_TRACKING_LABEL, "")
            dialogViewModel.onDialogCreated()
            TripsTracker.onTripShareSheetOpened(dialogViewModel.trackingLabel)
        }
        binding.letSomeoneViewOrEditViewsContainer.suggestions.apply {
            layoutManager = LinearLayoutManager(this@UpdatedTripShareDialog.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = dialogViewModel.suggestionsAdapter
        }
        // Both observers are tied to the view lifecycle, so they are dropped when the view is
        // destroyed and added again on the next view.
        dialogViewModel.closeDialogCommand.observe(viewLifecycleOwner, Observer {
            this.dismiss()
        })

        dialogViewModel.showToastCommand.observe(viewLifecycleOwner, Observer<String> {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and without attaching, because the fragment attaches the
        // returned root itself.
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
        // Lets LiveData expressions in the layout update while the view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        // 101 is the binding variable id of the layout's view model
        binding.setVariable(101, dialogViewModel)

        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Passes itself so lockBottomSheetHeight can remove it, together with the
                // fragment's current dialog.
                lockBottomSheetHeight(this, dialog)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "UpdatedTripShareDialog.TAG"
        /**
         * Argument bundle keys read in onActivityCreated.
         */
        const val KEY_TRIP_DETAILS = "UpdatedTripShareDialog.KEY_TRIP_DETAILS"
        const val KEY_TRACKING_LABEL = "UpdatedTripShareDialog.KEY_TRACKING_LABEL"
        /**
         * Milliseconds to wait after a layout pass before reading the sheet's height.
         */
        const val DIALOG_MEASURING_DELAY = 200L
    }


}
