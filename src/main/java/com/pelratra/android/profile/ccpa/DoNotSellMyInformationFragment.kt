/*
 * Shows the data-sharing opt-out screen and turns the view model's one-shot commands into dialogs.
 * onActivityCreated makes the explanation text clickable and registers four observers tied to the
 * view lifecycle, so dialogs appear only while a view exists. Confirmation dialogs call back into
 * the view model through onCCPAStateChanged and onDeletePersonalInformationConfirmed, which closes
 * the loop for the opt-out switch and for the delete flow. The privacy-policy link opens the view
 * model's privacyUrl in a web view.
 */
package com.pelratra.android.profile.ccpa

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import com.pelratra.android.ResourceIds
import com.pelratra.android.appbase.BaseFragment
import com.pelratra.android.common.uicomponents.AlertDialogBuilder
import com.pelratra.android.common.view.spannable.SpanClickListener
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.databinding.DoNotSellMyInformationFragmentBinding
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.WebViewActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class DoNotSellMyInformationFragment : BaseFragment<DoNotSellMyInformationViewModel, DoNotSellMyInformationFragmentBinding>() {

    override val viewModel: DoNotSellMyInformationViewModel by viewModel()

    override val layoutId: Int = R.layout.do_not_sell_my_information_fragment

    /**
     * Purely informational, so OK gets a listener that does nothing.
     */
    private val displayLearnMoreDialogObserver = Observer<Unit?> {
        AlertDialogBuilder.Builder(requireContext())
                .setMessage(R.string.CCPA_LEARN_MORE_V2)
                .setPositiveButton(R.string.OK, NoOpClickListener)
                .show()
    }

    inner class PrivacyPolicySpan : SpanClickListener() {
        override fun onClick(widget: View) {
            // privacyUrl is a lateinit that the view model sets only after its URL fetch succeeds.
            WebViewActivity.openURL(requireActivity(), viewModel.privacyUrl, getString(R.string.ABOUT_SCREEN_LABEL_PRIVACY_POLICY_NO_URL), true)
        }
    }

    /**
     * The user has already moved the switch off when this shows, so Cancel turns it back on to
     * match the unchanged opt-out, and Yes sends the change to allow sharing.
     */
    private val showAllowToShareDataConfirmationDialogObserver = Observer<Unit?> {
        AlertDialogBuilder.Builder(requireContext())
                .setMessage(R.string.CCPA_ARE_YOU_SURE)
                .setNegativeButton(R.string.CANCEL) { _, _ -> requireView().findViewById<SwitchCompat>(ResourceIds.ViewIds.doNotShareMyPersonalInfoSwitch).isChecked = true }
                .setPositiveButton(R.string.SPLASH_SCREEN_BUTTON_YES) { _, _ -> viewModel.onCCPAStateChanged(false) }
                .show()
    }

    /**
     * Yes starts clearing the stored personal data; Cancel leaves everything as it is.
     */
    private val showDeletePersonalInfoConfirmationDialogObserver = Observer<Unit?> {
        AlertDialogBuilder.Builder(requireActivity())
                .setMessage(R.string.CCPA_ARE_YOU_SURE)
                .setNegativeButton(R.string.CANCEL, CancelNoOpClickListener)
                .setPositiveButton(R.string.SPLASH_SCREEN_BUTTON_YES) { _, _ -> viewModel.onDeletePersonalInformationConfirmed() }
                .show()
    }

    /**
     * Confirms that personal data was cleared; OK closes the dialog explicitly.
     */
    private val showPersonalInfoDeletedDialogObserver = Observer<Unit?> {
        AlertDialogBuilder.Builder(requireActivity())
                .setMessage(R.string.ACCOUNT_DELETE_ACCOUNT_DIALOG_MESSAGE_ANONYMOUS_USER)
                .setPositiveButton(R.string.OK, DismissClickListener)
                .show()
    }

    private fun setupCCPAExplanationText() {
        val explanationTextView: TextView = requireView().findViewById(ResourceIds.ViewIds.explanationViewOne)
        explanationTextView.text = ViewUtils.makeSpanTextClickable(
                requireContext(),
                getString(R.string.CCPA_TITLE_V2),
                PrivacyPolicySpan(),
                R.style.DataSharingLearnMoreText
        )
        // LinkMovementMethod makes taps on the span reach PrivacyPolicySpan; without it the link
        // is styled but does not respond.
        requireView().findViewById<TextView>(ResourceIds.ViewIds.explanationViewOne).movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The view already exists here, so the requireView calls in setupCCPAExplanationText succeed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupCCPAExplanationText()
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // dialog observers never run without a view or context.
        viewModel.showLearnMoreDialogCommand.observe(viewLifecycleOwner, displayLearnMoreDialogObserver)
        viewModel.showAllowToShareDataConfirmationDialogCommand.observe(viewLifecycleOwner, showAllowToShareDataConfirmationDialogObserver)
        viewModel.showDeletePersonalInfoConfirmationDialogCommand.observe(viewLifecycleOwner, showDeletePersonalInfoConfirmationDialogObserver)
        viewModel.showPersonalInfoDeletedDialogCommand.observe(viewLifecycleOwner, showPersonalInfoDeletedDialogObserver)
    }

    /**
     * Listener for buttons that need no action of their own.
     */
    private object NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {}
    }

    private object CancelNoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {}
    }

    /**
     * Unlike the two empty listeners above, this one dismisses the dialog itself.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
