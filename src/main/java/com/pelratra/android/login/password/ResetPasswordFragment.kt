/*
 * Runs the reset-password form. The layout binds to a view model built with the email from the
 * host activity, and the fragment turns the view model's commands into dialogs, keyboard hiding or
 * navigation. When the email is sent, it opens the confirmation screen with the same flow source
 * and finishes its own activity, so back navigation does not return to the form.
 */
package com.pelratra.android.login.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelratra.android.R
import com.pelratra.android.common.uicomponents.DialogUtils
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.ResetPasswordBinding
import keyboard.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ResetPasswordFragment : BaseFragment() {

    private lateinit var binding: ResetPasswordBinding

    // The view model is created with the email passed to the hosting activity
    private val viewModel by viewModel<ResetPasswordViewModel>(parameters = { parametersOf(params.getEmail()) })

    /**
     * Casts on each access, so this fragment must be attached to a ResetPasswordActivity; the lazy
     * view model reads it on first use.
     */
    private val params
        get() = activity as ResetPasswordActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ResetPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) {
            showNoInternetDialog()
        }

        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            showUnexpectedErrorDialog(false)
        }

        viewModel.hideKeyboardCommand.observe(viewLifecycleOwner) {
            activity?.let { hideKeyboard(it) }
        }

        viewModel.emailSentCommand.observe(viewLifecycleOwner) {
            // The flow source is forwarded unchanged, and finishing afterwards removes the form
            // from the back stack.
            startActivity(ResetPasswordConfirmationActivity.createIntent(requireContext(), params.getSource()))
            requireActivity().finish()
        }
        
        // Only a message dialog is shown here; the form stays open and no navigation happens.
        viewModel.noMatchingEmailCommand.observe(viewLifecycleOwner) {
            DialogUtils.showDialog(
                parentFragmentManager,
                getString(R.string.LOGIN_SCREEN_MESSAGE_EMAIL_NO_MATCH)
            )
        }
    }
}
