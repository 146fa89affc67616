/*
 * Shows a login-choice bottom sheet, fully expanded on a transparent background, bound to the host
 * activity's booking, Facebook and email-signup view models. Each button command from the sheet's
 * own view model is forwarded to the matching delegate view model before the sheet dismisses
 * itself. A companion-held weak reference to the most recently created instance lets hide() close
 * it from outside.
 */
package com.pelratra.android.login

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.swoodoo.R
import com.pelratra.android.databinding.LoginOptionsBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.lang.ref.WeakReference

/**
 * Bottom sheet with login options.
 */
internal class LoginOptionsBottomSheetDialog : BottomSheetDialogFragment() {

    private lateinit var binding: LoginOptionsBinding

    /**
     * Only valid while attached to a LoginSignupActivity; any other host makes this cast throw.
     */
    private val loginActivity: LoginSignupActivity
        get() = activity as LoginSignupActivity

    private val bottomSheetViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<LoginOptionsViewModel>() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // override BottomSheetDialogFragment to clear background and expand immediately
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            // The assertion throws if the Material container view is missing when the dialog
            // shows.
            val bottomSheetLayout = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            // make the bottom sheet background view transparent
            bottomSheetLayout.setBackgroundColor(Color.TRANSPARENT)
            // Expanding on show skips the collapsed peek height, so the whole option list is
            // visible at once.
            BottomSheetBehavior.from(bottomSheetLayout).state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LoginOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Refreshed on every view creation so hide() reaches the latest instance, while the weak
        // reference still lets a destroyed sheet be collected.
        shown = WeakReference(this)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.bottomSheetViewModel = bottomSheetViewModel
        val bookingViewModel = loginActivity.socialLoginDelegate.bookingViewModel
        val facebookViewModel = loginActivity.socialLoginDelegate.facebookViewModel
        val emailViewModel = loginActivity.emailLoginDelegate.goToSignUpViewModel
        binding.bookingViewModel = bookingViewModel
        binding.facebookViewModel = facebookViewModel
        binding.goToSignUpViewModel = emailViewModel

        // Each command triggers the chosen login path on the delegate view model, then dismisses
        // without throwing if state is already saved.
        bottomSheetViewModel.closeDialogCommand.observe(viewLifecycleOwner) {
            dismissAllowingStateLoss()
        }
        bottomSheetViewModel.emailButtonCommand.observe(viewLifecycleOwner) {
            emailViewModel.onEmailLoginTypeButtonClicked()
            dismissAllowingStateLoss()
        }
        bottomSheetViewModel.facebookButtonCommand.observe(viewLifecycleOwner) {
            facebookViewModel.onLoginButtonClicked()
            dismissAllowingStateLoss()
        }
        bottomSheetViewModel.bookingButtonCommand.observe(viewLifecycleOwner) {
            bookingViewModel.onLoginButtonClicked()
            dismissAllowingStateLoss()
        }
        // Email sign-in shows only when the alternate sign-in is hidden, and the divider only when
        // email shows plus at least one social button; e.g. altSignInVisible false, booking
        // visible, Facebook hidden gives both true.
        bottomSheetViewModel.isEmailSignInVisible.postValue(!emailViewModel.altSignInVisible)
        bottomSheetViewModel.dividerVisible.postValue(!emailViewModel.altSignInVisible && (bookingViewModel.visible || facebookViewModel.visible))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "LoginOptionsBottomSheetDialog"

        private var shown: WeakReference<LoginOptionsBottomSheetDialog>? = null

        @JvmStatic
        fun hide() {
            // Dismisses only if the referenced sheet still exists and is added; the reference is
            // cleared either way.
            shown?.get()?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
            shown = null
        }

        @JvmStatic
        fun show(manager: FragmentManager) {
            LoginOptionsBottomSheetDialog()
                .show(manager, TAG)
        }
    }

}
