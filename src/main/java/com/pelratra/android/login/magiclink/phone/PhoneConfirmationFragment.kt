/*
 * Binds the code-confirmation layout to a view model built from the host activity's number and
 * mode, and maps the view model's commands to UI actions. A successful confirmation ends the flow
 * by returning RESULT_OK with the number to whoever receives this activity's result. A resend
 * request swaps back to the phone-entry screen.
 */
package com.pelratra.android.login.magiclink.phone

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.PhoneConfirmationFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PhoneConfirmationFragment : BaseFragment() {

    private lateinit var binding: PhoneConfirmationFragmentBinding
    /**
     * Lazy, so the host cast and the extra reads happen when onActivityCreated first assigns the
     * view model to the binding; any host other than PhoneConfirmationActivity throws.
     */
    private val viewModel by viewModel<ConfirmationCodeViewModel> {
        val hostActivity = activity as PhoneConfirmationActivity
        parametersOf(
            hostActivity.getPhoneNumber(),
            hostActivity.getEditType()
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) {
            showNoInternetDialog()
        }
        viewModel.hideKeyboardCommand.observe(viewLifecycleOwner) {
            (activity as BaseActivity).hideKeyboard()
        }
        // The result uses the entry screen's public key, so the caller reads one key whether the
        // number was confirmed or deleted.
        viewModel.closeCommand.observe(viewLifecycleOwner) { phoneNumber ->
            requireActivity().run {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(EnterPhoneNumberActivity.EXTRA_PHONE_NUMBER, phoneNumber)
                })
                finish()
            }
        }
        // Forwarding the result lets the new entry screen report back to the original caller after
        // this activity finishes.
        viewModel.resendCodeCommand.observe(viewLifecycleOwner) { (phoneNumber, type) ->
            val hostActivity = requireActivity()
            hostActivity.startActivity(
                EnterPhoneNumberActivity.createIntent(requireContext(), phoneNumber, type)
                    .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            )
            hostActivity.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PhoneConfirmationFragmentBinding.inflate(inflater, container, false)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.root.fitsSystemWindows = true
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
