/*
 * Shows a bottom sheet for editing package travelers, built from a PackagePTCDelegate passed in
 * the fragment arguments. show() stores the delegate in the arguments bundle. The view model is
 * created lazily with that delegate as a Koin parameter and is bound to the layout. The sheet
 * reacts to three view model events: a plain close, a close that hands the updated travelers to
 * the host activity, and a request to open a child age picker whose result goes back to
 * onChildAgeSelected. When the dialog is shown, its sheet container is made transparent and fully
 * expanded.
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
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.databinding.PackageTravelersBottomSheetBinding
import com.pelratra.android.frontdoor.PackageTravelersListener
import com.pelratra.android.frontdoor.occupancy.SearchOptionsViewModel
import com.pelratra.android.streamingsearch.params.ptc.PackagePTCDelegate
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class PackageTravelersBottomSheet : BottomSheetDialogFragment() {

    /**
     * LazyThreadSafetyMode.NONE skips synchronization. The first access reads ptcDelegate, so it
     * needs the arguments set by show().
     */
    private val viewModel: SearchOptionsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel { parametersOf(ptcDelegate) }
    }

    private lateinit var binding: PackageTravelersBottomSheetBinding

    /**
     * Read from the arguments on every access. requireArguments throws if no arguments were set,
     * and the !! throws if the key is absent, so the sheet must be created through show().
     */
    private val ptcDelegate: PackagePTCDelegate
        get() = requireArguments().getParcelable(KEY_PTC_DATA)!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog. The
        // listener is attached before the dialog is shown, so it runs on the first display.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(ExpandOnShowListener)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is lateinit and is assigned here, before onViewCreated and its observers use it.
        binding = PackageTravelersBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets LiveData bound in the layout update along with the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewModel.closeDialogCommand.observe(viewLifecycleOwner) {
            // dismissAllowingStateLoss does not throw if the event arrives after the fragment's
            // state was saved.
            dismissAllowingStateLoss()
        }
        // The host activity must implement PackageTravelersListener, or this cast throws
        // ClassCastException.
        viewModel.closeDialogWithResult.observe(viewLifecycleOwner) { ptcs ->
            (activity as PackageTravelersListener).onTravelersUpdated(ptcs)
            dismissAllowingStateLoss()
        }
        // The event destructures into the child's number and the currently selected age. The
        // picker is capped at the delegate's childMaxAge, and its result pair is passed to
        // onChildAgeSelected in the same order.
        viewModel.showAgeSelectorDialogCommand.observe(viewLifecycleOwner) { (childNumber, selectedAge) ->
            ChildAgeDialogFragment.show(
                requireFragmentManager(),
                childNumber,
                selectedAge,
                ptcDelegate.childMaxAge,
                viewLifecycleOwner,
            ) { result ->
                viewModel.onChildAgeSelected(result.first, result.second)
            }
        }
        // Registers a second handler through observeRestored that forwards results the same way,
        // for a picker tied to the fragment manager rather than opened by the event above.
        ChildAgeDialogFragment.observeRestored(requireFragmentManager(), viewLifecycleOwner) { result ->
            viewModel.onChildAgeSelected(result.first, result.second)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds no state, so one instance can serve any dialog. It gets the dialog from the callback
     * argument.
     */
    private object ExpandOnShowListener : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            val bottomSheetDialog = di as BottomSheetDialog
            // design_bottom_sheet is the Material container that holds the content. The !! assumes
            // it exists once the dialog is showing.
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!

            // Transparent container behind the sheet content.
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)

            // Open the sheet fully expanded.
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    companion object {

        private const val TAG = "PackageTravelersBottomSheet"

        private const val KEY_PTC_DATA = "PackageTravelersBottomSheet.KEY_PTC_DATA"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, ptcDelegate: PackagePTCDelegate) {
            val bottomSheet = PackageTravelersBottomSheet().apply {
                // bundleOf stores the delegate as a Parcelable, which the ptcDelegate getter reads
                // back under the same key.
                arguments = bundleOf(KEY_PTC_DATA to ptcDelegate)
            }
            bottomSheet.show(fragmentManager, TAG)
        }
    }
}
