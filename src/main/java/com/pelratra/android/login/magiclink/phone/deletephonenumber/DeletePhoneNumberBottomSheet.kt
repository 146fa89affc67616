/*
 * Shows a bottom sheet asking the user to confirm removing a phone number. present() stores the
 * number in the fragment arguments, the Koin-built view model receives it as a constructor
 * parameter, and the inflated layout binds to that view model. The sheet observes the view model's
 * two commands: decline only dismisses, while confirm first tells the hosting
 * EnterPhoneNumberActivity and then dismisses.
 */
package com.pelratra.android.login.magiclink.phone.deletephonenumber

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
import com.pelratra.android.databinding.DeletePhoneNumberBottomSheetBinding
import com.pelratra.android.login.magiclink.phone.EnterPhoneNumberActivity
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DeletePhoneNumberBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: DeletePhoneNumberBottomSheetBinding

    /**
     * Resolved lazily on first access in onViewCreated; requireArguments throws if the sheet was
     * created without the arguments that present() sets.
     */
    private val viewModel: DeletePhoneNumberViewModel by viewModel { parametersOf(requireArguments().getString(EXTRA_PHONE_NUMBER)) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Show the sheet fully expanded on a transparent background
        dialog.setOnShowListener {
            // design_bottom_sheet is the Material container that wraps this fragment's view; the
            // !! throws if it cannot be found when the dialog shows.
            val bottomSheet = (it as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DeletePhoneNumberBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss would raise if
        // the host's state has already been saved.
        viewModel.closeDialogCommand.observe(viewLifecycleOwner) {
            dismissAllowingStateLoss()
        }

        // The host must be an EnterPhoneNumberActivity or the cast throws; it is notified before
        // dismissal, so the request reaches it while the sheet is still attached.
        viewModel.deletePhoneNumberCommand.observe(viewLifecycleOwner) {
            (activity as EnterPhoneNumberActivity).onPhoneDeletionRequested()
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "DeletePhoneNumberBottomSheet"

        /**
         * Private to this sheet despite the activity-style prefix; it only carries the number from
         * present() to the view model factory.
         */
        private const val EXTRA_PHONE_NUMBER = "EnterPhoneNumberActivity.EXTRA_PHONE_NUMBER"

        @JvmStatic
        fun present(fragmentManager: FragmentManager, phoneNumber: String) {
            val bottomSheet = DeletePhoneNumberBottomSheet()
            val arguments = Bundle()
            arguments.putString(EXTRA_PHONE_NUMBER, phoneNumber)
            bottomSheet.arguments = arguments
            bottomSheet.show(fragmentManager, TAG)
        }
    }
}
