/*
 * Shows the email form, binds it to MagicLinkEmailViewModel and turns the view model's one-shot
 * commands into dialogs or navigation. Each of the three next steps (registration, magic-link
 * confirmation and password entry) starts a new activity and finishes the host, so back navigation
 * does not return to the email form. The view model's parameters come from the host activity, so
 * this fragment only works inside EnterEmailActivity.
 */
package com.pelratra.android.login.magiclink.email

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.EnterEmailFragmentBinding
import com.pelratra.android.dialogs.ExpectedErrorDialog
import com.pelratra.android.login.magiclink.confirmation.MagicLinkConfirmationActivity
import com.pelratra.android.login.magiclink.password.EnterPasswordActivity
import com.pelratra.android.login.magiclink.register.RegisterActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class EnterEmailFragment : BaseFragment() {

    private lateinit var binding: EnterEmailFragmentBinding

    /**
     * Resolved on first access, which happens in onActivityCreated once the host activity is
     * attached. NONE skips synchronization, so it must only be touched from one thread.
     */
    private val viewModel: MagicLinkEmailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<MagicLinkEmailViewModel> {
            parametersOf(params.email, params.resendRequestId, params.vestigoActivityInfo)
        }
    }

    /**
     * The cast throws ClassCastException if the fragment is ever placed in another activity.
     */
    private val params: EnterEmailActivity
        get() = activity as EnterEmailActivity

    private fun showErrorDialog(message: String) {
        ExpectedErrorDialog.Builder(activity as BaseActivity)
                .setMessage(message)
                .showWithPendingAction()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EnterEmailFragmentBinding.inflate(inflater, container, false)
        // On API levels below 23 the root view is set to fit system windows in code; from 23 up,
        // whatever the layout declares applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.root.fitsSystemWindows  = true
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        with (binding) {
            // Using the view's lifecycle makes LiveData-bound expressions stop updating when the
            // view is destroyed, even if the fragment itself lives on.
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@EnterEmailFragment.viewModel)
        }

        with(viewModel) {
            // All observers use viewLifecycleOwner, so they are removed with the view and are not
            // stacked again if the view is recreated.
            showNoInternetDialogCommand.observe(viewLifecycleOwner, Observer { showNoInternetDialog() })
            showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner, Observer { showUnexpectedErrorDialog(false) })
            hideKeyboardCommand.observe(viewLifecycleOwner, Observer { (activity as BaseActivity).hideKeyboard() })
            // The payload is nullable here and force-unwrapped, so a null email from the view
            // model would crash at navigation.
            newUserCommand.observe(viewLifecycleOwner, Observer { email ->
                startActivity(RegisterActivity.createIntent(requireContext(), email!!, params.vestigoActivityInfo))
                requireActivity().finish()
            })
            // The command's pair is destructured into email and request id for the confirmation
            // screen.
            magicLinkSentCommand.observe(viewLifecycleOwner, Observer { (email, requestId) ->
                startActivity(MagicLinkConfirmationActivity.createIntent(requireContext(), email, requestId, false, vestigoActivityInfo = params.vestigoActivityInfo))
                requireActivity().finish()
            })
            passwordRequiredCommand.observe(viewLifecycleOwner, Observer { email ->
                startActivity(EnterPasswordActivity.createIntent(requireContext(), email, params.vestigoActivityInfo))
                requireActivity().finish()
            })
            showErrorDialogCommand.observe(viewLifecycleOwner, Observer { showErrorDialog(it) })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
