/*
 * Shows a SearchModal as a bottom-sheet dialog. show() puts the modal into the arguments Bundle.
 * The Koin ViewModel is built lazily from those arguments. onViewCreated binds the ViewModel and
 * dismisses the sheet when closeDialogCommand fires.
 */
package com.pelratra.android.streamingsearch.results.list.common.searchmodal

import android.app.Dialog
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
import com.pelratra.android.databinding.SearchModalBottomSheetBinding
import com.pelratra.android.streamingsearch.model.SearchModal
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SearchModalBottomSheet : BottomSheetDialogFragment() {

    private val viewModel: ResultsSheetViewModel by viewModel {
        // requireArguments throws if the fragment has no arguments, so instances must come from
        // show(). Being lazy, the ViewModel is first resolved in onViewCreated.
        parametersOf(requireArguments().getParcelable<SearchModal>(KEY_SEARCH_MODAL))
    }

    private lateinit var binding: SearchModalBottomSheetBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Runs once the dialog is showing, when the material sheet container exists.
        dialog.setOnShowListener {
            val bottomSheet = (it as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            // A transparent container lets the inflated layout's own background show.
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Opens fully expanded instead of at the default collapsed height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SearchModalBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Without a lifecycle owner, LiveData-bound views would not update.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@SearchModalBottomSheet.viewModel
        }
        viewModel.closeDialogCommand.observe(viewLifecycleOwner) {
            // dismissAllowingStateLoss still dismisses after the host's state has been saved,
            // where dismiss would throw.
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "SearchModalBottomSheet"
        private const val KEY_SEARCH_MODAL = "SearchModalBottomSheet.KEY_SEARCH_MODAL"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, searchModal: SearchModal) {
            val bottomSheet = SearchModalBottomSheet()
            val args = Bundle()
            args.putParcelable(KEY_SEARCH_MODAL, searchModal)
            bottomSheet.arguments = args
            // TAG is the fragment-manager tag of the sheet.
            bottomSheet.show(fragmentManager, TAG)
        }
    }
}
