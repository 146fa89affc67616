/*
 * Shows the add-entry options as a bottom sheet that opens fully expanded and binds its layout to
 * the view model shared with the hosting activity. Dismissal is routed back to that view model so
 * the activity side can react. The companion shows and dismisses the sheet under one fixed tag.
 */
package com.pelratra.android.guides.ui.details

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.guides.BR
import com.pelratra.android.guides.R
import com.pelratra.android.guides.ui.details.items.GuideDetailViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Guide Details Add Entry Bottom Sheet
 */
class GuideDetailsAddBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: ViewDataBinding
    /**
     * Scoped to the activity, so the sheet and the activity share one instance and its state
     * outlives the sheet.
     */
    private val viewModel by activityViewModel<GuideDetailViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Expands the sheet as soon as the dialog is shown, instead of stopping at the
            // collapsed peek height.
            setOnShowListener(ExpandOnShowListener)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.guides_detail_add_entry_bottom_sheet, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, replacing DialogFragment's own dismiss listener on the dialog, so it
        // hands the dismissal on to onDismiss, which removes the sheet, and notifies the view model.
        dialog?.setOnDismissListener {
            onDismiss(it)
            viewModel.onAddSheetDismissed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the layout variable to the view model; the view lifecycle owner lets
        // LiveData-backed bindings update and stop with the view.
        binding.setVariable(BR.model, viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Stateless, so one instance serves every dialog it is attached to.
     */
    private object ExpandOnShowListener : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            val dialog = di as BottomSheetDialog
            // Looks up the Material library's sheet container; the assertion requires the standard
            // bottom sheet layout.
            val sheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    companion object {
        private const val TAG = "com.pelratra.android.guides.ui.details.GuideDetailsAddBottomSheet"

        /**
         * The fixed tag is what lets dismiss find this sheet later.
         */
        fun show(fragmentManager: FragmentManager) {
            val sheet = GuideDetailsAddBottomSheet()
            sheet.show(fragmentManager, TAG)
        }

        /**
         * The safe cast makes this a no-op when no sheet is showing; allowing state loss lets it
         * run after the host's state is saved.
         */
        fun dismiss(fragmentManager: FragmentManager) {
            (fragmentManager.findFragmentByTag(TAG) as? GuideDetailsAddBottomSheet)?.dismissAllowingStateLoss()
        }
    }
}
