/*
 * Shows the registration form bound to RegisterViewModel, which is built from the hosting
 * RegisterActivity's email and tracking info. The fragment inflates the binding, attaches the view
 * model once the activity exists, and reacts to its commands with error dialogs or, after a magic
 * link is sent, by opening the confirmation screen and finishing the registration activity.
 */
package com.pelratra.android.login.magiclink.register

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.RegisterFragmentBinding
import com.pelratra.android.login.magiclink.confirmation.MagicLinkConfirmationActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RegisterFragment: BaseFragment() {

    private lateinit var binding: RegisterFragmentBinding

    /**
     * Assumes the host is RegisterActivity; any other host makes the cast throw when the view
     * model is first resolved.
     */
    private val params get() = activity as RegisterActivity

    private val viewModel: RegisterViewModel by viewModel { parametersOf(params.email, params.vestigoActivityInfo) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // binding is assigned in onCreateView, which runs before onActivityCreated, so it is
        // initialised by this point.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) {
            showNoInternetDialog()
        }

        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            showUnexpectedErrorDialog(false)
        }

        viewModel.magicLinkSentCommand.observe(viewLifecycleOwner) {
            // The pair from the view model is (email, requestId); finishing the activity removes
            // the registration screen from the back stack.
            val (email, requestId) = it
            startActivity(MagicLinkConfirmationActivity.createIntent(requireContext(), email, requestId, true, vestigoActivityInfo = params.vestigoActivityInfo))
            requireActivity().finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RegisterFragmentBinding.inflate(inflater, container, false)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.root.fitsSystemWindows = true
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
