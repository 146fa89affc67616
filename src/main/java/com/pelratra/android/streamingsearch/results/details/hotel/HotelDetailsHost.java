/*
 * Callbacks that a hotel details screen's host implements, so that its child views can hand off
 * provider, website and phone taps and report member-rate tracking events.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import com.pelratra.android.search.hotels.model.HotelProvider;

public interface HotelDetailsHost {

    void onProviderClick(HotelProvider provider, String price);

    void onUrlClick(boolean hasExternalBrowserLoginFeature, String url, String urlHash);

    void onPhoneClick(String phone);

    void trackMemberRateDetail();

    void trackMemberRateBanner();
}
