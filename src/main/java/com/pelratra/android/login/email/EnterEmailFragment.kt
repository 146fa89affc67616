/*
 * A screen where the user types an email address to sign in. Navigation arguments are passed to a
 * Koin view model. Button clicks go to that view model, and its commands come back as keyboard,
 * dialog, error-text and finish actions on the fragment. The view binding lives only between
 * onCreateView and onDestroyView. Every observer uses viewLifecycleOwner, so it is dropped when
 * the view is destroyed and attached again when the view is recreated.
 */
package com.pelratra.android.login.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.pelratra.android.AppResources
import com.pelratra.android.appbase.ui.component.afterTextChanged
import com.pelratra.android.common.uicomponents.DialogUtils
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.user.login.LoginStateLiveData
import com.pelratra.android.databinding.EnterEmailBinding
import action.bindTo
import keyboard.hideKeyboard
import navigation.navigateBack
import navigationmode.NavigationMode
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class EnterEmailFragment : BaseFragment(), NavigationHost by NavigationDelegate(NavigationMode.NAVIGATION_BACK) {
    private val safeArgs: EnterEmailFragmentArgs by navArgs()

    /**
     * Built on first access from the main thread. Koin's parametersOf passes these arguments by
     * position, so reordering them changes what the view model receives.
     */
    private val viewModel: EnterEmailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel {
            parametersOf(
                safeArgs.email,
                safeArgs.resendRequestId,
                safeArgs.vestigoActivityInfo,
                safeArgs.submitOnStart,
                safeArgs.eventInvoker,
            )
        }
    }

    private val loginStateLiveData by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<LoginStateLiveData>()
    }

    private var _binding: EnterEmailBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroyView, so it may only be used
     * while the view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = EnterEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the old view hierarchy is not kept alive while the fragment
        // instance outlives its view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets LiveData referenced in the layout's binding expressions update the views.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.viewModel = viewModel

        registerNavigation(this, viewModel, binding)

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().hideKeyboard()
            navigateBack()
        }

        binding.continueButton.setOnClickListener {
            viewModel.onContinueClick(requireActivity())
        }

        viewModel.errorVisible.observe(viewLifecycleOwner) {
            // Only true shows the error. A false value leaves any shown error alone, and the text
            // listener below clears it instead.
            if (it) showTextInputErrorMessage()
        }

        loginStateLiveData.observe(viewLifecycleOwner) {
            viewModel.onLoginStateChanged(it)
        }

        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) {
            showNoInternetDialog()
        }

        viewModel.hideKeyboardCommand.observe(viewLifecycleOwner) {
            activity?.hideKeyboard()
        }

        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) {
            showUnexpectedErrorDialog(true)
        }

        viewModel.closeCommand.observe(viewLifecycleOwner) {
            requireActivity().finish()
        }

        viewModel.showErrorDialogCommand.observe(viewLifecycleOwner) {
            DialogUtils.showDialog(parentFragmentManager, it)
        }

        viewModel.commandAction.bindTo(this)

        // Runs last so every observer above is already attached when an automatic sign-in emits
        // commands.
        viewModel.doLoginOnStartIfNeeded(requireActivity())
    }

    private fun showTextInputErrorMessage() {
        with(binding.emailInput) {
            setError(AppResources.StringIds.SIGN_IN_ERROR_ENTER_EMAIL_ADDRESS)
            // Once the error is shown, the next edit to the field removes it.
            afterTextChanged { clearError() }
        }
    }
}
