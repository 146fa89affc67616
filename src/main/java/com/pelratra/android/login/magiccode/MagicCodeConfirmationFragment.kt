/*
 * Runs the magic code confirmation screen: it inflates a data-bound layout, builds the view model
 * from navigation arguments and turns the view model's commands into activity actions.
 * onCreateView sets the binding, onViewCreated uses it and onDestroyView clears it. Every observer
 * is tied to viewLifecycleOwner, so it stops when the view is destroyed. closeCommand returns the
 * email to the caller with RESULT_OK, while finishActivityCommand finishes the activity without
 * setting a result here.
 */
package com.pelratra.android.login.magiccode

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.user.login.LoginStateLiveData
import com.pelratra.android.databinding.MagicCodeConfirmationBinding
import keyboard.hideKeyboard
import navigation.NavigationIconType.NAVIGATION_BACK
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MagicCodeConfirmationFragment : BaseFragment(), NavigationHost by NavigationDelegate(NAVIGATION_BACK) {
    private var _binding: MagicCodeConfirmationBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * then.
     */
    private val binding: MagicCodeConfirmationBinding get() = _binding!!

    private val safeArgs: MagicCodeConfirmationFragmentArgs by navArgs()
    /**
     * parametersOf passes the four navigation arguments by position, so their order here must
     * match what the view model definition expects.
     */
    private val viewModel: MagicCodeConfirmationViewModel by viewModel {
        parametersOf(
            safeArgs.email,
            safeArgs.requestId,
            safeArgs.showLoading,
            safeArgs.newUser,
        )
    }
    /**
     * Each non-null login state update is passed on to the view model.
     */
    private val loginStateLiveData: LoginStateLiveData by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = MagicCodeConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets binding expressions observe LiveData only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        viewModel.apply {
            registerNavigation(this@MagicCodeConfirmationFragment, this, binding)

            loginStateLiveData.observe(viewLifecycleOwner) { loginState ->
                loginState?.let { onLoginStateUpdate(it) }
            }

            onCodeComplete.observe(viewLifecycleOwner) {
                onCodeComplete()
            }

            // The keyboard is hidden first so it does not stay open over the previous screen.
            binding.toolbar.setNavigationOnClickListener {
                val activity = requireActivity()
                activity.hideKeyboard()
                activity.onBackPressed()
            }

            finishActivityCommand.observe(viewLifecycleOwner) {
                requireActivity().finish()
            }

            showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner) {
                showUnexpectedErrorDialog(true)
            }

            // postValue applies asynchronously, so completion display is reset shortly after each
            // view creation.
            verificationCodeViewModel.showCodeCompletion.postValue(false)
            requestFocusCommand.observe(viewLifecycleOwner) {
                binding.verificationCodes.firstDigit.apply {
                    // In touch mode, requestFocus fails on a view that is not focusable in touch
                    // mode, so this is set before asking.
                    isFocusableInTouchMode = true
                    requestFocus()
                }
            }
            verificationCode.observe(viewLifecycleOwner) {
                errorMessageVisibility.postValue(verificationCode.value?.length == 6 && finishActivityCommand.equals(false))
            }
            hideKeyboardCommand.observe(viewLifecycleOwner) {
                // The safe call skips hiding if the fragment is no longer attached.
                activity?.hideKeyboard()
            }
            closeCommand.observe(viewLifecycleOwner) { email ->
                val activity = requireActivity()
                val data = Intent()
                // The caller reads the email back under KEY_EMAIL.
                data.putExtra(KEY_EMAIL, email)
                activity.setResult(Activity.RESULT_OK, data)
                activity.finish()
            }
        }
    }

    companion object {
        const val KEY_EMAIL = "MagicCodeConfirmationFragment.KEY_EMAIL"
    }
}
