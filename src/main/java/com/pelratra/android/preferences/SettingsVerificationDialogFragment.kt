/*
 * Shows a non-cancelable dialog that asks the user to confirm the current location and currency
 * settings. The location comes from the selected server's country and the currency from
 * PreferenceAccess. The injected SettingsVerificationTracker records when the dialog is first
 * shown and which button is pressed. Confirm just closes the dialog, while Change opens
 * ProfileActivity first.
 */
package com.pelratra.android.preferences

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.common.uicomponents.AlertDialogBuilder
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.profile.ProfileActivity
import com.pelratra.android.swoodoo.R
import org.koin.android.ext.android.inject
import org.koin.java.KoinJavaComponent

class SettingsVerificationDialogFragment : DialogFragment() {
    companion object {
        /**
         * Fragment tag used for the show() transaction.
         */
        private const val TAG = "SettingsVerificationDialogFragment.TAG"

        fun show(fragmentManager: FragmentManager) {
            SettingsVerificationDialogFragment().show(fragmentManager, TAG)
        }
    }

    private val eventTracker: SettingsVerificationTracker by inject()

    private val currencyDisplay: String
        get() = getString(R.string.CURRENCY_DISPLAY, StringUtils.fromHtml(PreferenceAccess.getCurrencySymbol()), PreferenceAccess.getCurrencyCode())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logged only on first creation; when the fragment is recreated from saved state, it is
        // not counted as a second showing.
        if (savedInstanceState == null) {
            eventTracker.logDialogShown()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = View.inflate(context, R.layout.settings_verification_dialog, null)

        // Read from the currently selected server each time the dialog is built, including on
        // recreation.
        view.findViewById<TextView>(R.id.location).text = getString(R.string.SETTINGS_VERIFICATION_LOCATION_LABEL, KoinJavaComponent.get<ServersRepository>(ServersRepository::class.java).selectedServer.countryName)
        view.findViewById<TextView>(R.id.currency).text = getString(R.string.SETTINGS_VERIFICATION_CURRENCY_LABEL, currencyDisplay)

        return AlertDialogBuilder.Builder(requireContext())
            .setTitle(R.string.SETTINGS_VERIFICATION_TITLE)
            .setView(view)
            .setPositiveButton(R.string.SETTINGS_VERIFICATION_CONFIRM_BUTTON) { _, _ ->
                eventTracker.logConfirmSettingsClick()
                // The state-loss variant avoids an exception if the click arrives after the host's
                // state has been saved.
                dismissAllowingStateLoss()
            }
            .setNegativeButton(R.string.SETTINGS_VERIFICATION_CHANGE_BUTTON) { _, _ ->
                eventTracker.logChangeSettingsClick()
                // Started before dismissing, while the fragment is still attached and
                // requireContext() can return a context.
                requireContext().startActivity(Intent(requireContext(), ProfileActivity::class.java))
                dismissAllowingStateLoss()
            }
            .setCancelable(false)
            .create()
    }
}
