/*
 * Read-only view of a flight search response, generic over its provider type; seatsRemaining
 * returns a boxed Integer, so it can be null.
 */
package com.pelratra.android.streamingsearch.model.flight;

import com.pelratra.android.streamingsearch.model.StreamingProvider;

import java.util.List;

public interface StreamingFlightResults<P extends StreamingProvider> {

    boolean isSuccessful();

    List<P> getProviders();

    Integer seatsRemaining();

    boolean isHackerFaresOnly();

    boolean isSaveForLaterEnabled();

}
