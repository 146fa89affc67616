/*
 * Shows a car-type filter in a bottom sheet that opens fully expanded over a transparent
 * container. The static show stores the selected car types and an optional search request in the
 * fragment arguments. onViewCreated binds the layout to the view model. It seeds the selections
 * from the arguments only on first creation, and passes the request every time. The view model
 * then drives the sheet through two commands: cancel only dismisses, while apply hands the chosen
 * types to the hosting context when it is a CarTypeDriverAgeListener and then dismisses.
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
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.databinding.CarTypeOptionsBindingBase
import com.pelratra.android.frontdoor.CarTypeDriverAgeListener
import com.pelratra.android.frontdoor.SearchByCarTypeRequest
import com.pelratra.android.frontdoor.occupancy.CarTypeFilterViewModel
import com.pelratra.android.serverproperties.CarClassType
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class CarTypeOptionsBottomSheet : BottomSheetDialogFragment() {

    companion object {
        /**
         * Tag passed to show, under which the fragment manager records this sheet.
         */
        private const val TAG = "com.pelratra.android.cheddar.bottomsheets.fragments.FrontDoorCarTypeOptionsBottomSheet"
        private const val KEY_CAR_TYPES = "KEY_CAR_TYPES"
        private const val KEY_CAR_TYPE_REQUEST = "KEY_CAR_TYPE_REQUEST"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, selectedCarTypes: List<CarClassType>, searchByCarTypeRequest: SearchByCarTypeRequest?) {
            val bottomSheet = CarTypeOptionsBottomSheet()

            val bundle = Bundle()
            // putParcelableArrayList takes an ArrayList, so the list is copied into one; an empty
            // list is stored as is and only turned into null when read back.
            bundle.putParcelableArrayList(KEY_CAR_TYPES, ArrayList(selectedCarTypes))
            // A null request is allowed and is read back as null in onViewCreated.
            bundle.putParcelable(KEY_CAR_TYPE_REQUEST, searchByCarTypeRequest)
            bottomSheet.arguments = bundle

            bottomSheet.show(fragmentManager, TAG)
        }
    }

    /**
     * The view model is scoped to this fragment and outlives view recreation, which is why
     * selections are seeded only when there is no saved state.
     */
    private val viewModel: CarTypeFilterViewModel by viewModel()

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var binding: CarTypeOptionsBindingBase

    // Makes the sheet container transparent and opens the sheet fully expanded.
    private val expandOnShowListener = DialogInterface.OnShowListener { dialog ->
        val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)!! as FrameLayout
        // The !! and the cast throw if the dialog has no design_bottom_sheet view or it is not a
        // FrameLayout.
        bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Set here so the listener runs when the dialog is shown, after the sheet view exists.
        dialog.setOnShowListener(expandOnShowListener)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the dialog adds the returned root itself.
        binding = CarTypeOptionsBindingBase.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets LiveData expressions in the layout update only while the view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Observers bound to viewLifecycleOwner are removed with the view, so a recreated view
        // does not stack duplicates; the loss-allowing dismiss avoids an exception if state was
        // already saved.
        viewModel.cancelCommand.observe(viewLifecycleOwner, Observer {
            dismissAllowingStateLoss()
        })

        viewModel.applyCommand.observe(viewLifecycleOwner, Observer { selectedCarTypes ->
            val resultListener = ContextUtils.castContextTo(context, CarTypeDriverAgeListener::class.java)
            // When the context is not a listener, the result is dropped but the sheet still
            // closes.
            resultListener?.onCarTypesUpdated(selectedCarTypes)
            dismissAllowingStateLoss()
        })

        // Only the first creation seeds selections; after a restore the retained view model keeps
        // the user's edits instead of resetting them.
        if (savedInstanceState == null) {
            // takeIf maps an empty list to null, e.g. show(fm, emptyList(), null) leads to
            // setSelections(null).
            val carTypes = arguments?.getParcelableArrayList<CarClassType>(KEY_CAR_TYPES)
                    ?.takeIf { it.isNotEmpty() }
            viewModel.setSelections(carTypes)
        }

        // Read outside the saved-state check, so the request is set again on every view creation.
        val carTypeRequest = arguments?.getParcelable<SearchByCarTypeRequest?>(KEY_CAR_TYPE_REQUEST)
        viewModel.setSearchFormRequest(carTypeRequest)
    }
}
