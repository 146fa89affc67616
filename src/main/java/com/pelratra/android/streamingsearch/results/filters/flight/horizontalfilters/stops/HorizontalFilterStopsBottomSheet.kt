/*
 * Shows the stops filter as a bottom-sheet dialog that opens fully expanded on a transparent sheet
 * and hosts a StopsFilterFragment as a child. Its view model comes from a Koin-shared
 * HorizontalFilterViewModels, so the state it shows lives outside the sheet and is shared with the
 * host. Once the view exists it binds the view model, dismisses itself on closeDialogCommand, and
 * forwards onSearchChanged to the child fragment. Only then does it call
 * initializeFilterOptionState, and every dismissal is reported back through onFilterDismiss.
 */
package com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.stops

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.databinding.HorizontalFilterStopsBinding
import com.pelratra.android.streamingsearch.results.filters.BaseFilterFragment
import com.pelratra.android.streamingsearch.results.filters.flight.base.HorizontalFilterViewModels
import com.pelratra.android.streamingsearch.results.filters.flight.stops.StopsFilterFragment
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class HorizontalFilterStopsBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: HorizontalFilterStopsBinding

    /**
     * Set only when a flight search with a non-null request exists; otherwise it stays null and
     * onSearchChanged reaches no child.
     */
    var fragment: Fragment? = null

    private val filtersViewModel: HorizontalFilterViewModels by sharedViewModel()
    /**
     * Lazy, so the shared holder is resolved on first use rather than at construction, before the
     * fragment is attached.
     */
    private val viewModel: HorizontalFilterStopsViewModel by lazy { filtersViewModel.horizontalFilterStopsViewModel }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet container is looked up only once the dialog is shown; clearing its background
        // and forcing STATE_EXPANDED make it open at full height.
        dialog.setOnShowListener { it as BottomSheetDialog
            val bottomSheet = it.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.setBackgroundColor(Color.TRANSPARENT)
            bottomSheet?.let {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = HorizontalFilterStopsBinding.inflate(inflater, container, false)

        // With no search or no request, no child is added and the sheet shows only the bound
        // layout.
        viewModel.flightSearch?.let {
            if (it.request != null) {
                fragment =
                    StopsFilterFragment()
                // Uses replace under FRAGMENT_TAG, so a re-created view swaps the child rather
                // than stacking a second one in the container.
                fragment?.let { fragment ->
                    childFragmentManager.beginTransaction().replace(R.id.horizontalFilterFragment,
                        fragment,
                        FRAGMENT_TAG
                    ).commit()
                }
            }
        }

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // onDismiss fires however the dialog closes, so the view model hears about every closing,
        // not just closeDialogCommand.
        viewModel.onFilterDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        viewModel.closeDialogCommand.observe(viewLifecycleOwner) {
            // Allowing state loss keeps a command that arrives after state is saved from throwing.
            dismissAllowingStateLoss()
        }
        // The cast uses as?, so a null fragment or one that is not a BaseFilterFragment silently
        // drops the change.
        viewModel.onSearchChanged.observe(viewLifecycleOwner) {
            (fragment as? BaseFilterFragment)?.onFilterDataChanged()
        }
        // Called last so the observers above are registered before it posts values.
        viewModel.initializeFilterOptionState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Tag under which the dialog is added to the FragmentManager.
         */
        private const val TAG =
            "com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.stops.HorizontalFilterStopsBottomSheet"
        private const val FRAGMENT_TAG =
            "com.pelratra.android.streamingsearch.results.filters.flight.horizontalfilters.stops.HorizontalFilterStopsFragment"

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            // Each call creates a new instance; nothing checks whether one is already showing
            // under TAG.
            HorizontalFilterStopsBottomSheet().show(fragmentManager, TAG)
        }
    }
}
