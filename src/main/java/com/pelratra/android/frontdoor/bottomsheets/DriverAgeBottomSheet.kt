/*
 * Bottom sheet where the user enters a driver age. show() stores the current age, possibly null,
 * in the fragment arguments, and the Koin-provided DriverAgeViewModel receives it as a constructor
 * parameter. The data-bound layout drives the view model, which sends commands back as LiveData:
 * close, close with a chosen age, hide the soft keyboard or show it. The fragment observes these
 * on the view lifecycle, sends a chosen age to the host activity and then dismisses itself.
 * DriverAgeShowListener makes the dialog open expanded with a transparent container.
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
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.databinding.DriverAgeBottomSheetBinding
import com.pelratra.android.frontdoor.CarTypeDriverAgeListener
import com.pelratra.android.frontdoor.occupancy.DriverAgeViewModel
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DriverAgeBottomSheet : BottomSheetDialogFragment() {
    private lateinit var binding: DriverAgeBottomSheetBinding
    /**
     * The view model is created lazily on first access. The age is read back from the arguments as
     * Int? through getSerializable, so a null age stays null. requireArguments throws if the
     * fragment was created without arguments, as happens when show() is bypassed.
     */
    private val viewModel: DriverAgeViewModel by viewModel {
        parametersOf(requireArguments().getSerializable(KEY_DRIVER_AGE) as Int?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, or the theme is not
        // applied to it.
        setStyle(STYLE_NORMAL, R.style.CarSearchOptionsBottomSheet)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            this.setOnShowListener(DriverAgeShowListener)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DriverAgeBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        viewModel.closeDialogCommand.observe(viewLifecycleOwner, {
            dismissAllowingStateLoss()
        })
        // The chosen age goes to the host activity, which is cast to CarTypeDriverAgeListener,
        // before the sheet closes.
        viewModel.closeDialogWithSelectedStopCommand.observe(viewLifecycleOwner, { driverAge ->
            (activity as CarTypeDriverAgeListener).onDriverAgeUpdated(driverAge)
            dismissAllowingStateLoss()
        })
        viewModel.hideKeyboardCommand.observe(viewLifecycleOwner, {
            ViewUtils.hideSoftKeyboard(binding.driverAge)
        })
        viewModel.showKeyboardCommand.observe(viewLifecycleOwner, {
            // Posting waits until the field has been laid out and attached before requesting focus
            // and the keyboard; requesting them immediately may not take effect.
            binding.driverAge.post {
                binding.driverAge.requestFocus()
                ViewUtils.showSoftKeyboard(binding.driverAge)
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
        fun show(
            fragmentManager: FragmentManager,
            driverAge: Int?
        ) {
            lateinit var fragment: DriverAgeBottomSheet
            run {
                fragment = DriverAgeBottomSheet().apply {
                    arguments = Bundle().apply {
                        putSerializable(KEY_DRIVER_AGE, driverAge)
                    }
                }
                fragment.show(fragmentManager, TAG)
            }
        }
    }
}
