/*
 * Wraps a HotelInfoService that ServiceFactory builds with a Gson converter, and exposes one call
 * that fetches hotel info for an API token as an RxJava Single.
 */
package com.pelratra.android.trips.events.editing;

import com.google.gson.Gson;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.trips.events.editing.network.HotelInfoService;
import com.pelratra.android.trips.model.HotelInfo;

import io.reactivex.rxjava3.core.Single;
import retrofit2.converter.gson.GsonConverterFactory;

public class HotelInfoRepository {

    private final HotelInfoService service;

    public HotelInfoRepository() {
        service = ServiceFactory.newService(HotelInfoService.class, GsonConverterFactory.create(new Gson()));
    }

    public Single<HotelInfo> getHotelInfo(String apiToken) {
        return service.getHotelInfo(apiToken);
    }
}
