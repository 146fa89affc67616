/*
 * Runs flight-details requests in a retained, UI-less fragment and reports each outcome to the
 * host activity through FlightDetailsListener. Each fetch creates a FlightDetailsApi service and
 * builds a request map from preferences, price-forecast settings and the given ids. The call runs
 * on the io scheduler and is delivered on the main thread to a FlightDetailsObserver. Because the
 * instance is retained, a request started before a configuration change can still finish
 * afterwards. Its result reaches whichever listener is attached at that moment, and it is dropped
 * if none is.
 */
package com.pelratra.android.streamingsearch.results.details.flight;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.results.details.common.GsonConverterHolder;
import com.pelratra.android.streamingsearch.service.flight.PfcSettings;
import com.pelratra.android.v1.flightdetails.FlightDetailsApi;
import com.pelratra.android.v1.flightdetails.FlightDetailsRequest;

import io.reactivex.rxjava3.observers.DisposableSingleObserver;

import org.koin.java.KoinJavaComponent;

public class StreamingFlightResultDetailsNetworkFragment extends Fragment {

    public static final String TAG = "StreamingFlightResultDetailsNetworkFragment.TAG";

    // Schedulers for background work and delivery on the main thread
    private final app.rx.SchedulersProvider schedulersProvider =
            KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);

    /**
     * Set in onAttach and cleared in onDetach; the observers read it when a result arrives, never
     * when the request starts.
     */
    private FlightDetailsListener activity;

    private class FlightDetailsObserver extends DisposableSingleObserver<FlightDetailsResponse> {

        @Override
        public void onSuccess(FlightDetailsResponse flightDetailsResponse) {
            // A null response, or one that reports itself unsuccessful, is treated the same as a
            // network failure.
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
            // The throwable goes to crash reporting before the listener is told, so the failure is
            // recorded even when no listener is attached.
            CrashReporter.crashlytics(e);
            if (activity != null) {
                activity.onFlightDetailsError();
            }
        }
    }

    /**
     * Full details request. Currency and price mode come from preferences, while carry-on fee,
     * checked-bag count and encoded client filter state come from the original search request. It
     * uses the shared Gson converter.
     */
    public void fetchFlightDetails(StreamingFlightSearchRequest streamingFlightSearchRequest, String searchId, String resultId) {
        final FlightDetailsApi flightDetailsService = ServiceFactory.newService(FlightDetailsApi.class, GsonConverterHolder.INSTANCE.getGsonConverter());
        final String priceMode = PreferenceAccess.getFlightsPriceOption().getPriceMode();
        final String currencyCode = PreferenceAccess.getCurrencyCode();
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
                .subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.main()).subscribe(new FlightDetailsObserver());
    }

    /**
     * This request uses the service's default converter, takes the baggage count from the
     * preferences, and sends no currency code.
     */
    public void fetchSblFlightDetails(String searchId, String resultId) {
        final FlightDetailsApi flightDetailsService = ServiceFactory.newService(FlightDetailsApi.class);
        final String priceMode = PreferenceAccess.getFlightsPriceOption().getPriceMode();
        final int baggageCount = PreferenceAccess.getBaggageCount();
        // Unlike fetchFlightDetails, this also sends null for the carry-on fee and the client
        // filter state and calls the separate SBL endpoint. Results go to the same observer type,
        // so the listener can't tell the two requests apart.
        flightDetailsService.fetchSblFlightDetails(
                new FlightDetailsRequest(searchId,
                        resultId,
                        null,
                        PfcSettings.isPfcRequested(),
                        null,
                        PfcSettings.getPfcKeys(),
                        priceMode,
                        baggageCount,
                        null).toRequestMap())
                .subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.main()).subscribe(new FlightDetailsObserver());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement FlightDetailsListener, or this cast throws
        // ClassCastException.
        activity = (FlightDetailsListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its in-flight subscriptions across activity recreation instead
        // of recreating the fragment.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops callbacks into a destroyed activity while the retained
        // fragment waits for a new host.
        activity = null;
    }

    /**
     * Callbacks arrive on the main scheduler, and only while a host is attached.
     */
    public interface FlightDetailsListener {
        void onFlightDetailsSuccess(FlightDetailsResponse data);

        void onFlightDetailsError();
    }

}
