/*
 * Confirms account deletion with a verification code that was sent by SMS or by email, chosen by
 * the smsCodeSent nav argument. For SMS, onStart registers a receiver and onViewCreated starts the
 * SMS User Consent request. The receiver then opens the consent screen, and onActivityResult
 * passes the digits of the approved message to the view model. The view model talks back through
 * LiveData commands that move focus, hide the keyboard, toggle the error message and finally close
 * the activity and open the front door screen.
 */
package com.pelratra.android.profile.account.deleteaccount

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.navigation.fragment.findNavController
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.pelratra.android.R
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.core.toolkit.text.makeSubstringBold
import com.pelratra.android.core.util.AppLog
import com.pelratra.android.databinding.FragmentDeleteAccountConfirmationBinding
import com.pelratra.android.frontdoor.FrontDoorIntentFactory
import keyboard.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import toolbar.NavigationIconType.NAVIGATION_BACK

class DeleteAccountConfirmationFragment : BaseFragment(), NavigationHost by NavigationDelegate(NAVIGATION_BACK) {
    private var _binding: FragmentDeleteAccountConfirmationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private val safeArgs: DeleteAccountConfirmationFragmentArgs by navArgs()

    private val frontDoorIntentFactory: FrontDoorIntentFactory by inject()

    // The view model is scoped to this destination's back stack entry
    private val viewModel: DeleteAccountConfirmationViewModel by viewModel(
            ownerProducer = { findNavController().getBackStackEntry(R.id.deleteAccountConfirmationFragment) },
            parameters = { parametersOf(safeArgs.requestId, safeArgs.phoneNumber, safeArgs.smsCodeSent) })

    /**
     * Receives Play Services broadcasts only while registered, that is between onStart and onStop,
     * and only when smsCodeSent is true.
     */
    private val smsVerificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val status = intent.extras?.get(SmsRetriever.EXTRA_STATUS) as Status
                when (status.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // Get the consent intent
                        val consentIntent: Intent? = intent.extras?.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT)
                        // Show the consent dialog; the result arrives in onActivityResult
                        consentIntent?.let {
                            try {
                                // Uses the same request code that onActivityResult matches on, so
                                // the user's approval comes back there.
                                startActivityForResult(it, SMS_USER_CONSENT_REQUEST)
                            } catch (e: ActivityNotFoundException) {
                                AppLog.error(null, "Cannot retrieve sms", e)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null sender argument asks Play Services to match a one-time code message from any number.
     * Failures are only logged, so the screen still accepts a code typed by hand.
     */
    private fun initSmsListener(): Task<Void> {
        val client = SmsRetriever.getClient(requireContext())
        val task = client.startSmsUserConsent(null)

        return task.addOnFailureListener { failure -> AppLog.error(null, "An error occurred while starting the SMS user consent flow", failure) }
    }

    private fun setupObservers() = with(viewModel) {

        // postValue applies the reset on the main thread later, not right away.
        verificationCodeViewModel.showCodeCompletion.postValue(false)

        requestFocusCommand.observe(viewLifecycleOwner, Observer {
            binding.verificationCodes.firstDigit.apply {
                isFocusableInTouchMode = true
                requestFocus()
            }
        })

        hideKeyboardCommand.observe(viewLifecycleOwner, Observer {
            requireActivity().hideKeyboard()
        })

        verificationCode.observe(viewLifecycleOwner, Observer {
            val value = verificationCode.value
            errorMessageVisibility.postValue((value != null && value.length == 6 && finishActivityCommand.equals(false)))
        })

        // The activity is finished before the new front door intent is started from it; the true
        // flag is passed through to the factory as is.
        finishActivityCommand.observe(viewLifecycleOwner, Observer {
            val activity = requireActivity()
            activity.finish()

            val intent = frontDoorIntentFactory.buildIntent(activity, true)
            startActivity(intent)
        })
        // In the SMS case the explanation names the phone number in bold. Otherwise it names the
        // current profile's email, which may be null.
        binding.explanation.text = if (safeArgs.smsCodeSent) {
            i18NUtils.getString(R.string.LOGIN_PHONE_CODE_SENT_EXPLANATION, safeArgs.phoneNumber)
                    .makeSubstringBold(safeArgs.phoneNumber)
        } else {
            i18NUtils.getString(R.string.LOGIN_MAGIC_CODE_SENT_EXPLANATION, kayakContext.userResources.currentUserProfile?.email)
                    .makeSubstringBold(kayakContext.userResources.currentUserProfile?.email)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A cancelled consent dialog or an empty result is ignored, and the user can still
            // type the code.
            SMS_USER_CONSENT_REQUEST ->
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The whole message is returned; keep only its digits as the code
                    val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                    // Every digit in the message is joined into one code, so "Code: 12-34 56"
                    // becomes "123456". A message with no text gives an empty code.
                    viewModel.setSmsVerificationCode(message?.filter { it.isDigit() } ?: "")
                }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container here; the fragment manager adds the returned root itself.
        _binding = FragmentDeleteAccountConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        if (safeArgs.smsCodeSent) {
            // Only senders holding SmsRetriever.SEND_PERMISSION can deliver to this receiver, and
            // exporting it lets broadcasts from the Play Services process reach it.
            ContextCompat.registerReceiver(requireContext(), smsVerificationReceiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED)
        }
    }

    override fun onStop() {
        super.onStop()
        if (safeArgs.smsCodeSent) {
            // Guarded by the same nav argument as registration, so each unregister pairs with an
            // earlier register.
            requireContext().unregisterReceiver(smsVerificationReceiver)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // Binding is set before the observers run, because setupObservers writes to
        // binding.explanation.
        initSmsListener()
        setupObservers()
        registerNavigation(this, viewModel, binding)
    }

    companion object {
        /**
         * Request code shared by startActivityForResult and onActivityResult to tell the SMS
         * consent result apart from other results.
         */
        const val SMS_USER_CONSENT_REQUEST = 10557
    }
}
