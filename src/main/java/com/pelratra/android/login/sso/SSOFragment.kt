/*
 * Shows the SSO screen bound to the activity's shared SSOViewModel and reacts to its commands. A
 * no-internet command opens a dialog, and an SSO web view command starts the external auth
 * activity and closes this one. Observers use the view lifecycle, so they stop when the view is
 * destroyed.
 */
package com.pelratra.android.login.sso

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import actions.ActionBinder
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.SsoBinding
import com.pelratra.android.web.ExternalAuthLoginActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class SSOFragment : BaseFragment() {

    /**
     * Scoped to the host activity so that this is the same instance SSOActivity created with its
     * launch parameters.
     */
    private val viewModel: SSOViewModel by viewModel(
        ownerProducer = { requireActivity() }
    )
    private lateinit var binding: SsoBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SsoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) {
            showNoInternetDialog()
        }

        viewModel.openSSOWebViewCommand.observe(viewLifecycleOwner) { (url, authFlowStartTime, codeVerifier) ->
            ExternalAuthLoginActivity.start(requireActivity(),
                url,
                viewModel.eventInvoker,
                codeVerifier,
                authFlowStartTime)
            // Finishing the host removes the SSO screen from the back stack once the external
            // login has started.
            requireActivity().finish()
        }

        ActionBinder.bindTo(viewModel.commandAction, this)
    }
}
