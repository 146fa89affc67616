/*
 * Shows a bottom sheet listing case ranges, built from a list passed in the fragment arguments.
 * show() packs the list into a Bundle, the lazy view model reads it back on first access, and the
 * dialog uses BottomSheetShowListener to open expanded. The view binds to the view model under the
 * view lifecycle and dismisses itself when the view model fires its close command.
 */
package com.pelratra.android.explore.advisory

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.databinding.ExploreMapLegendBottomSheetBinding
import com.pelratra.android.explore.net.CasesRange
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class CasesRangeBottomSheet : BottomSheetDialogFragment() {

    /**
     * Koin receives the list as a parameter for building the view model. It is first read in
     * onViewCreated, after the arguments are set. requireArguments() and !! throw if the sheet was
     * not created through show().
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<CasesRangeViewModel> {
            parametersOf(requireArguments().getParcelableArrayList<CasesRange>(KEY_CASES_RANGE)!!)
        }
    }
    private lateinit var binding: ExploreMapLegendBottomSheetBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener(BottomSheetShowListener)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = ExploreMapLegendBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets LiveData in the layout update the views while the view lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewModel.closeDialogCommand.observe(viewLifecycleOwner, Observer {
            // Allowing state loss avoids an exception if the close event arrives after the
            // fragment state has been saved.
            dismissAllowingStateLoss()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val KEY_CASES_RANGE = "KEY_CASES_RANGE"
        private const val TAG = "FrontDoorBagsBottomSheet"
        @JvmStatic
        fun show(fragmentManager: FragmentManager, casesRange: List<CasesRange>) =
                CasesRangeBottomSheet()
                        .apply {
                            arguments = Bundle().apply {
                                // The list is copied into an ArrayList because
                                // putParcelableArrayList accepts only that type.
                                putParcelableArrayList(KEY_CASES_RANGE, ArrayList(casesRange))
                            }
                        }
                        .show(fragmentManager, TAG)
    }
}
