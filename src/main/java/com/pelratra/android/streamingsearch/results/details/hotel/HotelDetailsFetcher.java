/*
 * Fetches the details of one hotel result from the search API and delivers the outcome through a
 * LiveData. requestDetails reads the sort price mode and currency from preferences, builds the
 * Retrofit service, runs the call on the io scheduler and posts a DetailsResult. That result holds
 * the response when the server replies, or the throwable when the call fails. Before posting, a
 * reply without providers adds search and error extras to the crash reporter, unless it is
 * unsuccessful with a result-not-found, search-expired or session error. The caller owns the
 * returned Disposable and must dispose it to cancel the call.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.session.ApiCall;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.streamingsearch.model.ErrorDetails;
import com.pelratra.android.streamingsearch.model.hotel.HotelDetailsResponse;
import com.pelratra.android.streamingsearch.results.details.common.GsonConverterHolder;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

import org.koin.java.KoinJavaComponent;

import retrofit2.http.GET;
import retrofit2.http.Query;

class HotelDetailsFetcher {

    /**
     * Holds either a response or a failure, never both: each private constructor sets one field
     * and leaves the other null, so only this class can create the two shapes.
     */
    static class DetailsResult {

        private final HotelDetailsResponse detailsResponse;
        private final Throwable failureThrowable;

        public HotelDetailsResponse getDetailsResponse() {
            return detailsResponse;
        }

        public Throwable getFailureThrowable() {
            return failureThrowable;
        }

        /**
         * False both for a transport failure, which has no response, and for a response that
         * reports itself unsuccessful; getFailureThrowable is what tells these two cases apart.
         */
        public boolean isSuccessful() {
            return detailsResponse != null && detailsResponse.isSuccessful();
        }

        private DetailsResult(HotelDetailsResponse detailsResponse) {
            this.detailsResponse = detailsResponse;
            this.failureThrowable = null;
        }

        private DetailsResult(Throwable failureThrowable) {
            this.detailsResponse = null;
            this.failureThrowable = failureThrowable;
        }

    }

    Disposable requestDetails(final MutableLiveData<DetailsResult> detailsResultData,
                     final String searchId,
                     final String resultsId,
                     boolean explodedBookingOptions,
                     boolean privateLockedBookingOptions) {
        // Both values are read on every call, so a preference change applies to the next request
        // without rebuilding anything.
        String sortCriteria = PreferenceAccess.getHotelsPriceOption().getSortPriceModeKey();
        String currencyCode = PreferenceAccess.getCurrencyCode();

        HotelDetailsService hotelDetailsService = ServiceFactory.newService(HotelDetailsService.class, GsonConverterHolder.INSTANCE.getGsonConverter());

        SchedulersProvider schedulers = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

        // Only subscribeOn is applied, so both callbacks run off the main thread; postValue is
        // what hands each result over to main-thread observers.
        return hotelDetailsService.fetchHotelDetails(searchId, resultsId, currencyCode, sortCriteria, explodedBookingOptions, privateLockedBookingOptions)
                .subscribeOn(schedulers.io())
                .subscribe(hotelDetailsResponse -> {
                    if (hotelDetailsResponse.getProviders() == null) {
                        final boolean successful = hotelDetailsResponse.isSuccessful();
                        // Here hasErrors means an unsuccessful reply that carries no error details
                        // at all.
                        final boolean hasErrors = !successful && hotelDetailsResponse.getErrorDetails() == null;
                        final boolean hasErrorsExceptResultAndSessionErrors =
                                !successful && hotelDetailsResponse.getErrorDetails() != null &&
                                        !hotelDetailsResponse.getErrorDetails().isResultNotFoundError() &&
                                        !hotelDetailsResponse.getErrorDetails().isSearchExpiredError() &&
                                        !hotelDetailsResponse.getErrorDetails().isSessionError();
                        // Extras are skipped only for an unsuccessful reply whose details mark a
                        // result, expiry or session error; e.g. successful=false with
                        // isSessionError() true logs nothing, while successful=true with null
                        // providers logs errorResponse=false.
                        if (successful || hasErrors || hasErrorsExceptResultAndSessionErrors) {
                            CrashReporter.crashlyticsLogExtra("searchId", searchId);
                            CrashReporter.crashlyticsLogExtra("resultId", resultsId);
                            CrashReporter.crashlyticsLogExtra("errorResponse", Boolean.toString(!successful));
                            if (!successful) {
                                final ErrorDetails errorDetails = hotelDetailsResponse.getErrorDetails();
                                if (errorDetails != null) {
                                    CrashReporter.crashlyticsLogExtra("errorDetails", String.valueOf(errorDetails));
                                }
                            }
                        }
                    }
                    // The response is posted whether or not extras were logged, and its own
                    // success flag drives DetailsResult.isSuccessful.
                    detailsResultData.postValue(new DetailsResult(hotelDetailsResponse));
                }, throwable -> detailsResultData.postValue(new DetailsResult(throwable)));
    }

    private interface HotelDetailsService {

        /**
         * The showlogos flag is fixed in the path; the six method parameters are appended as query
         * parameters, with the booleans sent as true or false.
         */
        @ApiCall
        @GET("/api/search/V8/hotel/detail?showlogos=true")
        Single<HotelDetailsResponse> fetchHotelDetails(@Query("searchid") String searchId,
                                                   @Query("resultid") String resultId,
                                                   @Query("currency") String currencyCode,
                                                   @Query("sortpricemode") String sortCriteria,
                                                   @Query("explodedBookingOptions") boolean explodedBookingOptions,
                                                   @Query("privateLockedBookingOptions") boolean privateLockedBookingOptions);

    }

}
