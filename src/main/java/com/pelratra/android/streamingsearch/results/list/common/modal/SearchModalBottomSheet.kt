/*
 * Bottom sheet dialog that shows a SearchModal through data binding to a SearchModalViewModel. The
 * static show method puts the modal into the fragment arguments, and the view model is built from
 * those arguments. The view model's close command dismisses the sheet. The sheet opens fully
 * expanded on a transparent container.
 */
package com.pelratra.android.streamingsearch.results.list.common.modal

import android.annotation.SuppressLint
import android.app.Dialog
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
import com.pelratra.android.databinding.SearchModalBottomSheetBinding
import com.pelratra.android.streamingsearch.model.SearchModal
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SearchModalBottomSheet : BottomSheetDialogFragment() {

    /**
     * requireArguments throws if the fragment has no arguments, so instances must come from show,
     * which stores the modal under KEY_SEARCH_MODAL.
     */
    private val viewModel by viewModel<SearchModalViewModel> {
        parametersOf(requireArguments().getParcelable<SearchModal>(KEY_SEARCH_MODAL))
    }

    private lateinit var binding: SearchModalBottomSheetBinding

    @SuppressLint("PrivateResource")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Adjusted on show, once the sheet view exists; expanding skips the half-open collapsed
        // state, and the !! throws if the container id is absent.
        dialog.setOnShowListener {
            val bottomSheet = (it as BottomSheetDialog).findViewById<FrameLayout>(
                    R.id.design_bottom_sheet)!!
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchModalBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Giving the binding the view lifecycle lets LiveData bound in the layout update, and stop
        // updating once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Allowing state loss keeps the dismissal from throwing when the command arrives after the
        // host has saved its state.
        viewModel.closeDialogCommand.observe(viewLifecycleOwner, Observer { dismissAllowingStateLoss() })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val TAG = "SearchModalBottomSheet"
        private const val KEY_SEARCH_MODAL = "SearchModalBottomSheet.KEY_SEARCH_MODAL"

        @JvmStatic
        fun show(manager: FragmentManager, modal: SearchModal) {
            val fragment = SearchModalBottomSheet().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_SEARCH_MODAL, modal)
                }
            }
            fragment.show(manager, TAG)
        }
    }
}
