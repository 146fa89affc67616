/*
 * Builds car search URLs by appending slash-prefixed segments to a SearchUrlBuilder that starts
 * with the server URL from ApplicationSettings, obtained through Koin. getCarTypeSearchUrl and
 * getUrl share the location and category helpers but read the dates differently.
 * getCarTypeSearchUrl splits LocalDateTime values from the request's date holder, while getUrl
 * reads separate date and time getters. The track methods log the URL from getUrl to
 * CrashReporter, keyed by the caller's simple class name.
 */
package com.pelratra.android.booking;

import android.app.Service;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.frontdoor.SearchByCarTypeRequest;
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams;
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest;
import com.pelratra.android.v1.pricetype.SearchUrlBuilder;
import com.pelratra.android.core.settings.ApplicationSettings;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

/**
 * Builds car search URLs on the configured server, also logged to crash reports. Path order:
 * pickup location, dropoff location when isRoundtrip is false, pickup date-hour, dropoff date-hour,
 * optional "crid-" segment.
 */
public class CarSearchUrls {

    /**
     * Private constructor, because the class has only static helpers.
     */
    private CarSearchUrls() {
    }

    private static void appendDateTime(SearchUrlBuilder sb, LocalDate localDate, LocalTime localTime) {
        // Only the hour is kept: a time of 09:45 adds "-9h", since getHour returns 9 unpadded and
        // the minutes are dropped; the date is appended in its own appended form.
        sb.append("/").append(localDate).append("-").append(localTime.getHour()).append("h");
    }

    /**
     * Produces the same "/date-Hh" shape as appendDateTime, reading date and time straight from
     * the streaming request.
     */
    private static void appendDropoffDateTime(SearchUrlBuilder sb, StreamingCarSearchRequest request) {
        sb.append("/").append(request.getDropoffDate()).append("-").append(request.getDropoffTime().getHour())
                .append("h");
    }

    /**
     * The dropoff segment is added only when isRoundtrip is false, so a round trip carries
     * just the pickup location.
     */
    private static void appendDropoffLocation(SearchUrlBuilder sb, boolean isRoundtrip, CarSearchLocationParams dropoffLocation) {
        if (!isRoundtrip) {
            sb.append("/").append(dropoffLocation);
        }
    }

    private static void appendPickupDateTime(SearchUrlBuilder sb, StreamingCarSearchRequest request) {
        sb.append("/").append(request.getPickupDate()).append("-").append(request.getPickupTime().getHour())
                .append("h");
    }

    private static void appendPickupLocation(SearchUrlBuilder sb, CarSearchLocationParams pickupLocation) {
        sb.append("/").append(pickupLocation);
    }

    /**
     * A null category ends the URL at the dropoff date-hour, which is what the list and
     * service-error tracking pass; otherwise "/crid-" plus the category is added.
     */
    private static void appendResultInfo(SearchUrlBuilder sb, String category) {
        if (category != null) {
            sb.append("/").append("crid-").append(category);
        }
    }

    /**
     * For a round trip from P with category c, the result is server + "/cars/P/<pickup
     * date>-<hour>h/<dropoff date>-<hour>h/crid-c", with P in the form the builder appends it.
     */
    public static String getCarTypeSearchUrl(SearchByCarTypeRequest request, String category) {
        SearchUrlBuilder sb = new SearchUrlBuilder();
        sb.append(org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getServerUrl());
        sb.append("/cars");
        appendPickupLocation(sb, request.getPickupLocation());
        appendDropoffLocation(sb, request.isRoundTrip(), request.getDropoffLocation());
        // Splitting into date and time lets appendDateTime produce the same segment shape that
        // getUrl builds from separate getters.
        LocalDateTime pickupDatetime = request.getDates().getPickupLocalDateTime();
        appendDateTime(sb, pickupDatetime.toLocalDate(), pickupDatetime.toLocalTime());
        LocalDateTime dropoffDatetime = request.getDates().getDropoffLocalDateTime();
        appendDateTime(sb, dropoffDatetime.toLocalDate(), dropoffDatetime.toLocalTime());
        appendResultInfo(sb, category);
        return sb.toString();
    }

    /**
     * Segment order matches getCarTypeSearchUrl, so both request types yield the same URL shape.
     */
    public static String getUrl(StreamingCarSearchRequest request, String category) {
        SearchUrlBuilder sb = new SearchUrlBuilder();
        sb.append(org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getServerUrl());
        sb.append("/cars");
        appendPickupLocation(sb, request.getPickupLocation());
        appendDropoffLocation(sb, request.isRoundTrip(), request.getDropoffLocation());
        appendPickupDateTime(sb, request);
        appendDropoffDateTime(sb, request);
        appendResultInfo(sb, category);

        return sb.toString();
    }

    public static void trackDetailsActivityView(NavigationDrawerActivity activity, StreamingCarSearchRequest request, String category) {
        // Only the details view passes a category, so only its logged URL can carry the "crid-"
        // segment.
        CrashReporter.crashlyticsLogExtra(activity.getClass().getSimpleName(), getUrl(request, category));
    }

    public static void trackListActivityView(NavigationDrawerActivity activity, StreamingCarSearchRequest request) {
        CrashReporter.crashlyticsLogExtra(activity.getClass().getSimpleName(), getUrl(request, null));
    }

    public static void trackServiceError(Service service, StreamingCarSearchRequest request) {
        // Service errors prefix the URL with "Search URL: ", unlike the activity logs, which
        // record the bare URL.
        CrashReporter.crashlyticsLogExtra(service.getClass().getSimpleName(), "Search URL: " + getUrl(request, null));
    }

}
