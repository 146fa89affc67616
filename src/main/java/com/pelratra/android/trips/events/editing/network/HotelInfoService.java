/*
 * Retrofit declaration that fetches a hotel's address info by id and emits the parsed HotelInfo
 * once through an RxJava Single.
 */
package com.pelratra.android.trips.events.editing.network;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface HotelInfoService {
    @GET("/a/api/hotel/v1/hoteladdressInfo/{hid}")
    Single<com.pelratra.android.trips.model.HotelInfo> getHotelInfo(@Path("hid") String hotelId);
}
