package com.pelratra.android.streamingsearch.results.details.flight;

import com.pelratra.android.streamingsearch.model.flight.FareFamily;
import com.pelratra.android.streamingsearch.model.flight.FlightProvider;

import java.util.List;

/**
 * Implemented by the screen that holds the branded fares overlay. The provider list hands it the
 * fare families and providers it shows, so the overlay pages match the list.
 */
public interface FlightProvidersOverlayHost {

    void linkOverlayProviderDisplays(List<FareFamily> fareFamilies, List<FlightProvider> flightProviders,
                                     CoreFlightsProviderListRecyclerView recyclerView);
}
