/*
 * Shows the password form and connects `PasswordViewModel`, through data binding, to the hosting
 * `EnterPasswordActivity`. The view model is built with the activity's email and emits one-shot
 * commands. Observers turn those commands into dialogs, keyboard hiding, smart-lock saving, or
 * moving to password reset. The binding is created in `onCreateView`, and its lifecycle owner and
 * observers are set in `onActivityCreated`.
 */
package com.pelratra.android.login.magiclink.password

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelratra.android.common.uicomponents.SimpleDialog
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.EnterPasswordFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EnterPasswordFragment : BaseFragment() {

    private lateinit var binding: EnterPasswordFragmentBinding

    /**
     * Casts unconditionally, so the fragment only works inside `EnterPasswordActivity`.
     */
    val params get() = activity as EnterPasswordActivity
    /**
     * The activity's email is passed as the view model's construction parameter.
     */
    private val viewModel by viewModel<PasswordViewModel> { parametersOf(params.email) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = EnterPasswordFragmentBinding.inflate(inflater, container, false)
        // before API 23 the root view has to fit the system windows
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 the root view is set to fit system windows.
            binding.root.fitsSystemWindows = true
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without a lifecycle owner, LiveData used in the layout would not update the views.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        initObservers()
    }

    private fun initObservers() {
        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) { showNoInternetDialog() }
        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) { showUnexpectedErrorDialog(false) }
        viewModel.hideKeyboardCommand.observe(viewLifecycleOwner) { (activity as BaseActivity).hideKeyboard() }
        viewModel.closeCommand.observe(viewLifecycleOwner) { requireActivity().finish() }
        viewModel.showErrorDialogCommand.observe(viewLifecycleOwner) {
            SimpleDialog.showDialog(parentFragmentManager, it)
        }

        // The command carries an email/password pair, which is handed to the activity's smart-lock
        // delegate for saving.
        viewModel.saveSmartLockCredentialsCommand.observe(viewLifecycleOwner) { (email, password) ->
            (activity as EnterPasswordActivity).smartLockDelegate.storeCredentials(email, password)
        }

        viewModel.forgotPasswordCommand.observe(viewLifecycleOwner) { email ->
            val context = requireContext()
            // Opens password reset marked as coming from login, then finishes this screen.
            startActivity(ResetPasswordActivity.createIntent(context, email, ResetPasswordSource.LOGIN, params.vestigoActivityInfo))
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
