package com.pelratra.android.streamingsearch.results.details.car;

import com.pelratra.android.core.session.ApiCall;
import com.pelratra.android.streamingsearch.model.car.CarDetailsResponse;

import j.b.m.b.b0;

import o.a0.f_2;
import o.a0.t;

public interface CarDetailsService {

    /**
     * Fetches details for one car result. Logos are always requested through the fixed
     * showlogos=true parameter.
     */
    @ApiCall
    @f_2("/api/search/V8/car/detail?showlogos=true")
    b0<CarDetailsResponse> fetchCarDetails(
            @t("searchid") String searchId,
            @t("resultid") String resultId,
            @t("currency") String currency,
            @t("pricemode") String priceMode);

}
