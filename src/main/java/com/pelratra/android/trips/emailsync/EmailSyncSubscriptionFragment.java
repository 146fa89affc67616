/*
 * Handles the result of the browser-based mail authorization and turns a successful one into a
 * server-side inbox subscription. The returned deep-link URI's path is matched against the
 * selected provider's success and error paths: on success, the URI's auth code and redirect URI
 * are sent to subscribe; on error, an access-denied or generic auth dialog is requested. A
 * successful subscription response starts a preferences refresh, and the host hears of success
 * only after that refresh completes. The host must implement EmailSyncListener; the reference is
 * cleared on detach and checked for null before each use.
 */
package com.pelratra.android.trips.emailsync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.inbox.EmailSyncController;
import com.pelratra.android.trips.models.base.TripsResponse;
import com.pelratra.android.trips.models.preferences.MailProvider;
import com.pelratra.android.trips.models.preferences.PreferencesOverviewResponse;

import app.rx.SchedulersProvider;

public class EmailSyncSubscriptionFragment extends BaseFragment {

    public static final String TAG = RemoveSubscriptionFragment.class.getSimpleName();

    private static final String EMAIL_SYNC_DEEPLINK_ERROR_PARAM_NAME = "error";
    private static final String EMAIL_SYNC_DEEPLINK_ACCESS_DENIED_ERROR = "access_denied";

    /**
     * Background work is subscribed on the io scheduler and results are observed on the main
     * scheduler, so listener callbacks run on the main thread.
     */
    private final SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

    private EmailSyncListener listener;

    public interface EmailSyncListener {
        void onEmailSyncError();
        void onEmailSyncError(String message);
        void showEmailSyncAuthErrorDialog();
        void showEmailSyncAccessDeniedErrorDialog();
        void hideEmailSyncProgressDialog();
        void showEmailSyncProgressDialog();
        void onEmailSyncSuccessful();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement EmailSyncListener.
        listener = (EmailSyncListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps in-flight subscriptions alive across configuration changes;
        // onAttach then binds the new host as listener.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Called by the host, which passes its own selected provider. Only a RESULT_OK for the
     * email-sync request code, carrying an ACTION_VIEW intent with a data URI, is handled. A path
     * that matches neither the success nor the error path produces no callback at all, so any
     * progress or dialog state is left as it was.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, MailProvider selectedMailProvider) {
        if (requestCode == getIntResource(R.integer.REQUEST_AUTH_EMAIL_SYNC) && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                final String action = data.getAction();
                final Uri uri = data.getData();
                if (Intent.ACTION_VIEW.equals(action) && uri != null) {
                    if (isSubscriptionSuccessful(uri, selectedMailProvider)) {
                        initiateEmailSyncSubscription(uri, selectedMailProvider);
                    }
                    else if (isSubscriptionUnsuccessful(uri, selectedMailProvider)) {
                        handleUnsuccessfulSubscription(uri);
                    }
                }
            }
        }
    }

    private boolean isAccessDeniedError(Uri uri) {
        // True when the deep link's "error" query parameter equals "access_denied"; any other
        // error value falls through to the generic auth error dialog.
        return uri.getQueryParameter(EMAIL_SYNC_DEEPLINK_ERROR_PARAM_NAME).equals(EMAIL_SYNC_DEEPLINK_ACCESS_DENIED_ERROR);
    }

    private boolean isSubscriptionSuccessful(Uri uri, MailProvider selectedMailProvider) {
        return uri.getPath().equals(selectedMailProvider.getSuccessPath());
    }

    private boolean isSubscriptionUnsuccessful(Uri uri, MailProvider selectedMailProvider) {
        return uri.getPath().equals(selectedMailProvider.getErrorPath());
    }

    public void initiateEmailSyncSubscription(Uri uri, MailProvider selectedMailProvider) {
        // The field is read once so the null check and the call use the same reference.
        final EmailSyncListener listener = this.listener;
        if (listener != null) {
            listener.showEmailSyncProgressDialog();
        }

        final EmailSyncController emailSyncController = EmailSyncController.newInstance(getContext());
        // The auth code and redirect URI both come from the same callback URI. The request runs on
        // io, and the resulting disposable is registered through addSubscription.
        addSubscription(emailSyncController.initiateAndCompleteSubscription(emailSyncController.getAuthCode(uri), emailSyncController.getAuthRedirectUri(uri), selectedMailProvider)
                        .subscribeOn(schedulersProvider.io())
                        .observeOn(schedulersProvider.main())
                        .subscribe(this::handleSubscriptionResponse, this::handleSubscriptionError));
    }

    private void handleSubscriptionError(Throwable throwable) throws Throwable {
        // The error is reported to crash reporting even when no listener is attached.
        CrashReporter.crashlytics(throwable);

        final EmailSyncListener listener = this.listener;
        if (listener != null) {
            listener.onEmailSyncError();
        }
    }

    /**
     * If no listener is attached, the response is dropped and no refresh starts. On success, the
     * progress dialog stays up through the refresh. Otherwise the error overload is chosen by the
     * message: a message with text gives onEmailSyncError(message), while a null or blank one
     * gives the generic onEmailSyncError().
     */
    private void handleSubscriptionResponse(TripsResponse response) throws Throwable {
        final EmailSyncListener listener = this.listener;
        if (listener != null) {
            if (response.isSuccess()) {
                refreshPreferences();
            }
            else {
                final String message = response.getErrorMessage();
                if (StringUtils.hasText(message)) {
                    listener.onEmailSyncError(message);
                }
                else {
                    listener.onEmailSyncError();
                }
            }
        }
    }

    /**
     * Runs as doOnSuccess, so the progress dialog is hidden before notifyEmailSyncSuccessful
     * reports success.
     */
    private void hideProgressOnPreferencesRefreshed(PreferencesOverviewResponse preferencesOverviewResponse) throws Throwable {
        final EmailSyncListener listener = this.listener;
        if (listener != null) {
            listener.hideEmailSyncProgressDialog();
        }
    }

    private void handleUnsuccessfulSubscription(Uri uri) {
        final EmailSyncListener listener = this.listener;
        if (listener != null) {
            if (isAccessDeniedError(uri)) {
                listener.showEmailSyncAccessDeniedErrorDialog();
            }
            else {
                listener.showEmailSyncAuthErrorDialog();
            }
        }
    }

    /**
     * Runs as doOnError, so the listener hears of the failure before the subscribe error consumer
     * logs it.
     */
    private void handleRefreshPreferencesError(Throwable throwable) throws Throwable {
        final EmailSyncListener listener = this.listener;
        if (listener != null) {
            listener.onEmailSyncError();
        }
    }

    private void refreshPreferences() {
        // Step order matters: on success, the progress dialog is hidden and then success is
        // notified; on failure, the listener is notified and then the error is logged through
        // rx3LogExceptions.
        addSubscription(EmailSyncController.newInstance(getContext()).getPreferenceController().refreshPreferences()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .doOnSuccess(this::hideProgressOnPreferencesRefreshed)
                .doOnError(this::handleRefreshPreferencesError)
                .subscribe(this::notifyEmailSyncSuccessful, RxUtils.rx3LogExceptions()));
    }

    private void notifyEmailSyncSuccessful(PreferencesOverviewResponse preferencesOverviewResponse) throws Throwable {
        final EmailSyncListener listener = this.listener;
        if (listener != null) {
            listener.onEmailSyncSuccessful();
        }
    }
}
