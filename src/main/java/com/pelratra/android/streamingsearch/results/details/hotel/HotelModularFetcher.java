/*
 * Fetches the modular hotel data for one search result from the tracking service and delivers the
 * outcome through a LiveData. The request runs on the IO scheduler and the result is posted with
 * postValue, so observers receive it on the main thread. Each outcome is wrapped in a
 * ModularResult that carries either the response or the error. The returned Disposable lets the
 * caller cancel a request that is still in flight.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.BaseAppConfig;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.streamingsearch.model.hotel.modular.HotelModularResponse;
import com.pelratra.android.streamingsearch.service.hoteltracking.HotelTrackingService;

import java.util.List;

import io.reactivex.rxjava3.disposables.Disposable;

import org.koin.java.KoinJavaComponent;

class HotelModularFetcher {

    /**
     * Holds exactly one of a response or a throwable, and the other is null. Which one is set
     * depends on the constructor used.
     */
    static class ModularResult {
        private final HotelModularResponse modularResponse;
        private final Throwable failureThrowable;

        public Throwable getFailureThrowable() {
            return failureThrowable;
        }

        public HotelModularResponse getModularResponse() {
            return modularResponse;
        }

        /**
         * Returns false for a failure result and also for a response that reports itself as
         * unsuccessful. To tell whether an error occurred, check getFailureThrowable for null
         * instead of using this method.
         */
        public boolean isSuccessful() {
            return modularResponse != null && modularResponse.isSuccessful();
        }

        private ModularResult(HotelModularResponse modularResponse) {
            this.modularResponse = modularResponse;
            this.failureThrowable = null;
        }

        private ModularResult(Throwable failureThrowable) {
            this.modularResponse = null;
            this.failureThrowable = failureThrowable;
        }

    }

    /**
     * Each call creates its own service and subscription, so the caller must keep the returned
     * Disposable and dispose it to stop a pending post into liveData.
     */
    Disposable loadHotelModular(final MutableLiveData<ModularResult> liveData, final String searchId, final int index, final String timestamp,
                                List<String> filteredProviders) {
        final HotelTrackingService hotelTrackingService = ServiceFactory.newService(HotelTrackingService.class);
        final app.rx.SchedulersProvider schedulers = KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);

        final BaseAppConfig config = KoinJavaComponent.<AppConfig>get(AppConfig.class);

        // An empty provider list becomes null rather than an empty string. For example, ["a", "b"]
        // becomes "a,b".
        final String filteredProvidersString = filteredProviders.isEmpty() ? null : StringUtils.join(",", filteredProviders);

        // The amenities argument is true when either the grouped or the plain amenities feature is
        // on. The last argument is always true.
        return hotelTrackingService.fetchHotelModular(
                searchId, index, timestamp, filteredProvidersString,
                config.Feature_Kayak_Preferred_Stays(),
                config.Feature_SDP_Grouped_Amenities() || config.Feature_SDP_Amenities(),
                true
                )
                .subscribeOn(schedulers.io())
                .subscribe(
                hotelModularResponse -> liveData.postValue(new ModularResult(hotelModularResponse)),
                throwable -> liveData.postValue(new ModularResult(throwable))
        );
    }

}
