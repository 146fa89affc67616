package com.pelratra.android.trips.savetotrips

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.databinding.SaveToTripsSelectTripDialogBinding
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel

/**
 * Dialog fragment handling the display and user interactions associated with selecting a trip.
 */
class SelectTripBottomSheetDialog : BottomSheetDialogFragment() {

    private lateinit var binding: SaveToTripsSelectTripDialogBinding

    // Resolved lazily from the injection container on first access.
    private val viewModel: SaveToTripsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // NONE skips synchronization; every access shown comes from lifecycle callbacks on the
        // main thread.
        getActivityViewModel<SaveToTripsViewModel>()
    }

    /**
     * Dismisses the dialog; the view model is notified from onDismiss.
     */
    override fun dismiss() {
        super.dismiss()
    }

    /**
     * Notifies the view model when the dialog is dismissed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, including swipe, back, outside taps and closes triggered by
        // closeAction. DialogFragment also calls it from onDestroyView on a configuration change;
        // the sheet comes back then, so the pending move source is kept.
        if (activity?.isChangingConfigurations != true) {
            viewModel.onDialogDismissed()
        }
    }

    /**
     * Provides the ability to close the dialog from the bound view handler.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing on the view lifecycle removes the observer when the view is destroyed and
        // avoids duplicates after it is recreated.
        viewModel.closeAction.observe(viewLifecycleOwner, Observer { this.dismiss() })
    }

    /**
     * Attaches the listener that expands the bottom sheet once it is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(SelectTripShowListener)
        return dialog
    }

    /**
     * Inflates the layout and returns the root view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SaveToTripsSelectTripDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Initializes the data binding to control the defined view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a lifecycle owner, LiveData bound in the layout would not update the view.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
    }
}
