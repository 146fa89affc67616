/*
 * Bottom sheet for choosing carry-on and checked bag counts. show() puts both counts into the
 * arguments. On a fresh view creation they seed IncludedBagsViewModel through init(); after
 * recreation the view model keeps its retained state. The data-bound layout drives the view model,
 * whose close commands are observed on the view lifecycle. A plain close only dismisses the sheet,
 * while a close with a selection first passes the pair's values to the host activity as
 * FlightFiltersListener. BagsShowListener makes the dialog open expanded.
 */
package com.pelratra.android.frontdoor.bottomsheets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.databinding.FrontDoorBagsBottomSheetBinding
import com.pelratra.android.frontdoor.FlightFiltersListener
import com.pelratra.android.frontdoor.occupancy.IncludedBagsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FrontDoorBagsBottomSheet : BottomSheetDialogFragment() {
    private lateinit var binding: FrontDoorBagsBottomSheetBinding
    private val viewModel: IncludedBagsViewModel by viewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {

            this.setOnShowListener(BagsShowListener)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FrontDoorBagsBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewModel.closeDialogCommand.observe(viewLifecycleOwner, {
            dismissAllowingStateLoss()
        })

        // The host activity must implement FlightFiltersListener, or this cast throws
        // ClassCastException when a selection arrives.
        viewModel.closeDialogWithSelectedBagsCommand.observe(viewLifecycleOwner, { bagsIncluded ->
            (activity as FlightFiltersListener).onBagsCountUpdated(bagsIncluded.first, bagsIncluded.second)
            dismissAllowingStateLoss()
        })

        // This runs only on first creation. After a configuration change the view model keeps the
        // user's edits, and calling init again could overwrite them with the original counts. A
        // missing key reads as 0 from getInt.
        if (savedInstanceState == null) {
            arguments?.let {
                viewModel.init(
                    it.getInt(KEY_CARRY_ON_BAGS_COUNT),
                    it.getInt(KEY_CHECKED_BAGS_COUNT)
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "FrontDoorBagsBottomSheet"
        private const val KEY_CARRY_ON_BAGS_COUNT = "KEY_CARRY_ON_BAGS_COUNT"
        private const val KEY_CHECKED_BAGS_COUNT = "KEY_CHECKED_BAGS_COUNT"

        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            carryOnBagsCount: Int,
            checkedBagsCount: Int
        ) {
            val fragment = FrontDoorBagsBottomSheet()
            val arguments = Bundle()
            arguments.putInt(KEY_CARRY_ON_BAGS_COUNT, carryOnBagsCount)
            arguments.putInt(KEY_CHECKED_BAGS_COUNT, checkedBagsCount)
            fragment.arguments = arguments

            fragment.show(fragmentManager, TAG)
        }
    }
}
