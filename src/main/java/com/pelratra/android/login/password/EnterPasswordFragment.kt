/*
 * Shows the password-entry screen and turns the view model's commands into UI actions: dialogs,
 * hiding the keyboard, closing the activity or opening the password-reset activity. The view model
 * is built from the navigation arguments and bound to the layout, which carries the input itself.
 * Login state from the injected shared LiveData is fed back into the view model. Every observer is
 * tied to the view lifecycle, so it stops when the view is destroyed.
 */
package com.pelratra.android.login.password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.pelratra.android.common.uicomponents.DialogUtils
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.user.login.LoginStateLiveData
import com.pelratra.android.databinding.FragmentEnterPasswordBinding
import extensions.hideKeyboard
import navigation.NavigationType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EnterPasswordFragment : BaseFragment(), NavigationHost by NavigationDelegate(NavigationType.NAVIGATION_BACK) {

    private var _binding: FragmentEnterPasswordBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! throws if it is read outside that
     * window.
     */
    private val binding
        get() = _binding!!

    private val loginStateLiveData: LoginStateLiveData by inject()
    private val safeArgs: EnterPasswordFragmentArgs by navArgs()
    /**
     * Created lazily, so the navigation arguments are read only on first access, once the
     * fragment's arguments are attached.
     */
    private val viewModel: EnterPasswordViewModel by viewModel {
        parametersOf(safeArgs.email, safeArgs.eventInvoker, safeArgs.vestigoActivityInfo)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEnterPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding, which holds views, is not kept after the view is destroyed while
        // the fragment itself lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        registerNavigation(this, viewModel, binding)
        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) { showNoInternetDialog() }
        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) { showUnexpectedErrorDialog(false) }
        viewModel.hideKeyboardCommand.observe(viewLifecycleOwner) { activity?.let { hideKeyboard(it) } }
        viewModel.closeCommand.observe(viewLifecycleOwner) { requireActivity().finish() }
        viewModel.showErrorDialogCommand.observe(viewLifecycleOwner) { DialogUtils.showDialog(parentFragmentManager, it) }
        viewModel.forgotPasswordCommand.observe(viewLifecycleOwner) {
            val context = requireContext()
            // The reset activity is started before this activity finishes, so the login activity
            // is not left on the back stack behind the reset flow.
            startActivity(ResetPasswordActivity.createIntent(context, it, ResetPasswordFlowSource.LOGIN, safeArgs.vestigoActivityInfo))
            requireActivity().finish()
        }

        loginStateLiveData.observe(viewLifecycleOwner) {
            viewModel.onLoginStateUpdated(it)
        }
    }
}
