/*
 * Removes an email-sync subscription in the background and reports the outcome to the host.
 * initiateRemoveSubscription picks one of two requests, depending on whether the item can be
 * unsubscribed. Both requests run on the io scheduler, deliver on the main scheduler and feed the
 * same observer type. That observer turns the TripsResponse into a success callback, an error
 * callback with a message, or a generic error callback on the RemoveSubscriptionListener. The
 * listener is the host context while attached and null otherwise.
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
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import org.koin.java.KoinJavaComponent;

public class TripsEmailSyncRemoveSubscriptionNetworkFragment extends BaseFragment {

    public static final String TAG = "TripsEmailSyncRemoveSubscriptionNetworkFragment.TAG";

    public interface RemoveSubscriptionListener {
        void onRemoveSubscriptionSuccessful();

        void onRemoveSubscriptionError(String errorMessage);

        void onRemoveSubscriptionError();
    }

    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    private RemoveSubscriptionListener removeSubscriptionResponseListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is retained across configuration changes so that a removal in flight keeps
        // its observer. onAttach then rebinds the listener.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts must implement RemoveSubscriptionListener, or this cast throws ClassCastException.
        removeSubscriptionResponseListener = (RemoveSubscriptionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        removeSubscriptionResponseListener = null;
    }

    public void initiateRemoveSubscription(EmailSyncAdapterItem emailSyncAdapterItem) {
        // Unsubscribable items go to the inbox removal call, keyed by email and provider. All
        // other items are removed through the preference controller by id.
        if (emailSyncAdapterItem.isUnsubscribable()) {
            removeInboxSubscription(emailSyncAdapterItem);
        } else {
            removeExpiredSubscription(emailSyncAdapterItem);
        }
    }

    private void removeInboxSubscription(EmailSyncAdapterItem emailSyncAdapterItem) {
        // The provider comes from the item's type, so the request targets whichever platform that
        // type maps to.
        MailProvider platform = emailSyncAdapterItem.getType().getPlatform();
        Single<TripsResponse> removeSubscriptionSingle = EmailSyncController.newInstance(getContext())
                .removeInboxSubscription(emailSyncAdapterItem.getEmail(), platform)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main());

        RemoveSubscriptionObserver removeSubscriptionResponseObserver = new RemoveSubscriptionObserver();
        // subscribeWith returns this same observer, which is itself a Disposable. That is why the
        // observer is what gets registered below.
        removeSubscriptionSingle.subscribeWith(removeSubscriptionResponseObserver);

        addSubscription(removeSubscriptionResponseObserver);
    }

    private void removeExpiredSubscription(EmailSyncAdapterItem emailSyncAdapterItem) {
        Single<TripsResponse> removeSubscriptionSingle = PreferenceController.newInstance(getContext())
                .removeExpiredSubscription(emailSyncAdapterItem.getId())
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main());

        RemoveSubscriptionObserver removeSubscriptionResponseObserver = new RemoveSubscriptionObserver();
        removeSubscriptionSingle.subscribeWith(removeSubscriptionResponseObserver);

        addSubscription(removeSubscriptionResponseObserver);
    }

    /**
     * Both removal paths share this observer. As an inner class it reads the fragment's current
     * listener when a result arrives, not the one present at subscription time.
     */
    private class RemoveSubscriptionObserver extends DisposableSingleObserver<TripsResponse> {

        @Override
        public void onSuccess(TripsResponse tripsResponse) {
            // With no attached host the result is dropped; it is not kept for a later attach.
            if (removeSubscriptionResponseListener != null) {
                if (tripsResponse.isSuccess()) {
                    removeSubscriptionResponseListener.onRemoveSubscriptionSuccessful();
                } else {
                    // A failure response passes its message on only when the message has text.
                    // Blank or missing messages use the no-argument error callback.
                    if (StringUtils.hasText(tripsResponse.getErrorMessage())) {
                        removeSubscriptionResponseListener.onRemoveSubscriptionError(tripsResponse.getErrorMessage());
                    } else {
                        removeSubscriptionResponseListener.onRemoveSubscriptionError();
                    }
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // accept can throw a checked Throwable. Swallowing it means the listener below is
            // still told about the failure.
            try {
                RxUtils.rx3LogExceptions().accept(e);
            } catch (Throwable ignored) {
            }
            if (removeSubscriptionResponseListener != null) {
                removeSubscriptionResponseListener.onRemoveSubscriptionError();
            }
        }
    }
}
