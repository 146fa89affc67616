/*
 * Binds the phone-entry layout to a view model built from the host activity's number and mode. It
 * then turns each one-shot command the view model emits into a UI action: showing dialogs, hiding
 * the keyboard, closing, handing off to the confirmation screen, or showing the delete sheet. The
 * host must be EnterPhoneNumberActivity, which also passes deletion requests back in through
 * onPhoneDeletionRequested.
 */
package com.pelratra.android.login.magiclink.phone

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.EnterPhoneNumberFragmentBinding
import com.pelratra.android.login.magiclink.phone.deletephonenumber.DeletePhoneNumberBottomSheet
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EnterPhoneNumberFragment : BaseFragment() {

    private lateinit var binding: EnterPhoneNumberFragmentBinding
    /**
     * Created lazily on first access, so the host cast and its intent extras are read only once
     * onActivityCreated touches the view model; a different host throws ClassCastException.
     */
    private val viewModel by viewModel<PhoneNumberViewModel> {
        val hostActivity = activity as EnterPhoneNumberActivity
        parametersOf(
            hostActivity.getPhoneNumber(),
            hostActivity.getEditType()
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set here because binding is only assigned in onCreateView, which runs before this
        // callback.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) {
            showNoInternetDialog()
        }
        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            showUnexpectedErrorDialog(false)
        }
        viewModel.hideKeyboardCommand.observe(viewLifecycleOwner) {
            (activity as BaseActivity).hideKeyboard()
        }
        viewModel.closeCommand.observe(viewLifecycleOwner) {
            requireActivity().finish()
        }
        // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target on to the confirmation
        // screen. After this activity finishes, the confirmation screen sends its result straight
        // to whoever started the entry screen.
        viewModel.openConfirmationCodeCommand.observe(viewLifecycleOwner) { (phoneNumber, type) ->
            val hostActivity = requireActivity()
            hostActivity.startActivity(
                PhoneConfirmationActivity.createIntent(hostActivity, phoneNumber, type)
                    .apply { flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT }
            )
            hostActivity.finish()
        }
        viewModel.showDeletePhoneDialogCommand.observe(viewLifecycleOwner) { phoneNumber ->
            DeletePhoneNumberBottomSheet.present(parentFragmentManager, phoneNumber)
        }
        // Deletion ends the flow with RESULT_OK and an empty number under the shared result key.
        viewModel.closeAfterPhoneDeletionCommand.observe(viewLifecycleOwner) {
            requireActivity().apply {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(EnterPhoneNumberActivity.EXTRA_PHONE_NUMBER, "")
                })
                finish()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = EnterPhoneNumberFragmentBinding.inflate(inflater, container, false)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.root.fitsSystemWindows = true
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun onPhoneDeletionRequested() {
        viewModel.onPhoneDeletionRequested()
    }
}
