/*
 * Turns car search links into a results list, one result's details, or a search form.
 * CarSearchUrlParser reads the path. A request it cannot complete opens an empty car form, and a
 * request that fails the date checks opens a form filled with it and an error message. A valid
 * request goes through the persister, which is blocked on, and is wrapped as a one-intent array.
 */
package com.pelratra.android.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.frontdoor.Vertical;
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest;
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper;
import com.pelratra.android.streamingsearch.results.details.car.StreamingCarResultDetailsActivity;
import com.pelratra.android.streamingsearch.results.list.car.StreamingCarSearchResultsActivity;
import com.pelratra.android.swoodoo.R;

import app.rx.SchedulersProvider;

import java.time.LocalDate;

import org.koin.java.KoinJavaComponent;

public class CarDeepLinkHandler extends DeepLinkHandler {

    public CarDeepLinkHandler(Context context) {
        super(context);
    }

    /**
     * A "crid-" segment in the link decides the target: with a result id the details screen opens
     * for it, otherwise the results list receives the request as an extra.
     */
    private Intent buildIntent(CarSearchUrlParser parser, StreamingCarSearchRequest request) {
        String resultId = parser.getResultId();
        if (resultId != null) {
            return StreamingCarResultDetailsActivity.buildIntent(applicationContext, request, resultId);
        } else {
            Intent intent = new Intent(applicationContext, StreamingCarSearchResultsActivity.class);
            intent.putExtra("StreamingCarSearchResultsActivity.EXTRA_CAR_REQUEST", request);
            return intent;
        }
    }

    private boolean isCarPath(Uri uri) {
        return pathStartsWith(uri, "/deeplinks/cars") ||
                pathStartsWith(uri, "/cars");
    }

    @Override
    public boolean handles(Uri uri) {
        // A path with a car prefix is still refused when any segment is exactly "survey".
        return isCarPath(uri) && !isSurvey(uri);
    }

    /**
     * Returns the message for the first failed check, or null when all pass, in this order: pickup
     * in the past, drop-off date before pickup, same-day drop-off not later than the pickup time,
     * then either date more than a year ahead. Example: same day with both times at the parser's
     * default 12:00 fails the third check.
     */
    private String validate(StreamingCarSearchRequest request) {
        if (request.getPickupDate().isBefore(LocalDate.now())) {
            return applicationContext.getString(R.string.ERROR_MSG_PICK_UP_DATE_IN_PAST);
        } else if (request.getDropoffDate().isBefore(request.getPickupDate())) {
            return applicationContext.getString(R.string.ERROR_MSG_DROP_OFF_BEFORE_PICK_UP_DATE);
        } else if (request.getDropoffDate().equals(request.getPickupDate())
                && !request.getDropoffTime().isAfter(request.getPickupTime())) {
            return applicationContext.getString(R.string.ERROR_MSG_DROP_OFF_BEFORE_PICK_UP_TIME);
        } else if (request.getPickupDate().isAfter(LocalDate.now().plusYears(1))
                || request.getDropoffDate().isAfter(LocalDate.now().plusYears(1))) {
            return applicationContext.getString(R.string.ERROR_MSG_PICKUP_DATE_TOO_FAR);
        }
        return null;
    }

    @Override
    public Intent[] constructIntent(Uri uri) {
        CarSearchUrlParser uriParser = new CarSearchUrlParser(uri);

        StreamingCarSearchRequest request = uriParser.buildRequest();
        if (request == null) {
            return asSingleIntentArray(FrontDoorActivityHelper.INSTANCE.getSearchFormIntent(applicationContext, Vertical.CARS));
        }

        String error = validate(request);
        if (error != null) {
            Intent searchForm = FrontDoorActivityHelper.INSTANCE.getCarSearchFormIntentWithRequest(applicationContext, request, error);
            return asSingleIntentArray(searchForm);
        }

        // blockingGet holds the calling thread until the persister answers; building the intent
        // runs on the computation scheduler.
        SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        Intent[] result = null;

        try {
            SearchRequestPersister persister = KoinJavaComponent.<SearchRequestPersister>get(SearchRequestPersister.class);
            result = persister
                    .updateAndPersistCarsRequest(request)
                    .observeOn(schedulersProvider.computation())
                    .map(updatedRequest -> buildIntent(uriParser, updatedRequest))
                    .map(this::asSingleIntentArray)
                    .blockingGet();

        } catch (Exception e) {
            // A failure is reported and null is returned, which DeepLinkRouter treats as not
            // handled, so it moves on to the next handler.
            CrashReporter.crashlytics(e);
        }

        return result;
    }

}
