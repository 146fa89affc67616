package com.pelratra.android.streamingsearch.results.details.sblflight;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.common.rx.schedulers.SchedulersProvider;

import com.pelratra.android.core.api.service.ServiceFactory;
import com.pelratra.android.core.network.ApiRequestHeaders;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.preferences.CurrencyPreferences;
import com.pelratra.android.preferences.FlightPreferences;
import com.pelratra.android.streamingsearch.model.sblflight.SBLFlightDetailsResponse;
import com.pelratra.android.streamingsearch.service.flight.PfcSettings;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;

import org.koin.java.KoinJavaComponent;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retained fragment with no UI that fetches leg details. The host activity must implement
 * FlightDetailsListener, or the cast in onAttach throws.
 */
public class SBLFlightResultDetailsNetworkFragment extends Fragment {

    /**
     * The tag value differs from the class name. Code that finds this fragment by tag must use TAG
     * rather than the class name.
     */
    public static final String TAG = "StreamingFlightResultDetailsNetworkFragment.TAG";

    private final SchedulersProvider schedulersProvider;

    /**
     * Null while detached, and results that arrive then are dropped.
     */
    private FlightDetailsListener activity;

    public SBLFlightResultDetailsNetworkFragment() {
        this.schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    }

    public interface FlightDetailsListener {
        void onFlightDetails(SBLFlightDetailsResponse response);
    }

    private class FlightDetailsCallback extends DisposableSingleObserver<SBLFlightDetailsResponse> {
        @Override
        public void onError(Throwable e) {
            // The error is reported and then passed on as a null response, so listeners must
            // handle null.
            CrashReporter.crashlytics(e);
            if (activity != null) {
                activity.onFlightDetails(null);
            }
        }

        @Override
        public void onSuccess(SBLFlightDetailsResponse response) {
            if (activity != null) {
                activity.onFlightDetails(response);
            }
        }
    }

    public void fetchFlightDetails(String searchResultsId, String legId) {
        FlightDetailsApi api = ServiceFactory.newService(FlightDetailsApi.class);
        // Price mode and bag count are read from preferences at call time, so later changes do not
        // affect a request already sent.
        String pricemode = FlightPreferences.getFlightsPriceOption().getPriceMode();
        int bags = CurrencyPreferences.getBaggageCount();
        api.fetchFlightDetails(searchResultsId, legId,
                PfcSettings.isPfcRequested(), PfcSettings.getPfcKeys(),
                pricemode, bags)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new FlightDetailsCallback());
    }

    public void fetchSblFlightDetails(String searchResultsId, String legId) {
        FlightDetailsApi api = ServiceFactory.newService(FlightDetailsApi.class);
        String pricemode = FlightPreferences.getFlightsPriceOption().getPriceMode();
        int bags = CurrencyPreferences.getBaggageCount();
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
        this.activity = (FlightDetailsListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across configuration changes, so a request in flight outlives the activity.
        // onAttach points the callback at the new activity.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    public interface FlightDetailsApi {
        /**
         * showlogos is fixed in the path; every other parameter is sent as a query value.
         */
        @ApiRequestHeaders
        @GET("/api/search/V8/flight/leg/detail?showlogos=true")
        Single<SBLFlightDetailsResponse> fetchFlightDetails(
                @Query("searchid") String searchId,
                @Query("resultid") String legId,
                @Query("payment_fees_enabled") boolean pfcRequested,
                @Query("payment_methods") String paymentMethodCodes,
                @Query("pricemode") String pricemode,
                @Query("bags") int bags);
    }
}
