package com.pelratra.android.trips.common;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.session.InvalidLoginException;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.dialogs.UnexpectedErrorDialog;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.dialogs.TripsErrorDialogFragment;
import com.pelratra.android.trips.models.base.TripsResponse;

import io.reactivex.rxjava3.core.Single;

/**
 * Handles the errors of trips API calls the way every trips screen does: no connection shows the
 * offline dialog, an error the trips API reported shows its message, and anything else is a bug.
 */
public class TripsErrorHandler {

    private static final String NOT_LOGGED_IN = "NOT_LOGGED_IN";

    /**
     * Shows the dialog that fits a failed trips API call, or rethrows what no dialog fits.
     */
    public static void checkApiRetrofitErrorOrThrow(NavigationDrawerActivity activity, Throwable throwable) {
        if (NetworkUtils.deviceIsOffline(activity) || NetworkUtils.isRetrofitError(throwable)) {
            activity.showNoInternetDialog();
        } else if (throwable instanceof TripApiException) {
            String message = ((TripApiException) throwable).getDisplayMessage(activity, R.string.TRIPS_UNEXPECTED_ERROR);
            activity.addPendingAction(() -> TripsErrorDialogFragment.newInstance(activity.getString(R.string.TRIPS_ERROR_TITLE), message)
                    .show(activity.getSupportFragmentManager(), TripsErrorDialogFragment.TAG));
        } else if (throwable instanceof InvalidLoginException) {
            new UnexpectedErrorDialog.Builder(activity).setTitleId(R.string.UNEXPECTED_ERROR_TITLE).showWithPendingAction();
        } else {
            CrashReporter.crashlytics(throwable);
            throw new RuntimeException(throwable);
        }
    }

    /**
     * An answer saying the user is not signed in becomes an {@link InvalidLoginException}; any
     * other answer is passed on.
     */
    public <T extends TripsResponse> Single<T> handleNotLoggedInError(T response) {
        if (!response.isSuccess() && NOT_LOGGED_IN.equals(response.getErrorCode())) {
            return Single.error(new InvalidLoginException(response.getErrorMessage(), true, response));
        }
        return Single.just(response);
    }
}
