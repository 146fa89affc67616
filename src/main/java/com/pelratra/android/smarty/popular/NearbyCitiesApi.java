package com.pelratra.android.smarty.popular;

import com.pelratra.android.smarty.model.NearbyCity;

import j.b.m.b.b0;

import java.util.List;

import o.a0.f_2;
import o.a0.t;

/**
 * Looks up cities near one point; latitude and longitude go as lat and lon.
 */
public interface NearbyCitiesApi {

    @f_2("/h/mobileapis/misc/citiesByGeoCode?mask=json")
    b0<List<NearbyCity>> getNearbyCities(
            @t("lat") double latitude,
            @t("lon") double longitude);
}
