/*
 * Removes an email-sync subscription and reports the outcome to the host's
 * RemoveSubscriptionListener. An item marked unsubscribable is removed through the
 * inbox-subscription call by email and platform; any other item goes through the
 * expired-subscription call by id. Both paths share one observer that maps the response to
 * success, an error with a message, or a generic error. The host must implement the listener,
 * since onAttach casts the context to it. The reference is cleared on detach, and the instance is
 * retained across configuration changes.
 */
package com.pelratra.android.trips.emailsync;

import android.content.Context;
import android.os.Bundle;

import com.pelratra.android.account.trips.emailsync.EmailSyncAdapterItem;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.trips.inbox.EmailSyncController;
import com.pelratra.android.trips.models.base.TripsResponse;
import com.pelratra.android.trips.models.preferences.MailProvider;
import com.pelratra.android.trips.preferences.PreferenceController;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;

public class RemoveSubscriptionFragment extends BaseFragment {

    public static final String TAG = "TripsEmailSyncRemoveSubscriptionNetworkFragment.TAG";

    private final SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

    private RemoveSubscriptionListener removeSubscriptionResponseListener;

    public interface RemoveSubscriptionListener {
        void onRemoveSubscriptionSuccessful();

        void onRemoveSubscriptionError();

        void onRemoveSubscriptionError(String message);
    }

    /**
     * The observer reads the fragment's listener field at callback time rather than capturing it,
     * so a result that arrives while the fragment is detached is dropped.
     */
    private class RemoveSubscriptionObserver extends DisposableSingleObserver<TripsResponse> {
        @Override
        public void onSuccess(TripsResponse tripsResponse) {
            final RemoveSubscriptionListener listener = removeSubscriptionResponseListener;
            if (listener != null) {
                if (tripsResponse.isSuccess()) {
                    listener.onRemoveSubscriptionSuccessful();
                }
                else {
                    // A non-empty server message selects the message overload; a null or blank one
                    // gets the generic error callback.
                    final String message = tripsResponse.getErrorMessage();
                    if (StringUtils.hasText(message)) {
                        listener.onRemoveSubscriptionError(message);
                    }
                    else {
                        listener.onRemoveSubscriptionError();
                    }
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // A failure inside the logger is swallowed so the listener is still told about the
            // error.
            try {
                RxUtils.rx3LogExceptions().accept(e);
            }
            catch (Throwable ignored) {
            }
            final RemoveSubscriptionListener listener = removeSubscriptionResponseListener;
            if (listener != null) {
                listener.onRemoveSubscriptionError();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        removeSubscriptionResponseListener = (RemoveSubscriptionListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        removeSubscriptionResponseListener = null;
    }

    public void initiateRemoveSubscription(EmailSyncAdapterItem emailSyncItem) {
        // Unsubscribable items still have an active inbox subscription; the others are removed by
        // their preference id.
        if (emailSyncItem.isUnsubscribable()) {
            removeInboxSubscription(emailSyncItem);
        }
        else {
            removeExpiredSubscription(emailSyncItem);
        }
    }

    private void removeInboxSubscription(EmailSyncAdapterItem emailSyncItem) {
        // The mail provider comes from the item's type and, together with the email, identifies
        // the inbox to unsubscribe.
        MailProvider platform = emailSyncItem.getType().getPlatform();
        Single<TripsResponse> removeInboxSubscriptionResponse = EmailSyncController
                .newInstance(getContext())
                .removeInboxSubscription(emailSyncItem.getEmail(), platform)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main());
        RemoveSubscriptionObserver observer = new RemoveSubscriptionObserver();
        // subscribeWith starts the request with this observer.
        removeInboxSubscriptionResponse.subscribeWith(observer);
        // The observer is itself the Disposable, so it is registered after subscribing to tie the
        // request to the fragment's subscriptions.
        addSubscription((Disposable) observer);
    }

    private void removeExpiredSubscription(EmailSyncAdapterItem emailSyncItem) {
        // Uses PreferenceController rather than EmailSyncController, keyed by the item's id
        // instead of its email.
        Single<TripsResponse> removeExpiredSubscriptionResponse = PreferenceController
                .newInstance(getContext())
                .removeExpiredSubscription(emailSyncItem.getId())
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main());
        RemoveSubscriptionObserver observer = new RemoveSubscriptionObserver();
        removeExpiredSubscriptionResponse.subscribeWith(observer);
        addSubscription((Disposable) observer);
    }

}
