package com.pelratra.android.opentable;

import com.pelratra.android.core.session.ApiCall;

import j.b.m.b.b0;

import o.a0.t;

public interface OpenTableApi {

    /**
     * distanceUnits is "KILOMETERS" or "MILES". searchDateTime is a date with a fixed 19:00:00
     * time.
     */
    @o.a0.f_2("/api/staticdata/openTable")
    @ApiCall
    b0<OpenTableResponse> getOpenTables(
            @t("hid") String id,
            @t("distanceUnits") String distanceUnits,
            @t("searchDateTime") String date);
}
