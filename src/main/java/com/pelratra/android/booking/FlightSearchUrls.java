/*
 * Builds flight search URLs in a fixed order. The server URL from ApplicationSettings comes first,
 * then the flights path string read through a Koin-provided Context. Legs, cabin class, traveler
 * components and an optional result id follow. appendLegs picks the leg layout from the trip type,
 * and appendDate adds a flex key to flexible dates. The track methods log the URL to CrashReporter
 * under the caller's simple class name.
 */
package com.pelratra.android.booking;

import android.app.Service;
import android.content.Context;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.v1.pricetype.SearchUrlBuilder;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.search.cabin.CabinClass;

public class FlightSearchUrls {

    private FlightSearchUrls() {
    }

    private static void appendAirports(SearchUrlBuilder sb, StreamingFlightSearchRequestLeg leg) {
        sb.append("/").append(leg.getOrigin()).append("-").append(leg.getDestination());
    }

    private static void appendCabinClass(SearchUrlBuilder sb, StreamingFlightSearchRequest request) {
        // Economy adds nothing; any other cabin adds "/" plus its query value.
        if (request.getCabinClass() != CabinClass.ECONOMY) {
            sb.append("/").append(request.getCabinClass().getQueryValue());
        }
    }

    private static void appendDate(SearchUrlBuilder sb, StreamingFlightSearchRequestLeg leg) {
        sb.append("/").append(leg.getDepartureDate());
        // The flex key is glued straight onto the date with no separator.
        if (leg.getDepartureFlex().isFlexible()) {
            sb.append(leg.getDepartureFlex().getFriendlyUrlKey());
        }
    }

    private static void appendLegs(SearchUrlBuilder sb, StreamingFlightSearchRequest request) {
        // Multicity writes airports then date for each leg in order: legs A-B and B-C give
        // "/A-B/d1/B-C/d2".
        if (request.getTripType() == StreamingFlightSearchRequest.TripType.MULTICITY) {
            for (StreamingFlightSearchRequestLeg leg : request.getLegs()) {
                appendAirports(sb, leg);
                appendDate(sb, leg);
            }
        } else {
            // Other trip types use only the first leg's airports; a round trip then adds just the
            // second leg's date, giving "/A-B/d1/d2". legs must hold two entries for a round trip
            // and one otherwise, or get throws IndexOutOfBoundsException.
            StreamingFlightSearchRequestLeg leg = request.getLegs().get(0);
            appendAirports(sb, leg);
            appendDate(sb, leg);
            if (request.getTripType() == StreamingFlightSearchRequest.TripType.ROUNDTRIP) {
                appendDate(sb, request.getLegs().get(1));
            }
        }
    }

    private static void appendResultId(SearchUrlBuilder sb, MergedFlightSearchResult resultId) {
        if (resultId != null) {
            // The result id follows an "f" with no separator between them.
            sb.append("/").append("f").append(resultId.getResultId());
        }
    }

    private static void appendTravelers(SearchUrlBuilder sb, StreamingFlightSearchRequest request) {
        // No slash is added here; any separators come from what toUrlPathComponents returns.
        sb.append(request.getPtcParams().toUrlPathComponents());
    }

    /**
     * A null resultId yields the list URL without a result segment.
     */
    public static String getUrl(StreamingFlightSearchRequest request, MergedFlightSearchResult resultId) {
        SearchUrlBuilder sb = new SearchUrlBuilder();
        sb.append(org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getServerUrl());
        sb.append(org.koin.java.KoinJavaComponent.<Context>get(Context.class).getString(R.string.FLIGHTS_PATH));
        appendLegs(sb, request);
        appendCabinClass(sb, request);
        appendTravelers(sb, request);
        appendResultId(sb, resultId);
        return sb.toString();
    }

    public static void trackDetailsActivityView(NavigationDrawerActivity activity, StreamingFlightSearchRequest request, MergedFlightSearchResult resultId) {
        CrashReporter.crashlyticsLogExtra(activity.getClass().getSimpleName(), getUrl(request, resultId));
    }

    public static void trackListActivityView(NavigationDrawerActivity activity, StreamingFlightSearchRequest request) {
        CrashReporter.crashlyticsLogExtra(activity.getClass().getSimpleName(), getUrl(request, null));
    }

    public static void trackServiceError(Service service, StreamingFlightSearchRequest request) {
        // Service errors prefix the URL with "Search URL: ", unlike the activity logs.
        CrashReporter.crashlyticsLogExtra(service.getClass().getSimpleName(), "Search URL: " + getUrl(request, null));
    }

}
