/*
 * Bottom sheet that lists login choices. It takes the booking, Facebook and email view models from
 * the hosting LoginSignupActivity and binds them next to its own LoginOptionsViewModel. Each
 * button command calls the matching view model and then dismisses the sheet. A static weak
 * reference to the last sheet whose view was created lets hide() close it from outside without
 * keeping it alive. The cast in getLoginActivity means it must be hosted by LoginSignupActivity.
 */
package com.pelratra.android.login

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.databinding.LoginOptionsBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.lang.ref.WeakReference

class LoginOptionsBottomSheet : BottomSheetDialogFragment() {

    companion object {

        private const val TAG = "LoginOptionsBottomSheetDialog"

        /**
         * Set in onViewCreated and never cleared, so hide() checks isAdded to skip a sheet that is
         * no longer attached.
         */
        private var shownSheet: WeakReference<LoginOptionsBottomSheet>? = null

        @JvmStatic
        fun hide() {
            // Allowing state loss lets this dismiss even after the host's state has been saved.
            shownSheet?.get()?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        }

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            // Each call adds a new instance under the same tag.
            LoginOptionsBottomSheet().show(fragmentManager, TAG)
        }

    }

    /**
     * NONE skips synchronization, so this must be first read on the main thread, as onViewCreated
     * does.
     */
    private val bottomSheetViewModel: LoginOptionsViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<LoginOptionsViewModel>() }

    private lateinit var binding: LoginOptionsBinding

    /**
     * Throws ClassCastException under any other host activity.
     */
    private fun getLoginActivity() = activity as LoginSignupActivity

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Customize BottomSheetDialog appearance
        dialog.setOnShowListener(DesignBottomSheetShowListener)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LoginOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shownSheet = WeakReference(this)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.bottomSheetViewModel = bottomSheetViewModel

        val bookingViewModel = getLoginActivity().socialLoginDelegate.bookingViewModel
        val facebookViewModel = getLoginActivity().socialLoginDelegate.facebookViewModel

        val emailLoginDelegate = getLoginActivity().emailLoginDelegate
        val goToSignUpViewModel = emailLoginDelegate.goToSignUpViewModel

        // Social login button
        binding.bookingViewModel = bookingViewModel
        binding.facebookViewModel = facebookViewModel
        binding.goToSignUpViewModel = goToSignUpViewModel

        bottomSheetViewModel.closeDialogCommand.observe(viewLifecycleOwner, Observer<Unit?> { dismissAllowingStateLoss() })
        // The login action runs before the sheet is dismissed, while the view lifecycle is still
        // active.
        bottomSheetViewModel.emailButtonCommand.observe(viewLifecycleOwner, Observer<Unit?> { goToSignUpViewModel.onEmailLoginTypeButtonClicked(); dismissAllowingStateLoss() })
        bottomSheetViewModel.facebookButtonCommand.observe(viewLifecycleOwner, Observer<Unit?> { facebookViewModel.onLoginButtonClicked(); dismissAllowingStateLoss() })
        bottomSheetViewModel.bookingButtonCommand.observe(viewLifecycleOwner, Observer<Unit?> { bookingViewModel.onLoginButtonClicked(); dismissAllowingStateLoss() })

        // Email sign-in is hidden when the alternate sign-in is shown. The divider needs email
        // visible and at least one social button. For example, with altSignInVisible false,
        // Facebook visible and booking hidden, the divider shows.
        bottomSheetViewModel.isEmailSignInVisible.postValue(!goToSignUpViewModel.altSignInVisible)
        bottomSheetViewModel.dividerVisible.postValue(!goToSignUpViewModel.altSignInVisible && (bookingViewModel.visible || facebookViewModel.visible))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
