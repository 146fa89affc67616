package com.pelratra.android.inaccuracy;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.inaccuracy.api.AccuracyReportRequest;
import com.pelratra.android.inaccuracy.api.FeedbackRequest;
import com.pelratra.android.inaccuracy.api.ReportAccuracyApi;
import com.pelratra.android.trips.models.details.TripDetailsResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

/**
 * Reports whether a trip event is accurate, and remembers per event whether the "is this event
 * accurate?" prompt was already shown, so it is shown once.
 */
public class InaccuracyRepository {

    private static final String PREFERENCES_NAME = "com.pelratra.android.inaccuracy.InaccuracyRepository";
    private static final String KEY_LAYOUT_SHOWN_PREFIX = "InaccuracyRepository.KEY_LAYOUT_SHOWN_";

    private final ReportAccuracyApi api;

    private InaccuracyRepository() {
        api = ServiceFactory.newService(ReportAccuracyApi.class);
    }

    public static InaccuracyRepository newInstance(Context context) {
        return new InaccuracyRepository();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public Single<Boolean> isReportInaccuracyLayoutShownBefore(Context context, int tripEventId) {
        final Context appContext = context.getApplicationContext();
        return Single.fromCallable(() -> getPreferences(appContext).getBoolean(KEY_LAYOUT_SHOWN_PREFIX + tripEventId, false));
    }

    public Single<Boolean> storeInaccuracyLayoutHasShown(Context context, int tripEventId) {
        final Context appContext = context.getApplicationContext();
        return Single.fromCallable(() -> getPreferences(appContext).edit().putBoolean(KEY_LAYOUT_SHOWN_PREFIX + tripEventId, true).commit());
    }

    /**
     * The event stays where it is, so the trip is both the original and the targeted one.
     */
    public Single<TripDetailsResponse> reportTripIsAccurate(String tripId, int tripEventId) {
        return api.tripIsAccurate(new AccuracyReportRequest(tripEventId, true, tripId, tripId));
    }

    /**
     * Reports that the event was in the wrong trip and was moved from oldTripId to newTripId.
     */
    public Observable<TripDetailsResponse> reportTripIsInaccurate(String oldTripId, String newTripId, int tripEventId) {
        return api.tripIsAccurate(new AccuracyReportRequest(tripEventId, false, newTripId, oldTripId)).toObservable();
    }

    /**
     * newTripId is the trip the event was moved to, or null when it was not moved.
     */
    public Observable<TripDetailsResponse> sendFeedback(String oldTripId, String newTripId, int tripEventId, String inaccuracyDescription) {
        return api.sendFeedback(new FeedbackRequest(tripEventId, newTripId, oldTripId, inaccuracyDescription)).toObservable();
    }
}
