/*
 * Builds package search URLs on the server URL from ApplicationSettings. The segments are
 * destination, dates, travelers and origin airport code. getDetailsUrl inserts a hotel-details
 * segment after the destination, while getSearchUrl leaves it out. The track methods log these
 * URLs to CrashReporter under the caller's simple class name.
 */
package com.pelratra.android.booking;

import android.app.Service;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.streamingsearch.model.packages.StreamingPackageSearchRequest;
import com.pelratra.android.search.packages.model.FrenchFlexDaysStrategy;
import com.pelratra.android.v1.pricetype.SearchUrlBuilder;
import com.pelratra.android.core.settings.ApplicationSettings;

public class PackageSearchUrls {

    private PackageSearchUrls() {
    }

    private static void appendDates(SearchUrlBuilder sb, StreamingPackageSearchRequest request) {
        // Produces "/start/<end or flex days>/<duration>".
        sb.append('/').append(request.getApiStartDate()).append('/');
        // Under FrenchFlexDaysStrategy the middle slot holds the flex day count instead of the end
        // date: 3 flex days and duration 7 give "/<start>/3/7"; getFlexDays must then be non-null,
        // since intValue is called on it.
        if (request.getFlexOption() instanceof FrenchFlexDaysStrategy) {
            sb.append(request.getFlexDays().intValue());
        } else {
            sb.append(request.getApiEndDate());
        }
        sb.append('/').append(request.getApiDuration());
    }

    private static void appendDestination(SearchUrlBuilder sb, StreamingPackageSearchRequest request) {
        sb.append('/');
        sb.append(request.getDestination());
    }

    private static void appendHotelInfo(SearchUrlBuilder sb, String category) {
        // Added on every call, with the category appended as given.
        sb.append("/hotel-details-").append(category);
    }

    private static void appendOrigin(SearchUrlBuilder sb, StreamingPackageSearchRequest request) {
        // Only the origin's airport code is used.
        sb.append('/').append(request.getOrigin().getAirportCode());
    }

    private static void appendTravelers(SearchUrlBuilder sb, StreamingPackageSearchRequest request) {
        // All three child slots are always written: 2 adults with children values a, b, c give
        // "/2/a,b,c".
        sb.append('/').append(request.getAdults()).append('/')
                .append(request.getChild1()).append(',')
                .append(request.getChild2()).append(',')
                .append(request.getChild3());
    }

    /**
     * The hotel segment sits right after the destination, before the dates, so the details URL
     * differs from the search URL only by that segment.
     */
    public static String getDetailsUrl(StreamingPackageSearchRequest request, String category) {
        SearchUrlBuilder sb = new SearchUrlBuilder();
        sb.append(org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getServerUrl());
        sb.append("/packages");
        appendDestination(sb, request);
        appendHotelInfo(sb, category);
        appendDates(sb, request);
        appendTravelers(sb, request);
        appendOrigin(sb, request);

        return sb.toString();
    }

    public static String getSearchUrl(StreamingPackageSearchRequest request) {
        SearchUrlBuilder sb = new SearchUrlBuilder();
        sb.append(org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getServerUrl());
        sb.append("/packages");
        appendDestination(sb, request);
        appendDates(sb, request);
        appendTravelers(sb, request);
        appendOrigin(sb, request);

        return sb.toString();
    }

    public static void trackDetailsActivityView(NavigationDrawerActivity activity, StreamingPackageSearchRequest request, String category) {
        CrashReporter.crashlyticsLogExtra(activity.getClass().getSimpleName(), getDetailsUrl(request, category));
    }

    public static void trackListActivityView(NavigationDrawerActivity activity, StreamingPackageSearchRequest request) {
        // The list view logs the search URL without a hotel segment.
        CrashReporter.crashlyticsLogExtra(activity.getClass().getSimpleName(), getSearchUrl(request));
    }

    public static void trackServiceError(Service service, StreamingPackageSearchRequest request) {
        // Service errors prefix the URL with "Search URL: ", unlike the activity logs.
        CrashReporter.crashlyticsLogExtra(service.getClass().getSimpleName(), "Search URL: " + getSearchUrl(request));
    }

}
