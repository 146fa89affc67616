/*
 * Builds a search URL for a hotel request and passes it to CrashReporter.crashlyticsLogExtra for
 * list, details and error tracking. getUrl appends segments in a fixed order through a
 * SearchUrlBuilder: server URL, /hotels, location, check-in and check-out dates, adult count,
 * optional children with ages, then room count. A non-null result switches the location segment
 * from the search location to a hotel details path.
 */
package com.pelratra.android.hotels.search.controller;

import com.google.gson.Gson;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.search.hotels.model.StayResult;
import com.pelratra.android.v1.pricetype.SearchUrlBuilder;
import org.koin.java.KoinJavaComponent;

public class HotelSearchUrls {

    private HotelSearchUrls() {
        // utility class
    }

    /**
     * Appends /<n>adults, for example /2adults.
     */
    private static void appendAdults(SearchUrlBuilder sb, HotelSearchRequest request) {
        sb.append("/");
        sb.append(request.getPtc().getAdultCount());
        sb.append("adults");
    }

    private static void appendChildren(SearchUrlBuilder sb, HotelSearchRequest request) {
        // Adds no segment when there are no children; one child aged 5 gives /1children-5. Null
        // ages are skipped while the count still includes them, so two children with ages [null,
        // 7] give /2children-7.
        if (request.getPtc().getChildCount() != 0) {
            sb.append("/");
            sb.append(request.getPtc().getChildCount());
            sb.append("children");
            for (String age : request.getPtc().getChildAges()) {
                if (age != null) {
                    sb.append("-");
                    sb.append(age);
                }
            }
        }
    }

    /**
     * Both dates are formatted by DateParser.toString, so their text form is set there.
     */
    private static void appendDates(SearchUrlBuilder sb, HotelSearchRequest request) {
        sb.append("/");
        sb.append(DateParser.toString(request.getDates().getCheckIn()));
        sb.append("/");
        sb.append(DateParser.toString(request.getDates().getCheckOut()));
    }

    private static void appendHotelLocation(SearchUrlBuilder sb, HotelSearchLocationParams locationParams, StayResult result) {
        sb.append("/");
        // Only the hotel name goes through appendEncoded. With no city id and hotel id 42 the
        // segment reads /<encoded name>-c0-h42-details.
        sb.appendEncoded(result.getName());
        sb.append("-c");
        String cityId = locationParams.getCityId();
        sb.append(cityId == null ? "0" : cityId);
        sb.append("-h");
        sb.append(result.getHotelId());
        sb.append("-details");
    }

    private static void appendLocation(SearchUrlBuilder sb, HotelSearchRequest request, StayResult result) {
        // The hotel path needs both a result and a location; a null result, as passed by the list
        // and error trackers, falls back to the search location.
        if (result == null || request.getLocation() == null) {
            appendSearchLocation(sb, request);
        } else {
            appendHotelLocation(sb, request.getLocation(), result);
        }
    }

    private static void appendRoomsCount(SearchUrlBuilder sb, HotelSearchRequest request) {
        sb.append("/");
        sb.append(request.getPtc().getRoomCount());
        sb.append("rooms");
    }

    private static void appendSearchLocation(SearchUrlBuilder sb, HotelSearchRequest request) {
        if (request.getLocation() != null) {
            sb.append("/");
            sb.append(request.getLocation());
        } else {
            // A null location is reported, not thrown, so the URL is still built, just without a
            // location segment.
            CrashReporter.crashlytics(new IllegalStateException("Location should not be null: " + new Gson().toJson(request)));
        }
    }

    public static String getUrl(HotelSearchRequest request, StayResult result) {
        SearchUrlBuilder sb = new SearchUrlBuilder();
        sb.append(KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getServerUrl());
        sb.append("/hotels");
        appendLocation(sb, request, result);
        appendDates(sb, request);
        appendAdults(sb, request);
        appendChildren(sb, request);
        appendRoomsCount(sb, request);
        return sb.toString();
    }

    /**
     * The log key is the caller's simple class name.
     */
    public static void trackDetailsActivityView(Object caller, HotelSearchRequest request, StayResult result) {
        CrashReporter.crashlyticsLogExtra(caller.getClass().getSimpleName(), getUrl(request, result));
    }

    public static void trackListActivityView(Object caller, HotelSearchRequest request) {
        CrashReporter.crashlyticsLogExtra(caller.getClass().getSimpleName(), getUrl(request, null));
    }

    public static void trackServiceError(Object caller, HotelSearchRequest request) {
        CrashReporter.crashlyticsLogExtra(caller.getClass().getSimpleName(), "Search URL: " + getUrl(request, null));
    }
}
