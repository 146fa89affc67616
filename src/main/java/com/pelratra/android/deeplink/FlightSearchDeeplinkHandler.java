/*
 * Turns a flight search deep link into the intent to launch, with a subclass supplying the parsed
 * request and an optional result id. With no request it opens the empty flight search form. If the
 * request fails validation, it opens the form prefilled with the request and the first error
 * message. Otherwise SearchRequestPersister updates and stores the request, and its single result
 * is mapped on the computation scheduler to a result details intent or a results list intent. The
 * calling thread blocks until that intent is ready.
 */
package com.pelratra.android.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg;
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper;
import com.pelratra.android.streamingsearch.results.details.flight.StreamingFlightResultDetailsActivity;
import com.pelratra.android.streamingsearch.results.list.StreamingSearchIntents;
import com.pelratra.android.frontdoor.Vertical;
import com.pelratra.android.swoodoo.R;

import app.rx.SchedulersProvider;

import java.time.LocalDate;

import org.koin.java.KoinJavaComponent;

public abstract class FlightSearchDeeplinkHandler extends DeepLinkHandler {

    protected FlightSearchDeeplinkHandler(Context context) {
        super(context);
    }

    @Override
    public Intent[] constructIntent(Uri targetUri) {
        StreamingFlightSearchRequest request = buildRequest(targetUri);
        if (request == null) {
            return asSingleIntentArray(FrontDoorActivityHelper.INSTANCE.getSearchFormIntent(applicationContext, Vertical.FLIGHTS));
        }

        String invalidRequestError = validate(request);
        if (invalidRequestError != null) {
            return asSingleIntentArray(FrontDoorActivityHelper.INSTANCE.getFlightSearchFormIntentWithRequest(applicationContext, request, invalidRequestError));
        }

        SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        // blockingGet rethrows any failure from persisting or building the intent; the catch
        // reports it and returns null instead of an intent array.
        try {
            SearchRequestPersister requestPersister = KoinJavaComponent.<SearchRequestPersister>get(SearchRequestPersister.class);
            return requestPersister.updateAndPersistFlightsRequest(request)
                    .observeOn(schedulersProvider.computation())
                    .map(this::createResultIntent)
                    .map(this::asSingleIntentArray)
                    .blockingGet();
        } catch (Exception e) {
            CrashReporter.crashlytics(e);
            return null;
        }
    }

    private Intent createResultIntent(StreamingFlightSearchRequest updatedFiltersRequest) throws Throwable {
        // The result id is read only after persistence succeeds. A non-null id opens that result's
        // details with the updated request; otherwise the results list opens with circular reveal
        // extras.
        String targetResultId = getTargetResultId();
        if (targetResultId != null) {
            return getIntentForResultDetails(updatedFiltersRequest, targetResultId);
        } else {
            Intent intent = StreamingSearchIntents.createBaseIntent(applicationContext, updatedFiltersRequest);
            StreamingSearchIntents.addCircularRevealExtras(intent);
            return intent;
        }
    }

    /**
     * Protected and non-final, so a subclass can open a different details screen for the same
     * request and id.
     */
    protected Intent getIntentForResultDetails(StreamingFlightSearchRequest updatedFiltersRequest, String resultId) {
        return StreamingFlightResultDetailsActivity.buildIntent(applicationContext, updatedFiltersRequest, resultId);
    }

    /**
     * Checks legs in order and returns the message for the first failure, or null if all pass.
     * Each leg needs different origin and destination airport codes and a departure no earlier
     * than today. Each departure may not be earlier than the previous leg's, though equal dates
     * pass. Example: legs departing on the 12th and then the 10th fail with the
     * return-before-departure message.
     */
    private String validate(StreamingFlightSearchRequest request) {
        StreamingFlightSearchRequestLeg prevLeg = null;
        for (StreamingFlightSearchRequestLeg leg : request.getLegs()) {
            if (leg.getOrigin().getAirportCode().equals(leg.getDestination().getAirportCode())) {
                return applicationContext.getString(R.string.FLIGHT_VALIDATION_SAME_LOCATIONS);
            }
            if (leg.getDepartureDate().isBefore(LocalDate.now())) {
                return applicationContext.getString(R.string.FLIGHT_VALIDATION_DEPARTURE_DATE_IN_PAST);
            }
            if (prevLeg != null && leg.getDepartureDate().isBefore(prevLeg.getDepartureDate())) {
                return applicationContext.getString(R.string.FLIGHT_VALIDATION_RETURN_BEFORE_DEPARTURE);
            }
            prevLeg = leg;
        }
        return null;
    }

    /**
     * A null return leads constructIntent to the empty search form instead of validation.
     */
    protected abstract StreamingFlightSearchRequest buildRequest(Uri targetUri);

    protected abstract String getTargetResultId();
}
