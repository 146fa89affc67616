/*
 * Shows the flight sort options in a bottom sheet dialog that always opens fully expanded, bound
 * to a sort view model taken from a shared filter view model container. The dialog gets a show
 * listener when it is created. The layout is inflated through data binding, and onViewCreated then
 * attaches the view model, listens for its close command and initializes the option state. Every
 * dismissal is reported back to the view model.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.sort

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
import com.pelratra.android.databinding.HorizontalFilterSortBinding
import com.pelratra.android.streamingsearch.results.filters.flight.base.HorizontalFilterViewModels
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class HorizontalFilterSortBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: HorizontalFilterSortBinding

    private val filtersViewModel: HorizontalFilterViewModels by sharedViewModel()

    /**
     * Lazy, so the shared container is resolved only on first use, after the fragment is attached
     * and the shared view model can be looked up.
     */
    private val viewModel: HorizontalFilterSortViewModel by lazy { filtersViewModel.horizontalFilterSortViewModel }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The listener runs once the dialog is shown, when the sheet's container view exists and
        // can be found.
        dialog.setOnShowListener(ExpandBottomSheetListener)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assigned here, and onViewCreated relies on it being set.
        binding = HorizontalFilterSortBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs for every way the sheet closes, including the close command, so the view model
        // hears about each dismissal.
        viewModel.onFilterDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding needs a lifecycle owner so that LiveData expressions in the layout update,
        // and stop with the view.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewModel.closeDialogCommand.observe(viewLifecycleOwner, {
            // Allowing state loss keeps the dismissal from throwing if the command arrives after
            // the fragment's state was saved.
            dismissAllowingStateLoss()
        })

        // This runs after the observer is registered, so a close command raised during
        // initialization is not missed.
        viewModel.initializeFilterOptionState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The FragmentManager uses this tag to identify the shown sheet.
         */
        private const val TAG = "com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.sort.HorizontalFilterSortBottomSheet"

        @JvmStatic
        fun show(manager: FragmentManager) {
            HorizontalFilterSortBottomSheet().show(manager, TAG)
        }
    }

    private object ExpandBottomSheetListener : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface) {
            (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
                // The container is made transparent, so only the inflated layout's own background
                // is visible.
                it.setBackgroundColor(Color.TRANSPARENT)
                val behavior = BottomSheetBehavior.from(it)
                // This forces the expanded state instead of the default peek height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
