/*
 * Finishes connecting a mail inbox once an external authorization step returns its result to the
 * host. The host forwards that result to onActivityResult along with the MailProvider. A VIEW
 * intent whose path equals the provider's success path starts the subscription request, while one
 * matching its error path shows an error dialog. The subscription call runs on the io scheduler,
 * and a successful response triggers a preference refresh before success is reported. Every
 * outcome goes to the attached EmailSyncListener, which is the host context and is cleared on
 * detach, so results that arrive while detached are dropped.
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
import com.pelratra.android.trips.models.preferences.MailProvider;

import app.rx.SchedulersProvider;
import io.reactivex.rxjava3.disposables.Disposable;
import org.koin.java.KoinJavaComponent;

public class TripsConnectYourInboxNetworkFragment extends BaseFragment {

    private static final String EMAIL_SYNC_DEEPLINK_ERROR_PARAM_NAME = "error";
    private static final String EMAIL_SYNC_DEEPLINK_ACCESS_DENIED_ERROR = "access_denied";

    public static final String TAG = TripsEmailSyncRemoveSubscriptionNetworkFragment.class.getSimpleName();

    private EmailSyncListener listener;
    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

    public interface EmailSyncListener {
        void showEmailSyncProgressDialog();

        void hideEmailSyncProgressDialog();

        void onEmailSyncSuccessful();

        void onEmailSyncError();

        void showEmailSyncAuthErrorDialog();

        void onEmailSyncError(String errorMessage);

        void showEmailSyncAccessDeniedErrorDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps this fragment and its registered requests alive across
        // configuration changes. onAttach then rebinds the listener to the new host.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement EmailSyncListener, or this cast throws
        // ClassCastException.
        listener = (EmailSyncListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference keeps callbacks away from a detached activity. Every callback
        // below checks for null and does nothing in that case.
        listener = null;
    }

    private void handleUnsuccessfulSubscription(Uri uri) {
        if (listener != null) {
            // A redirect such as ...?error=access_denied shows the access-denied dialog. Any other
            // error value, or none at all, falls back to the generic auth error dialog.
            if (isAccessDeniedError(uri)) {
                listener.showEmailSyncAccessDeniedErrorDialog();
            } else {
                listener.showEmailSyncAuthErrorDialog();
            }
        }
    }

    private boolean isAccessDeniedError(Uri uri) {
        return EMAIL_SYNC_DEEPLINK_ACCESS_DENIED_ERROR.equals(uri.getQueryParameter(EMAIL_SYNC_DEEPLINK_ERROR_PARAM_NAME));
    }

    private boolean isSubscriptionSuccessful(Uri uri, MailProvider platform) {
        // This is an exact match on the path only, so query parameters do not affect it.
        return uri.getPath().equals(platform.getSuccessPath());
    }

    private boolean isSubscriptionUnsuccessful(Uri uri, MailProvider platform) {
        return uri.getPath().equals(platform.getErrorPath());
    }

    /**
     * This is not a framework override, so the host must call it itself with the provider that
     * started the authorization. A result is ignored if it has a different request code, is not
     * OK, has no intent or URI, has a non-VIEW action, or has a path matching neither provider
     * path.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, MailProvider platform) {
        if (requestCode != getIntResource(R.integer.REQUEST_AUTH_EMAIL_SYNC)) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String action = data.getAction();
                Uri uri = data.getData();
                if (Intent.ACTION_VIEW.equals(action) && uri != null) {
                    if (isSubscriptionSuccessful(uri, platform)) {
                        initiateEmailSyncSubscription(uri, platform);
                    } else if (isSubscriptionUnsuccessful(uri, platform)) {
                        handleUnsuccessfulSubscription(uri);
                    }
                }
            }
        }
    }

    public void initiateEmailSyncSubscription(Uri uri, MailProvider platform) {
        if (listener != null) {
            listener.showEmailSyncProgressDialog();
        }
        // The controller pulls the authorization code and the redirect URI out of the returned
        // URI. Both are then passed with the provider in a single request.
        EmailSyncController api = EmailSyncController.newInstance(getContext());
        String authCode = api.getAuthCode(uri);
        String authRedirectUri = api.getAuthRedirectUri(uri);
        Disposable disposable = api.initiateAndCompleteSubscription(authCode, authRedirectUri, platform)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(tripsResponse -> {
                    if (listener != null) {
                        // A successful response does not report success yet. refreshPreferences
                        // does that, and hides the progress dialog, after the preferences reload.
                        if (tripsResponse.isSuccess()) {
                            refreshPreferences();
                        } else {
                            // A server message is passed on only when it has text; otherwise the
                            // generic error callback is used.
                            if (StringUtils.hasText(tripsResponse.getErrorMessage())) {
                                listener.onEmailSyncError(tripsResponse.getErrorMessage());
                            } else {
                                listener.onEmailSyncError();
                            }
                        }
                    }
                }, e -> {
                    // Thrown failures are sent to the crash reporter even when no listener is
                    // attached.
                    CrashReporter.crashlytics(e);
                    if (listener != null) {
                        listener.onEmailSyncError();
                    }
                });

        // Hands the disposable to the base fragment's subscription tracking.
        addSubscription(disposable);
    }

    private void refreshPreferences() {
        // doOnSuccess runs before the subscriber's success lambda, so the progress dialog is
        // hidden before onEmailSyncSuccessful is called. On failure, doOnError notifies the
        // listener and the error then reaches rx3LogExceptions.
        Disposable disposable = EmailSyncController.newInstance(getContext())
                .getPreferenceController()
                .refreshPreferences()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .doOnSuccess(__ -> {
                    if (listener != null) {
                        listener.hideEmailSyncProgressDialog();
                    }
                })
                .doOnError(e -> {
                    if (listener != null) {
                        listener.onEmailSyncError();
                    }
                })
                .subscribe(__ -> {
                    if (listener != null) {
                        listener.onEmailSyncSuccessful();
                    }
                }, RxUtils.rx3LogExceptions());

        addSubscription(disposable);
    }
}
