package com.pelratra.android.trips.events.editing.network;

import j.b.m.b.b0;

import o.a0.f_2;
import o.a0.s;

public interface HotelInfoService {
    /**
     * Looks up address details for one hotel by its id.
     */
    @f_2("/a/api/hotel/v1/hoteladdressInfo/{hid}")
    b0<com.pelratra.android.trips.model.HotelAddressInfo> getHotelInfo(@s("hid") String hotelId);
}
