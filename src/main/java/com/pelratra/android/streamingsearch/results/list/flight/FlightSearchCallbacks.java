/*
 * Host contract for flight results: update the search or included-bag fees, report payment method
 * changes, and expose the fee settings and current request.
 */
package com.pelratra.android.streamingsearch.results.list.flight;

import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.service.flight.FlightFeeSettings;

public interface FlightSearchCallbacks {

    void updateSearch();

    void updateIncludedBags(boolean includedBags, int checkedBagFees);

    void paymentMethodsChanged();

    FlightFeeSettings getFeesResponse();

    StreamingFlightSearchRequest getRequest();
}
