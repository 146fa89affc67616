package com.pelratra.android.streamingsearch.results.details.flight;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelratra.android.core.net.service.NetworkServiceFactory;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.preferences.CurrencyPreferences;
import com.pelratra.android.preferences.FlightPreferences;
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.network.flight.details.FlightDetailsRequest;
import com.pelratra.android.streamingsearch.network.flight.details.FlightDetailsService;
import com.pelratra.android.streamingsearch.network.flight.details.SblFlightDetailsRequest;
import com.pelratra.android.streamingsearch.results.details.common.GsonConverterHolder;
import com.pelratra.android.streamingsearch.service.flight.PfcSettings;

import l.b.l.h.f_2;

import org.koin.java.KoinJavaComponent;

/**
 * A view-less fragment that runs flight-details requests and reports each outcome to the host,
 * which must implement FlightDetailsListener.
 */
public class StreamingFlightResultDetailsNetworkFragment extends Fragment {

    public static final String TAG = "StreamingFlightResultDetailsNetworkFragment.TAG";

    // Schedulers for background work and delivery on the main thread
    private final app.rx.SchedulersProvider schedulersProvider =
            KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);

    /**
     * This is null between onDetach and the next onAttach, and any result that arrives in that
     * window is dropped.
     */
    private FlightDetailsListener activity;

    /**
     * A null response and a response that is not successful are both reported as errors.
     */
    private class FlightDetailsObserver extends f_2<FlightDetailsResponse> {

        @Override
        public void onSuccess(FlightDetailsResponse flightDetailsResponse) {
            if (flightDetailsResponse != null && flightDetailsResponse.isSuccessful()) {
                if (activity != null) {
                    activity.onFlightDetailsSuccess(flightDetailsResponse);
                }
            } else {
                if (activity != null) {
                    activity.onFlightDetailsError();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // Only thrown failures are sent to crash reporting. Unsuccessful responses that arrive
            // through onSuccess are not.
            CrashReporter.crashlytics(e);
            if (activity != null) {
                activity.onFlightDetailsError();
            }
        }
    }

    /**
     * Price mode and currency are read from preferences at call time. Carry-on fee, checked bags
     * and filter state come from the search request.
     */
    public void fetchFlightDetails(StreamingFlightSearchRequest streamingFlightSearchRequest, String searchId, String resultId) {
        final FlightDetailsService flightDetailsService = NetworkServiceFactory.newService(FlightDetailsService.class, GsonConverterHolder.INSTANCE.getGsonConverter());
        final String priceMode = FlightPreferences.getFlightsPriceOption().getPriceMode();
        final String currencyCode = CurrencyPreferences.getCurrencyCode();
        final boolean includeCarryOnFee = streamingFlightSearchRequest.includeCarryOnFee();
        flightDetailsService.fetchFlightDetails(
                new FlightDetailsRequest(searchId,
                        resultId,
                        currencyCode,
                        PfcSettings.isPfcRequested(),
                        includeCarryOnFee,
                        PfcSettings.getPfcKeys(),
                        priceMode,
                        streamingFlightSearchRequest.getCheckedBagsCount(),
                        streamingFlightSearchRequest.getEncodedClientFilterState()).toRequestMap())
                .S(schedulersProvider.io()).H(schedulersProvider.main()).b(new FlightDetailsObserver());
    }

    /**
     * This request uses the service's default converter, takes the baggage count from
     * CurrencyPreferences, and sends no currency code.
     */
    public void fetchSblFlightDetails(String searchId, String resultId) {
        final FlightDetailsService flightDetailsService = NetworkServiceFactory.newService(FlightDetailsService.class);
        final String priceMode = FlightPreferences.getFlightsPriceOption().getPriceMode();
        final int baggageCount = CurrencyPreferences.getBaggageCount();
        flightDetailsService.fetchSblFlightDetails(
                new SblFlightDetailsRequest(searchId,
                        resultId,
                        PfcSettings.isPfcRequested(),
                        PfcSettings.getPfcKeys(),
                        priceMode,
                        baggageCount).toRequestMap())
                .S(schedulersProvider.io()).H(schedulersProvider.main()).b(new FlightDetailsObserver());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FlightDetailsListener, or this cast throws ClassCastException.
        activity = (FlightDetailsListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is retained across configuration changes, so a running request outlives
        // activity recreation and reports to whichever activity is attached when it finishes.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    public interface FlightDetailsListener {
        void onFlightDetailsSuccess(FlightDetailsResponse data);

        void onFlightDetailsError();
    }

}
