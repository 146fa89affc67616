package com.pelratra.android.streamingsearch.results.details.hotel.photos;

/**
 * Implemented by the screen hosting HotelPhotosLayout: names the hotel and its place for the photo
 * gallery it opens.
 */
public interface HotelContextInfo {

    String getHotelName();

    String getPlaceName();
}
