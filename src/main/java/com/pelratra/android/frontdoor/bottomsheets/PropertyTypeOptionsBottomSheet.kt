/*
 * Shows a property-type filter in a bottom sheet that opens fully expanded over a transparent
 * container. The static show stores the selected property types in the arguments. onViewCreated
 * binds the layout to the view model and seeds it from those arguments on first creation only.
 * Cancel from the view model only dismisses. Apply sends the chosen types to the context when it
 * is a GuestsAndPropertyTypesListener, then dismisses.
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
import com.pelratra.android.databinding.PropertyTypeOptionsBinding
import com.pelratra.android.frontdoor.GuestsAndPropertyTypesListener
import com.pelratra.android.frontdoor.occupancy.PropertyTypeFilterViewModel
import com.pelratra.android.serverproperties.StaysPropertyType
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class PropertyTypeOptionsBottomSheet : BottomSheetDialogFragment() {

    companion object {
        /**
         * Tag under which the fragment manager records this sheet.
         */
        private const val TAG = "com.pelratra.android.cheddar.bottomsheets.fragments.FrontDoorPropertyTypeOptionsBottomSheet"
        private const val KEY_PROPERTY_TYPES = "KEY_PROPERTY_TYPES"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, selectedPropertyTypes: List<StaysPropertyType>) {
            val bottomSheet = PropertyTypeOptionsBottomSheet()

            bottomSheet.arguments = Bundle().apply {
                // Copied into an ArrayList because the bundle call requires one; emptiness is
                // handled when read back.
                putParcelableArrayList(KEY_PROPERTY_TYPES, ArrayList(selectedPropertyTypes))
            }

            bottomSheet.show(fragmentManager, TAG)
        }
    }

    /**
     * Fragment-scoped view model that outlives view recreation.
     */
    private val viewModel: PropertyTypeFilterViewModel by viewModel()

    /**
     * Set in onCreateView; reading it earlier throws.
     */
    private lateinit var binding: PropertyTypeOptionsBinding

    // Makes the sheet container transparent and opens the sheet fully expanded.
    private val expandOnShowListener = DialogInterface.OnShowListener { dialog ->
        val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)!! as FrameLayout
        // The !! and cast above throw if the design_bottom_sheet view is missing or not a
        // FrameLayout.
        bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The listener needs the shown dialog's sheet view, so it is attached here rather than in
        // onViewCreated.
        dialog.setOnShowListener(expandOnShowListener)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false; the dialog adds the root itself.
        binding = PropertyTypeOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets bound LiveData update only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Observers end with the view, so recreation does not duplicate them.
        viewModel.cancelCommand.observe(viewLifecycleOwner, Observer {
            dismissAllowingStateLoss()
        })

        viewModel.applyCommand.observe(viewLifecycleOwner, Observer { selectedPropertyTypes ->
            val resultListener = ContextUtils.castContextTo(context, GuestsAndPropertyTypesListener::class.java)
            // If the context is not a listener, nothing is reported, yet the sheet still
            // dismisses.
            resultListener?.onPropertyTypesUpdated(selectedPropertyTypes)
            dismissAllowingStateLoss()
        })

        // Skipped after a restore so the retained view model keeps the current picks.
        if (savedInstanceState == null) {
            // An empty list becomes null via takeIf, so setSelections receives either null or a
            // non-empty list.
            val propertyTypes = arguments?.getParcelableArrayList<StaysPropertyType>(KEY_PROPERTY_TYPES)
                ?.takeIf { it.isNotEmpty() }
            viewModel.setSelections(propertyTypes)
        }
    }
}
