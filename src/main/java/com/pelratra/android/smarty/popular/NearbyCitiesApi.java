/*
 * Retrofit GET that sends a latitude and longitude as lat and lon and returns one list of
 * NearbyCity results.
 */
package com.pelratra.android.smarty.popular;

import com.pelratra.android.smarty.model.NearbyCity;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NearbyCitiesApi {

    @GET("/h/mobileapis/misc/citiesByGeoCode?mask=json")
    Single<List<NearbyCity>> getNearbyCities(
            @Query("lat") double latitude,
            @Query("lon") double longitude);
}
