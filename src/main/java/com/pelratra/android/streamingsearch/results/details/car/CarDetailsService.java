/*
 * Declares a Retrofit endpoint that loads details for one car result as an RxJava Single, keyed by
 * search and result ids plus currency and price mode.
 */
package com.pelratra.android.streamingsearch.results.details.car;

import com.pelratra.android.core.session.ApiCall;
import com.pelratra.android.streamingsearch.model.car.CarDetailsResponse;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CarDetailsService {

    /**
     * The showlogos flag is fixed in the path; Retrofit appends the four arguments as query
     * parameters.
     */
    @ApiCall
    @GET("/api/search/V8/car/detail?showlogos=true")
    Single<CarDetailsResponse> fetchCarDetails(
            @Query("searchid") String searchId,
            @Query("resultid") String resultId,
            @Query("currency") String currency,
            @Query("pricemode") String priceMode);

}
