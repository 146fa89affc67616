/*
 * Hosts the reset-password form, creating its view model from the email held by
 * ResetPasswordActivity and turning the view model's one-shot commands into UI actions.
 * onCreateView must run before onActivityCreated, because the latter sets the lifecycle owner and
 * view model on the lateinit binding. Errors become dialogs, and a hide-keyboard command goes to
 * the host BaseActivity. A sent email replaces this screen with the confirmation activity.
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
import com.pelratra.android.databinding.ResetPasswordFragmentBinding
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import kotlin.LazyThreadSafetyMode

class ResetPasswordFragment : BaseFragment() {

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ResetPasswordViewModel> { parametersOf(params.email) }
    }

    private lateinit var binding: ResetPasswordFragmentBinding

    /**
     * Reads the fragment's inputs directly from the host activity; the cast throws if the fragment
     * is hosted anywhere else.
     */
    private val params: ResetPasswordActivity
        get() = activity as ResetPasswordActivity

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner, {
            showNoInternetDialog()
        })

        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner, {
            showUnexpectedErrorDialog(false)
        })

        viewModel.hideKeyboardCommand.observe(viewLifecycleOwner, {
            (activity as BaseActivity).hideKeyboard()
        })

        viewModel.emailSentCommand.observe(viewLifecycleOwner, {
            // Passes the same source on, so the confirmation button label matches where the reset
            // began, then finishes this activity so the confirmation screen takes its place.
            startActivity(ResetPasswordConfirmationActivity.createIntent(requireContext(), params.source))
            requireActivity().finish()
        })

        viewModel.noMatchingEmailCommand.observe(viewLifecycleOwner, {
            SimpleDialog.showDialog(parentFragmentManager, getString(R.string.LOGIN_SCREEN_MESSAGE_EMAIL_NO_MATCH))
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ResetPasswordFragmentBinding.inflate(inflater, container, false)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.root.fitsSystemWindows = true
        }
        return binding.root
    }
}
