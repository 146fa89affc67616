/*
 * Shows a bottom sheet for editing a driver age, with data binding over a DriverAgeViewModel
 * injected by Koin. The show() method puts the starting age, which may be null, into the
 * arguments. The view model is built lazily from that value. Once the view exists, the sheet
 * observes view model commands that close it, pass the chosen value to the host activity, or hide
 * or show the keyboard. The host activity must implement CarSearchParamsHandler, or the cast fails
 * when a value is chosen.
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
import com.pelratra.android.core.util.KeyboardUtils
import com.pelratra.android.frontdoor.CarSearchParamsHandler
import com.pelratra.android.frontdoor.bottomsheets.viewmodels.DriverAgeViewModel
import com.pelratra.android.swoodoo.R
import com.pelratra.android.databinding.DriverAgeBottomSheetBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DriverAgeBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: DriverAgeBottomSheetBinding
    /**
     * Built on first access with the age read back from the arguments as a nullable Int.
     * requireArguments throws if the sheet was created without arguments, so it must be made
     * through show().
     */
    private val viewModel: DriverAgeViewModel by viewModel { parametersOf(requireArguments().getSerializable(KEY_DRIVER_AGE) as Int?) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CarSearchOptionsBottomSheet)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Runs once the dialog is visible, clearing the container background and expanding the
        // sheet.
        dialog.setOnShowListener(DriverAgeSheetShowListener)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DriverAgeBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets LiveData-bound views update, and stop updating, with the view's lifecycle rather
        // than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // Uses dismissAllowingStateLoss so dismissing does not throw if the activity state has
        // already been saved.
        viewModel.closeDialogCommand.observe(viewLifecycleOwner, Observer { dismissAllowingStateLoss() })

        viewModel.closeDialogWithSelectedStopCommand.observe(viewLifecycleOwner, Observer { selectedStop ->
            (activity as CarSearchParamsHandler).onDriverAgeUpdated(selectedStop)
            dismissAllowingStateLoss()
        })

        viewModel.hideKeyboardCommand.observe(viewLifecycleOwner, Observer { KeyboardUtils.hideSoftKeyboard(binding.driverAge) })
        viewModel.showKeyboardCommand.observe(viewLifecycleOwner, Observer {
            // Posted to the view's message queue so focus and the keyboard request run after the
            // current layout pass.
            binding.driverAge.post {
                with(binding.driverAge) {
                    requestFocus()
                    KeyboardUtils.showSoftKeyboard(this)
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val TAG = "DriverAgeBottomSheet"
        private const val KEY_DRIVER_AGE = "DriverAgeBottomSheet.KEY_DRIVER_AGE"

        @JvmStatic
        fun show(childFragmentManager: FragmentManager, selectedStop: Int?) {
            val driverAgeBottomSheet = DriverAgeBottomSheet()
            // putSerializable accepts null, so a missing age reaches the view model as null.
            val arguments = Bundle().apply { putSerializable(KEY_DRIVER_AGE, selectedStop) }
            driverAgeBottomSheet.arguments = arguments
            driverAgeBottomSheet.show(childFragmentManager, TAG)

        }
    }


}
