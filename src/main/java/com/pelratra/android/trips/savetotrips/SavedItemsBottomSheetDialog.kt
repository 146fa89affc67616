package com.pelratra.android.trips.savetotrips

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.databinding.SaveToTripsSavedItemDialogBinding
import com.pelratra.android.frontdoor.SearchVertical
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.carsaved.CarSavedItemsViewModel
import com.pelratra.android.trips.carsaved.HotelTripsDrawer
import com.pelratra.android.trips.carsaved.SavedFlightsSection
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel

/**
 * Dialog fragment that presents saved items data to the user.
 *
 * Displays different saved itemized based upon the vertical used to open the dialog.
 */
class SavedItemsBottomSheetDialog : BottomSheetDialogFragment() {

    private lateinit var binding: SaveToTripsSavedItemDialogBinding
    /**
     * Assigned in onViewCreated, which runs before onActivityCreated and onResume, so both can
     * read it safely.
     */
    private lateinit var viewModel: SaveToTripsDrawerViewModel

    /**
     * Handle closing the dialog as required.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and is
        // not added twice after the view is recreated.
        viewModel.closeAction.observe(viewLifecycleOwner, Observer {
            this.dismiss()
        })
    }

    /**
     * Attaches the listener that expands the bottom sheet once it is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener)
        return dialog
    }

    /**
     * Inflates the layout for the dialog.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SaveToTripsSavedItemDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Reloads the saved items.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onLoadTripSavedItems()
    }

    /**
     * Updates the dialog sizing to ensure it is properly displayed.
     */
    override fun onStart() {
        super.onStart()

        // Copied to a local so the nullable dialog property can be smart-cast after the null
        // check.
        val dialog = dialog
        if (dialog != null) {
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)

            if (bottomSheet != null) {
                // Runs on every start, so the full height and expanded state are reapplied when
                // the fragment returns to the foreground.
                bottomSheet.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * Sets the view model based upon the vertical associated with the dialog.
     *
     * The view model is then bound to the data binding handler.
     *
     * Associated page type is passed to the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // show() accepts any vertical, so an unsupported vertical only fails here, when the view
        // is created.
        viewModel = when (searchPageType) {
            SearchVertical.FLIGHTS -> getActivityViewModel<SavedFlightsSection>()
            SearchVertical.HOTELS -> getActivityViewModel<HotelTripsDrawer>()
            SearchVertical.CARS -> getActivityViewModel<CarSavedItemsViewModel>()
            else -> throw IllegalStateException("${searchPageType.trackingName} is not supported by Save To Trips")
        }

        // Both lookups throw if the dialog was not created through show(), which always sets these
        // arguments.
        viewModel.pageType = arguments!!.getString(PARAMETER_PAGE_TYPE)!!

        // Needed so LiveData bound in the layout follows the view lifecycle and updates the view.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = viewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Obtains the search vertical for this dialog.
     */
    private val searchPageType: SearchVertical
        get() = arguments!!.getSerializable(PARAMETER_VERTICAL) as SearchVertical

    companion object {
        private const val TAG = "com.pelratra.android.trips.savetotrips.SavedItemsBottomSheetDialog"

        /**
         * Keys are prefixed with the class tag so they cannot clash with other entries in the
         * arguments bundle.
         */
        private const val PARAMETER_VERTICAL = "$TAG.PARAMETER_VERTICAL"
        private const val PARAMETER_PAGE_TYPE = "$TAG.PARAMETER_PAGE_TYPE"

        /**
         * Generates the arguments required for the dialog and presents in the given fragment manager.
         */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, vertical: SearchVertical, pageType: String) {
            val args = Bundle()
            args.putSerializable(PARAMETER_VERTICAL, vertical)
            args.putString(PARAMETER_PAGE_TYPE, pageType)

            val dialog = SavedItemsBottomSheetDialog()
            dialog.arguments = args
            // The same tag can later be used to find this dialog in the fragment manager.
            dialog.show(fragmentManager, TAG)
        }
    }
}
