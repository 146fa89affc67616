/*
 * Binds the phone-number entry layout to EnterPhoneNumberViewModel and turns the view model's
 * one-off commands into UI actions: dialogs, hiding the keyboard, closing, or moving to the
 * confirmation screen. The view model is built from the host EnterPhoneNumberActivity's intent
 * values, so this fragment works only inside that activity. Observers are tied to the view
 * lifecycle and are registered after init is called.
 */
package com.pelratra.android.login.phone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.EnterPhoneNumberFragmentBinding
import com.pelratra.android.login.phone.delete.DeletePhoneDialog
import keyboard.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EnterPhoneNumberFragment : BaseFragment() {

    /**
     * This is evaluated lazily on first access, which happens in onViewCreated after the fragment
     * is attached to its activity.
     */
    private val viewModel by viewModel<EnterPhoneNumberViewModel> {
        with(activity as EnterPhoneNumberActivity) {
            parametersOf(phoneNumber, editType, isVerified)
        }
    }

    private var _binding: EnterPhoneNumberFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, where _binding is cleared so the
     * destroyed view is not held.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = EnterPhoneNumberFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun onPhoneDeletionRequested() {
        viewModel.onPhoneDeletionRequested()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        viewModel.init()

        viewModel.countryCodesAdapter.observe(viewLifecycleOwner) { adapter ->
            binding.spinner.adapter = adapter
        }
        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) {
            showNoInternetDialog()
        }
        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            showUnexpectedErrorDialog(false)
        }
        viewModel.hideKeyboardCommand.observe(viewLifecycleOwner) {
            activity?.let {
                hideKeyboard(it)
            }
        }
        viewModel.closeCommand.observe(viewLifecycleOwner) {
            requireActivity().finish()
        }
        viewModel.openConfirmationCodeCommand.observe(viewLifecycleOwner) { (phoneNumber, editType) ->
            requireActivity().apply {
                val intent = PhoneConfirmationActivity.createIntent(this, phoneNumber, editType).apply {
                    // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the
                    // confirmation screen, so whoever started the entry screen gets the
                    // confirmation's result. This activity then finishes.
                    flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
                }
                startActivity(intent)
                finish()
            }
        }
        viewModel.showDeletePhoneDialogCommand.observe(viewLifecycleOwner) {
            DeletePhoneDialog.present(parentFragmentManager, it)
        }
        viewModel.closeAfterPhoneDeletionCommand.observe(viewLifecycleOwner) {
            requireActivity().apply {
                // Reports success to the caller with EXTRA_PHONE_NUMBER set to an empty string,
                // then closes.
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(EnterPhoneNumberActivity.EXTRA_PHONE_NUMBER, "")
                })
                finish()
            }
        }
    }
}
