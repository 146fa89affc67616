package com.pelratra.android.account.trips.bookingreceiptsenders;

import android.content.Context;
import android.os.Bundle;

import com.pelratra.android.common.view.tab.BaseFragment;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.controllers.ExpiredSubscriptionApi;
import com.pelratra.android.trips.models.preferences.BookingReceiptSendersResponse;

import java.util.Collections;

import shared.core.rx.schedulers.SchedulersProvider;

import l.b.l.b.b0;
import l.b.l.h.f_2;

import org.koin.java.KoinJavaComponent;

/**
 * Retained fragment that runs receipt-sender requests and reports to
 * TripsBookingReceiptSendersActivity.
 */
public class TripsBookingReceiptSendersNetworkFragment extends BaseFragment {

    public static final String TAG = "TripsBookingReceiptSendersNetworkFragment.TAG";

    private final SchedulersProvider schedulersProvider = KoinJavaComponent.get(SchedulersProvider.class);
    private ExpiredSubscriptionApi preferenceController;
    private TripsBookingReceiptSendersActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host type throws ClassCastException here.
        activity = (TripsBookingReceiptSendersActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so requests survive configuration changes; activity is null while detached and
        // results are then dropped.
        setRetainInstance(true);

        preferenceController = ExpiredSubscriptionApi.newInstance(getContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();

        activity = null;
    }

    /**
     * The request body is a single-entry map under the key "emailAddress".
     */
    public void addReceiptSender(String email) {
        b0<BookingReceiptSendersResponse> bookingReceiptSenders = preferenceController.addBookingReceiptSender(Collections.singletonMap("emailAddress", email));
        bookingReceiptSenders.S(schedulersProvider.io())
                .H(schedulersProvider.main())
                .b(new BookingReceiptSendersObserver(false));
    }

    /**
     * Only failures produce a callback: a server error message, or a generic string when the
     * request itself fails.
     */
    public void resendConfirmationEmail(String emailAddress) {
        preferenceController.resendConfirmationEmail(emailAddress)
                .S(schedulersProvider.io())
                .H(schedulersProvider.main())
                .Q(
                        response -> {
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

    /**
     * The only call that asks handleError to show the failed state; add and delete pass false.
     */
    public void getReceiptSenders() {
        b0<BookingReceiptSendersResponse> getBookingReceiptSenders = preferenceController.getBookingReceiptSenders();
        getBookingReceiptSenders
                .S(schedulersProvider.io())
                .H(schedulersProvider.main())
                .b(new BookingReceiptSendersObserver(true));
    }

    public void deleteReceiptSender(String email) {
        b0<BookingReceiptSendersResponse> bookingReceiptSenders = preferenceController.deleteBookingReceiptSender(Collections.singletonMap("emailAddress", email));
        bookingReceiptSenders
                .S(schedulersProvider.io())
                .H(schedulersProvider.main())
                .b(new BookingReceiptSendersObserver(false));
    }

    private class BookingReceiptSendersObserver
            extends f_2<BookingReceiptSendersResponse> {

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
            // Logged to the crash reporter before the activity check, so errors are recorded even
            // while detached.
            CrashReporter.crashlytics(e);
            if (activity != null) {
                activity.handleError(showFailedState, e);
            }
        }
    }

}
