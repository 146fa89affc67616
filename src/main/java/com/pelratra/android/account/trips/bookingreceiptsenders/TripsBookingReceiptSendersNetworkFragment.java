/*
 * Runs the booking receipt sender network calls for TripsBookingReceiptSendersActivity: loading
 * the list, adding or deleting an address, and resending a confirmation email. Each call runs on
 * the io scheduler and delivers its result on the main scheduler. It is a retained fragment, so
 * requests in flight survive activity recreation. The activity reference is set on attach and
 * cleared on detach, and results that arrive while no activity is attached are dropped.
 */
package com.pelratra.android.account.trips.bookingreceiptsenders;

import android.content.Context;
import android.os.Bundle;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.preferences.PreferenceController;
import com.pelratra.android.trips.models.preferences.BookingReceiptSendersResponse;

import java.util.Collections;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;

import org.koin.java.KoinJavaComponent;

public class TripsBookingReceiptSendersNetworkFragment extends BaseFragment {

    public static final String TAG = "TripsBookingReceiptSendersNetworkFragment.TAG";

    /**
     * Resolved from Koin when the instance is constructed, so a SchedulersProvider definition must
     * be registered before this fragment is created.
     */
    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    private PreferenceController preferenceController;
    private TripsBookingReceiptSendersActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be TripsBookingReceiptSendersActivity; any other context throws
        // ClassCastException here.
        activity = (TripsBookingReceiptSendersActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps the same instance and its pending subscriptions across configuration
        // changes; onAttach then points the callbacks at the new activity.
        setRetainInstance(true);

        preferenceController = PreferenceController.newInstance(getContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so a retained instance does not hold the destroyed activity; every callback
        // below checks for null.
        activity = null;
    }

    public void addReceiptSender(String email) {
        // Add and delete both wrap the address in a one-entry map under "emailAddress", and both
        // return the updated sender list to the activity.
        Single<BookingReceiptSendersResponse> bookingReceiptSenders = preferenceController.addBookingReceiptSender(Collections.singletonMap("emailAddress", email));
        bookingReceiptSenders.subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new BookingReceiptSendersObserver(false));
    }

    public void resendConfirmationEmail(String emailAddress) {
        preferenceController.resendConfirmationEmail(emailAddress)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                        response -> {
                            // A successful response needs no callback; only a response that
                            // reports failure passes its own error text on.
                            if (activity != null && !response.isSuccess()) {
                                activity.onConfirmationEmailError(response.getError());
                            }
                        },
                        throwable -> {
                            if (activity != null) {
                                activity.onConfirmationEmailError(activity.getString(R.string.TRIPS_UNEXPECTED_ERROR));
                            }
                        });
    }

    public void getReceiptSenders() {
        Single<BookingReceiptSendersResponse> getBookingReceiptSenders = preferenceController.getBookingReceiptSenders();
        getBookingReceiptSenders
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new BookingReceiptSendersObserver(true));
    }

    public void deleteReceiptSender(String email) {
        Single<BookingReceiptSendersResponse> bookingReceiptSenders = preferenceController.deleteBookingReceiptSender(Collections.singletonMap("emailAddress", email));
        bookingReceiptSenders
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new BookingReceiptSendersObserver(false));
    }

    private class BookingReceiptSendersObserver
            extends DisposableSingleObserver<BookingReceiptSendersResponse> {

        private final boolean showFailedState;

        private BookingReceiptSendersObserver(boolean showFailedState) {
            this.showFailedState = showFailedState;
        }

        @Override
        public void onSuccess(BookingReceiptSendersResponse bookingReceiptSendersResponse) {
            if (activity != null) {
                activity.onBookingReceiptSendersResponse(bookingReceiptSendersResponse);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Every error is reported to the crash reporter before the null check, so it is logged
            // even when no activity is attached.
            CrashReporter.crashlytics(e);
            if (activity != null) {
                activity.handleError(showFailedState, e);
            }
        }
    }

}
