/*
 * Displays a map legend of case ranges in a bottom sheet that opens fully expanded. The static
 * show method packs the ranges into the fragment's arguments. Koin later reads them back to build
 * the CasesRangeViewModel, which the binding displays and whose close command dismisses the sheet.
 */
package com.pelratra.android.explore.covid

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
import com.pelratra.android.explore.advisory.CasesRangeViewModel
import com.pelratra.android.explore.net.CasesRange
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ExploreMapLegendBottomSheet : BottomSheetDialogFragment() {

	/**
	 * The view model is created lazily, so this factory first runs in onViewCreated. By then the
	 * arguments must hold the list, or the !! throws.
	 */
	private val viewModel by viewModel<CasesRangeViewModel> {
		parametersOf(
			requireArguments().getParcelableArrayList<CasesRange>(KEY_CASES_RANGE)!!
		)
	}

	private lateinit var binding: ExploreMapLegendBottomSheetBinding

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		return super.onCreateDialog(savedInstanceState)
			.also {
				(it as BottomSheetDialog).setOnShowListener(ExpandOnShowListener)
			}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = ExploreMapLegendBottomSheetBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.lifecycleOwner = viewLifecycleOwner
		binding.viewModel = viewModel
		// Every emission of closeDialogCommand dismisses the sheet, even after state is saved.
		// Tying the observer to the view lifecycle removes it when the view is destroyed.
		viewModel.closeDialogCommand.observe(viewLifecycleOwner, Observer { dismissAllowingStateLoss() })
	}

	companion object {

		private const val TAG = "FrontDoorBagsBottomSheet"
		private const val KEY_CASES_RANGE = "KEY_CASES_RANGE"

		@JvmStatic
		fun show(fragmentManager: FragmentManager, casesRanges: List<CasesRange>) {
			val fragment = ExploreMapLegendBottomSheet().apply {
				arguments = Bundle().apply {
					// The list is copied into an ArrayList because the Bundle call requires that
					// concrete type.
					putParcelableArrayList(KEY_CASES_RANGE, ArrayList(casesRanges))
				}
			}
			fragment.show(fragmentManager, TAG)
		}
	}
}
