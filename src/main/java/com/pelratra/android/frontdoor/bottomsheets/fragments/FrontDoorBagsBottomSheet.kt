/*
 * Shows a bottom sheet for choosing carry-on and checked bag counts, with data binding over a
 * FrontDoorBagsViewModel injected by Koin. The show() method stores both counts in the arguments.
 * Once the view exists, the sheet binds the view model and seeds it from the arguments only on
 * first creation. It then observes two commands: one closes the sheet, and the other passes the
 * chosen pair to the host activity and then closes it. The host activity must implement
 * FlightSearchParamsHandler, or the cast fails.
 */
package com.pelratra.android.frontdoor.bottomsheets.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.frontdoor.FlightSearchParamsHandler
import com.pelratra.android.frontdoor.bottomsheets.viewmodels.FrontDoorBagsViewModel
import com.pelratra.android.databinding.FrontDoorBagsBottomSheetBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class FrontDoorBagsBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: FrontDoorBagsBottomSheetBinding
    private val viewModel: FrontDoorBagsViewModel by viewModel()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Runs once the dialog is visible, clearing the container background and expanding the
        // sheet.
        dialog.setOnShowListener(FrontDoorBagsSheetShowListener)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FrontDoorBagsBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Uses dismissAllowingStateLoss so dismissing does not throw if the activity state has
        // already been saved.
        viewModel.closeDialogCommand.observe(viewLifecycleOwner, Observer { dismissAllowingStateLoss() })
        viewModel.closeDialogWithSelectedBagsCommand.observe(viewLifecycleOwner, Observer { bags ->
            (activity as FlightSearchParamsHandler).onBagsCountUpdated(bags.first, bags.second)
            dismissAllowingStateLoss()
        })

        // Skipped on recreation, so the retained view model keeps counts the user already changed
        // instead of being reset to the values passed in.
        if (savedInstanceState == null) {
            arguments?.let {
                // getInt returns 0 for a missing key.
                viewModel.init(it.getInt(KEY_CARRY_ON_BAGS_COUNT), it.getInt(KEY_CHECKED_BAGS_COUNT))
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
        fun show(childFragmentManager: FragmentManager, carryOnBagsCount: Int, checkedBagsCount: Int) {
            val frontDoorBagsSheet = FrontDoorBagsBottomSheet()
            val arguments = Bundle().apply {
                putInt(KEY_CARRY_ON_BAGS_COUNT, carryOnBagsCount)
                putInt(KEY_CHECKED_BAGS_COUNT, checkedBagsCount)
            }
            frontDoorBagsSheet.arguments = arguments
            frontDoorBagsSheet.show(childFragmentManager, TAG)

        }
    }


}
