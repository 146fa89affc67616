/*
 * Loads the full details of a flight leg in the background and hands the response to the host
 * activity through FlightDetailsListener. A fetch method builds a Retrofit FlightDetailsApi and
 * sends the search and result ids together with payment-fee settings, price mode and bag count
 * from preferences. Work runs on the IO scheduler and the result arrives on the main scheduler.
 * The fragment retains itself across configuration changes, and it points the listener at
 * whichever activity it is attached to, so a result that arrives while it is detached is dropped.
 */
package com.pelratra.android.streamingsearch.results.details.sblflight;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.rx.SchedulersProvider;

import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.session.ApiCall;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse;
import com.pelratra.android.streamingsearch.service.flight.PfcSettings;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;

import org.koin.java.KoinJavaComponent;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class SBLFlightResultDetailsNetworkFragment extends Fragment {

    public static final String TAG = "StreamingFlightResultDetailsNetworkFragment.TAG";

    private final SchedulersProvider schedulersProvider;

    /**
     * The attached host, set in onAttach and cleared in onDetach, and checked in both callback
     * methods before use.
     */
    private FlightDetailsListener activity;

    public SBLFlightResultDetailsNetworkFragment() {
        // Resolved through Koin at construction time, so the Koin container must already be
        // running when this fragment is created.
        this.schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    }

    public interface FlightDetailsListener {
        void onFlightDetails(FlightDetailsResponse response);
    }

    private class FlightDetailsCallback extends DisposableSingleObserver<FlightDetailsResponse> {
        @Override
        public void onError(Throwable e) {
            CrashReporter.crashlytics(e);
            if (activity != null) {
                // On failure the listener is called with a null response after the error is
                // reported, so onFlightDetails must treat null as a failed load.
                activity.onFlightDetails(null);
            }
        }

        @Override
        public void onSuccess(FlightDetailsResponse response) {
            if (activity != null) {
                activity.onFlightDetails(response);
            }
        }
    }

    /**
     * Price mode and baggage count are read from preferences on each call, so each request uses
     * the current settings.
     */
    public void fetchFlightDetails(String searchResultsId, String legId) {
        FlightDetailsApi api = ServiceFactory.newService(FlightDetailsApi.class);
        String pricemode = PreferenceAccess.getFlightsPriceOption().getPriceMode();
        int bags = PreferenceAccess.getBaggageCount();
        api.fetchFlightDetails(searchResultsId, legId,
                PfcSettings.isPfcRequested(), PfcSettings.getPfcKeys(),
                pricemode, bags)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new FlightDetailsCallback());
    }

    /**
     * Sends the same request with the same parameters and delivers the result through the same
     * callback as fetchFlightDetails.
     */
    public void fetchSblFlightDetails(String searchResultsId, String legId) {
        FlightDetailsApi api = ServiceFactory.newService(FlightDetailsApi.class);
        String pricemode = PreferenceAccess.getFlightsPriceOption().getPriceMode();
        int bags = PreferenceAccess.getBaggageCount();
        api.fetchFlightDetails(searchResultsId, legId,
                PfcSettings.isPfcRequested(), PfcSettings.getPfcKeys(),
                pricemode, bags)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new FlightDetailsCallback());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement FlightDetailsListener; any other host makes this cast
        // throw ClassCastException.
        this.activity = (FlightDetailsListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fragment and its pending request alive across
        // configuration changes, while onAttach and onDetach move the listener to the new
        // activity.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    public interface FlightDetailsApi {
        /**
         * The leg detail endpoint fixes showlogos=true in the path, and each method argument is
         * added as its own query parameter.
         */
        @ApiCall
        @GET("/api/search/V8/flight/leg/detail?showlogos=true")
        Single<FlightDetailsResponse> fetchFlightDetails(
                @Query("searchid") String searchId,
                @Query("resultid") String legId,
                @Query("payment_fees_enabled") boolean pfcRequested,
                @Query("payment_methods") String paymentMethodCodes,
                @Query("pricemode") String pricemode,
                @Query("bags") int bags);
    }
}
