/*
 * Screen that offers to connect a Google or Outlook inbox for trip sync. Choosing a provider
 * records it, then launches the auth deep-link activity through doIfOnline with the email-sync
 * request code. The result is forwarded, together with the recorded provider, to a headless
 * EmailSyncSubscriptionFragment added on first creation, which reports back through
 * EmailSyncListener. Those callbacks hand dialog work to addPendingAction to show progress, error
 * or success dialogs. The success dialog's positive button finishes with RESULT_OK and a true
 * result extra, while the close button finishes with RESULT_CANCELED.
 */
package com.pelratra.android.trips.emailsync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.pelratra.android.common.uicomponents.ProgressDialog;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.login.LoginTypeOptionButton;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.preferences.TripsPreferences;
import com.pelratra.android.trips.tracking.ConnectInboxSource;
import com.pelratra.android.trips.tracking.ConnectInboxTracker;
import com.pelratra.android.trips.models.preferences.MailProvider;
import com.pelratra.android.trips.TripsBaseActivity;
import com.pelratra.android.trips.util.EmailSyncStrings;
import com.pelratra.android.web.WebViewActivity;

public class TripsConnectYourInboxActivity extends TripsBaseActivity implements EmailSyncSubscriptionFragment.EmailSyncListener, TripsEmailSyncSetupErrorDialog.RetryListener, TripsEmailSyncSetupSuccessfulDialog.PositiveButtonListener {

    /**
     * Extra set to true in the RESULT_OK data returned after the user confirms the success dialog.
     */
    private static final String KEY_RESULT_EMAIL_SYNC = "com.pelratra.android.trips.emailsync.TripsEmailSyncActivity.KEY_RESULT_EMAIL_SYNC";

    private static final String KEY_SELECTED_EVENT_TRACKER = "com.pelratra.android.trips.emailsync.TripsEmailSyncActivity.KEY_SELECTED_EVENT_TRACKER";
    private static final String KEY_SELECTED_SYNC_PLATFORM = "com.pelratra.android.trips.emailsync.TripsEmailSyncActivity.KEY_SELECTED_SYNC_PLATFORM";
    private static final String KEY_FORCE_GOOGLE_SYNC_DIALOG_TO_APPEAR = "com.pelratra.android.trips.emailsync.TripsEmailSyncActivity.KEY_FORCE_GOOGLE_SYNC_DIALOG_TO_APPEAR";

    private ConnectInboxSource eventTracker;
    private MailProvider selectedPlatform;
    /**
     * Set on recreation and after any activity result; while it is false, each onResume reports
     * the interstitial as presented.
     */
    private boolean interstitialTrackerTriggered;

    public static void startActivity(Activity activity, ConnectInboxSource eventTracker) {
        startActivity(activity, eventTracker, false);
    }

    public static void startActivity(Activity activity, ConnectInboxSource eventTracker, boolean forceGoogleSync) {
        // Uses the same REQUEST_AUTH_EMAIL_SYNC code that the subscription fragment checks for.
        activity.startActivityForResult(newIntent(activity, eventTracker, forceGoogleSync), activity.getResources().getInteger(R.integer.REQUEST_AUTH_EMAIL_SYNC));
    }

    public static Intent newIntent(Context context, ConnectInboxSource eventTracker, boolean forceGoogleSync) {
        Intent intent = new Intent(context, TripsConnectYourInboxActivity.class);
        intent.putExtra(KEY_SELECTED_EVENT_TRACKER, eventTracker);
        intent.putExtra(KEY_FORCE_GOOGLE_SYNC_DIALOG_TO_APPEAR, forceGoogleSync);
        return intent;
    }

    private void onCloseClicked() {
        // Closing finishes with RESULT_CANCELED, so callers can tell it apart from a confirmed
        // sync.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void onSyncWithGmailClicked() {
        // The provider must be recorded before the auth flow starts, because the fragment later
        // matches the callback path against it.
        selectedPlatform = MailProvider.GOOGLE;
        startEmailSyncSetup();
    }

    private void onSyncWithOutlookClicked() {
        selectedPlatform = MailProvider.OUTLOOK;
        startEmailSyncSetup();
    }

    private void startEmailSyncSetup() {
        // The auth launch is passed to doIfOnline rather than called directly.
        doIfOnline(this::launchAuthDeeplink);
    }

    private void hideSetupProgressDialog() {
        ProgressDialog.dismiss(getSupportFragmentManager());
    }

    private void showAuthErrorDialog() {
        TripsEmailSyncSetupErrorDialog.showAuthErrorDialog(getSupportFragmentManager(), eventTracker);
    }

    private void showAccessDeniedErrorDialog() {
        TripsEmailSyncSetupErrorDialog.showAccessDeniedErrorDialog(getSupportFragmentManager(), eventTracker);
    }

    private void showSetupProgressDialog() {
        final String message = getString(R.string.TRIPS_EMAIL_SYNC_SETTING_UP_PROGRESS_DIALOG_TITLE);
        ProgressDialog.show(message, getSupportFragmentManager());
    }

    private void showEmailSyncSuccessDialog(boolean forceGoogleSync) {
        TripsEmailSyncSetupSuccessfulDialog.showWith(getSupportFragmentManager(), eventTracker, selectedPlatform, forceGoogleSync);
    }

    private void showEmailSyncSubscriptionErrorDialog(String message, ConnectInboxSource connectInboxSource) {
        // Dialog display is handed to addPendingAction rather than run immediately, like the other
        // listener callbacks here.
        addPendingAction(() -> showSubscriptionErrorDialogWithMessage(message, connectInboxSource));
    }

    private void showEmailSyncSubscriptionErrorDialog(ConnectInboxSource connectInboxSource) {
        addPendingAction(() -> showSubscriptionErrorDialogForTracker(connectInboxSource));
    }

    private void showSubscriptionErrorDialogForTracker(ConnectInboxSource connectInboxSource) {
        TripsEmailSyncSetupErrorDialog.showSubscriptionErrorDialog(getSupportFragmentManager(), connectInboxSource);
    }

    private void showSubscriptionErrorDialogWithMessage(String message, ConnectInboxSource connectInboxSource) {
        TripsEmailSyncSetupErrorDialog.showSubscriptionErrorDialog(getSupportFragmentManager(), message, connectInboxSource);
    }

    @Override
    public void onPositiveButtonClicked() {
        final Intent data = new Intent().putExtra(KEY_RESULT_EMAIL_SYNC, true);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void showEmailSyncAuthErrorDialog() {
        addPendingAction(this::showAuthErrorDialog);
    }

    @Override
    public void showEmailSyncAccessDeniedErrorDialog() {
        addPendingAction(this::showAccessDeniedErrorDialog);
    }

    @Override
    public void hideEmailSyncProgressDialog() {
        addPendingAction(this::hideSetupProgressDialog);
    }

    @Override
    public void showEmailSyncProgressDialog() {
        addPendingAction(this::showSetupProgressDialog);
    }

    @Override
    public void onEmailSyncError() {
        // The hide and show actions are queued in this order, so the progress dialog is dismissed
        // before the error dialog appears.
        hideEmailSyncProgressDialog();
        showEmailSyncSubscriptionErrorDialog(eventTracker);
    }

    @Override
    public void onEmailSyncError(String message) {
        hideEmailSyncProgressDialog();
        showEmailSyncSubscriptionErrorDialog(message, eventTracker);
    }

    @Override
    public void onEmailSyncSuccessful() {
        // Read from the launching intent, defaulting to false, and passed through to the success
        // dialog.
        final boolean forceGoogleSync = getIntent().getBooleanExtra(KEY_FORCE_GOOGLE_SYNC_DIALOG_TO_APPEAR, false);
        addPendingAction(() -> showEmailSyncSuccessDialog(forceGoogleSync));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!interstitialTrackerTriggered) {
            // This is skipped once the flag is set by recreation or by a returning activity
            // result.
            eventTracker.onInterstitialPresented();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result, including a cancelled one, stops later resumes from reporting the
        // interstitial again.
        interstitialTrackerTriggered = true;
        if (getNetworkFragment() != null) {
            // Every result is forwarded; the fragment itself filters by request code and result
            // code, and a missing fragment is skipped.
            getNetworkFragment().onActivityResult(requestCode, resultCode, data, selectedPlatform);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trips_connect_your_inbox_activity);
        ((TextView) findViewById(R.id.title)).setText(EmailSyncStrings.getEmailSyncTitleText());
        ((TextView) findViewById(R.id.message)).setText(R.string.TRIPS_EMAIL_SYNC_SETTINGS_EXPLANATION);
        setupStatusBar();

        // eventTracker is read from the intent on every creation and passed to each dialog for
        // tracking.
        eventTracker = (ConnectInboxSource) getIntent().getSerializableExtra(KEY_SELECTED_EVENT_TRACKER);

        // A restored activity is treated as already past the interstitial, so rotation does not
        // report it twice.
        interstitialTrackerTriggered = savedInstanceState != null;

        // The fragment is added only on first creation; after recreation, the retained instance is
        // found again by its tag, and only the chosen provider needs restoring.
        if (savedInstanceState == null) {
            ConnectInboxTracker.onUserSawConnectYourInbox();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(new EmailSyncSubscriptionFragment(), EmailSyncSubscriptionFragment.TAG);
            fragmentTransaction.commit();
        } else {
            selectedPlatform = (MailProvider) savedInstanceState.getSerializable(KEY_SELECTED_SYNC_PLATFORM);
        }

        setupListeners();

        // The forced Google flow starts only on first creation, so a configuration change does not
        // relaunch authorization.
        if (savedInstanceState == null && getIntent().getBooleanExtra(KEY_FORCE_GOOGLE_SYNC_DIALOG_TO_APPEAR, false)) {
            onSyncWithGmailClicked();
        }

        setupGoogleLimitedUseRequirementsText();
    }

    private void setupStatusBar() {
        // Momondo builds get a transparent status bar; the others take the login background color.
        if (buildConfigHelper.isMomondo()) {
            makeStatusBarTransparent();
        }
        else {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.login_background));
        }
    }

    private void setupListeners() {
        final LoginTypeOptionButton connectGoogleNoLink = findViewById(R.id.connectGoogleContainer);
        final LoginTypeOptionButton connectOutlookNoLink = findViewById(R.id.connectOutlookContainer);
        connectGoogleNoLink.setText(EmailSyncStrings.getEmailSyncGoogleButtonLabel());
        connectOutlookNoLink.setText(EmailSyncStrings.getEmailSyncOutlookButtonLabel());
        connectGoogleNoLink.setOnClickListener(this::onGmailButtonClicked);
        connectOutlookNoLink.setOnClickListener(this::onOutlookButtonClicked);
        final View closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(this::onCloseButtonClicked);
    }

    private void onGmailButtonClicked(@SuppressWarnings("UnusedParameters") View view) {
        TripsConnectYourInboxActivity.this.onSyncWithGmailClicked();
    }

    private void onOutlookButtonClicked(@SuppressWarnings("UnusedParameters") View view) {
        TripsConnectYourInboxActivity.this.onSyncWithOutlookClicked();
    }

    private void onCloseButtonClicked(View view) {
        TripsConnectYourInboxActivity.this.onCloseClicked();
    }

    private void setupGoogleLimitedUseRequirementsText() {
        TextView textView = findViewById(R.id.googleUseRequirements);
        // Builds the brand-aware description and makes part of it a ClickableSpan that opens the
        // limited-use requirements page.
        textView.setText(
                ViewUtils.makeSpanTextClickable(
                        getBaseContext(),
                        getString(R.string.TRIPS_EMAIL_SYNC_GOOGLE_LIMITED_USE_REQUIREMENTS_DESC, getString(R.string.BRAND_NAME)),
                        new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                openGoogleLimitedUseRequirementsPage();
                            }
                        },
                        R.style.LoginFormSocialButtonText));
        // LinkMovementMethod is required for the TextView to deliver taps to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void openGoogleLimitedUseRequirementsPage() {
        // Opens the privacy policy URL from TripsPreferences in WebViewActivity, titled with the
        // limited-use requirements string.
        final Intent privacyPolicyIntent = WebViewActivity.getIntent(
                getBaseContext(),
                getString(R.string.TRIPS_EMAIL_SYNC_GOOGLE_LIMITED_USE_REQUIREMENTS),
                TripsPreferences.getPrivacyPolicyUrl(getBaseContext()),
                true);
        startActivity(privacyPolicyIntent);
    }

    private void launchAuthDeeplink() {
        TripsConnectYourInboxAuthDeeplinkActivity.launchForResult(this, selectedPlatform);
    }

    private EmailSyncSubscriptionFragment getNetworkFragment() {
        // Returns null when no fragment with that tag is attached.
        return (EmailSyncSubscriptionFragment) getSupportFragmentManager().findFragmentByTag(EmailSyncSubscriptionFragment.TAG);
    }

    @Override
    public void onTripsEmailSyncSetupRetry() {
        // Retrying reuses the provider already recorded in selectedPlatform.
        startEmailSyncSetup();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The provider is saved because the activity can be recreated while authorization runs in
        // another activity, and the fragment needs it to match the callback path.
        outState.putSerializable(KEY_SELECTED_SYNC_PLATFORM, selectedPlatform);
    }

}
