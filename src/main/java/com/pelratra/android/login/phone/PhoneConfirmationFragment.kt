/*
 * Runs the phone confirmation screen inside PhoneConfirmationActivity and binds a view model built
 * from that activity's phoneNumber and editType to the layout through data binding. The fragment
 * itself only reacts to the view model's command streams: it shows a no-internet dialog, hides the
 * keyboard, closes with a result, or hands off to EnterPhoneNumberActivity to resend the code.
 * Closing returns RESULT_OK with the phone number and edit type as extras. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.pelratra.android.login.phone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.FragmentPhoneConfirmationBinding
import keyboard.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PhoneConfirmationFragment : BaseFragment() {
    /**
     * The view model is created lazily on first access, so the cast is evaluated then and throws
     * if the fragment is not hosted by PhoneConfirmationActivity.
     */
    private val viewModel: BudgetPriceCardUiModel by viewModel { (activity as PhoneConfirmationActivity).run { parametersOf(phoneNumber, editType) } }

    private var _binding: FragmentPhoneConfirmationBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the binding only exists
     * during the view's lifetime.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentPhoneConfirmationBinding.inflate(inflater, container, false).let {
            _binding = it
            it.root
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the fragment from holding on to a destroyed view hierarchy.
        _binding = null
    }

    @Suppress("LongMethod") // Simple observables
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Without a lifecycle owner, LiveData used in the layout's binding expressions would
            // not update the views.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@PhoneConfirmationFragment.viewModel
            // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and
            // are not stacked up when the view is recreated.
            this@PhoneConfirmationFragment.viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner) {
                showNoInternetDialog()
            }
            this@PhoneConfirmationFragment.viewModel.hideKeyboardCommand.observe(viewLifecycleOwner) {
                activity?.hideKeyboard()
            }
            this@PhoneConfirmationFragment.viewModel.closeCommand.observe(viewLifecycleOwner) { (phoneNumber, editType) ->
                requireActivity().apply {
                    setResult(Activity.RESULT_OK, Intent().putExtra("EnterPhoneNumberActivity.EXTRA_PHONE_NUMBER", phoneNumber)
                        .putExtra("EnterPhoneNumberActivity.EXTRA_EDIT_TYPE", editType))
                    finish()
                }
            }
            this@PhoneConfirmationFragment.viewModel.resendCodeCommand.observe(viewLifecycleOwner) { (phoneNumber, editType) ->
                requireActivity().apply {
                    // FLAG_ACTIVITY_FORWARD_RESULT makes the started activity's result go to
                    // whoever started this activity, and this activity then finishes.
                    startActivity(
                        EnterPhoneNumberActivity.createIntent(
                            requireContext(),
                            phoneNumber,
                            editType,
                            false,
                        ).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                    )
                    finish()
                }
            }
        }
    }
}
