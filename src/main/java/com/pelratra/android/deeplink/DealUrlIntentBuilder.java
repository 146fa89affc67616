package com.pelratra.android.deeplink;

import android.content.Context;
import android.net.Uri;

import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;

/**
 * Handles flight search and deal links under "/deeplinks/flights" or "/flights", except links with
 * a "survey" path segment. The request and the optional result id come from the link's path.
 */
public class DealUrlIntentBuilder extends FlightSearchDeeplinkHandler {

    private String targetResultId;

    public DealUrlIntentBuilder(Context context) {
        super(context);
    }

    private boolean isFlightPath(Uri uri) {
        return pathStartsWith(uri, "/deeplinks/flights") ||
                pathStartsWith(uri, "/flights");
    }

    @Override
    public boolean handles(Uri uri) {
        return isFlightPath(uri) && !isSurvey(uri);
    }

    @Override
    protected StreamingFlightSearchRequest buildRequest(Uri targetUri) {
        FlightSearchRequestBuilder builder = new FlightSearchRequestBuilder(targetUri);
        targetResultId = builder.getResultId();
        return builder.buildRequest();
    }

    @Override
    protected String getTargetResultId() {
        return targetResultId;
    }
}
