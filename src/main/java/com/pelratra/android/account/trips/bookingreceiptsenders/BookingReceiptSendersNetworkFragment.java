/*
 * A headless, retained fragment that runs booking receipt sender requests through
 * PreferenceController on the io scheduler and delivers results on the main scheduler to the
 * TripsBookingReceiptSendersActivity it is attached to. The add, delete and fetch calls each
 * answer with a full BookingReceiptSendersResponse, which goes to onBookingReceiptSendersResponse
 * so the list is redrawn from the server's copy. Only the fetch turns an error into the failed
 * load state; errors from add and delete go to the activity's error handling. A resend reports
 * only failures. Results that arrive while no activity is attached are dropped.
 */
package com.pelratra.android.account.trips.bookingreceiptsenders;

import android.content.Context;
import android.os.Bundle;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.preferences.PreferenceController;
import com.pelratra.android.trips.models.preferences.BookingReceiptSendersResponse;
import com.pelratra.android.trips.models.preferences.ResendConfirmationEmailResponse;

import java.util.Collections;

import org.koin.java.KoinJavaComponent;

public class BookingReceiptSendersNetworkFragment extends BaseFragment {

    public static final String TAG = "TripsBookingReceiptSendersNetworkFragment.TAG";

    private TripsBookingReceiptSendersActivity activity;

    private PreferenceController preferenceController;
    private final app.rx.SchedulersProvider schedulersProvider = KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);

    /**
     * A successful resend shows nothing. An unsuccessful response forwards the server's error text
     * to the activity.
     */
    private void onResendEmailResponse(ResendConfirmationEmailResponse response) throws Throwable {
        if (activity != null && !response.isSuccess()) {
            activity.onConfirmationEmailError(response.getError());
        }
    }

    /**
     * A transport or parsing failure shows the generic unexpected-error message, whatever the
     * throwable was.
     */
    private void onResendEmailError(Throwable throwable) throws Throwable {
        if (activity != null) {
            activity.onConfirmationEmailError(activity.getString(R.string.TRIPS_UNEXPECTED_ERROR));
        }
    }

    public void addReceiptSender(String sender) {
        // The request body is a one-entry map whose key is "emailAddress".
        preferenceController.addBookingReceiptSender(Collections.singletonMap("emailAddress", sender))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new BookingReceiptSendersSubscriber(false));
    }

    public void deleteReceiptSender(String sender) {
        preferenceController.deleteBookingReceiptSender(Collections.singletonMap("emailAddress", sender))
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new BookingReceiptSendersSubscriber(false));
    }

    /**
     * Passes true so that a failed initial load switches the activity to its failed view, which
     * offers a retry.
     */
    public void getReceiptSenders() {
        preferenceController.getBookingReceiptSenders()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new BookingReceiptSendersSubscriber(true));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException if this fragment is added to any other activity.
        activity = (TripsBookingReceiptSendersActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so the controller, and any reply still in flight, reach the recreated activity
        // after onAttach.
        setRetainInstance(true);

        preferenceController = PreferenceController.newInstance(getContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the retained fragment does not hold the destroyed activity; all callbacks
        // check it for null.
        activity = null;
    }

    public void resendConfirmationEmail(String sender) {
        preferenceController.resendConfirmationEmail(sender)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(response -> onResendEmailResponse(response),
                        throwable -> onResendEmailError(throwable));
    }

    private class BookingReceiptSendersSubscriber extends io.reactivex.rxjava3.observers.DisposableSingleObserver<BookingReceiptSendersResponse> {

        /**
         * True only for the initial fetch. It decides whether an error becomes the failed load
         * state or goes through the activity's error handler.
         */
        private final boolean showFailedState;

        private BookingReceiptSendersSubscriber(boolean showFailedState) {
            this.showFailedState = showFailedState;
        }

        @Override
        public void onSuccess(BookingReceiptSendersResponse response) {
            if (activity != null) {
                activity.onBookingReceiptSendersResponse(response);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // Reported before the activity check, so the error is logged even when nothing is
            // attached.
            CrashReporter.crashlytics(throwable);

            if (activity != null) {
                activity.handleError(showFailedState, throwable);
            }
        }
    }
}
