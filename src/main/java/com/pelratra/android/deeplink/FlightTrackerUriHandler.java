/*
 * Turns a "/tracker" deep link into the screen to open. constructIntent reads the second path
 * segment. A three-letter uppercase code opens a schedule search for that airport. A two-character
 * airline code, a hyphen and digits opens a flight search dated by the third segment. Any other
 * link, or a parse that throws, falls back to a blocking read of tracked flights from the local
 * repository: with no tracked flights it opens the tracker search screen, otherwise the trips
 * summaries screen. Every result is a one-element intent array.
 */
package com.pelratra.android.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.newflighttracker.FlightTrackerSearchActivity;
import com.pelratra.android.newflighttracker.flight.SearchByFlightRequest;
import com.pelratra.android.trips.database.room.flighttracker.FlightTrackerRepository;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;
import com.pelratra.android.trips.summaries.activities.TripsSummariesActivity;

import java.time.LocalDate;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlightTrackerUriHandler extends DeepLinkHandler {
    /**
     * Whole segment must be exactly three uppercase letters, e.g. "LAX"; group 1 is the airport
     * code.
     */
    private static final Pattern SCHEDULE_PATTERN = Pattern.compile("^([A-Z]{3})$");
    /**
     * For "UA-123", group 1 is "UA" (letters or digits, exactly two) and group 2 is "123"; the
     * hyphen means a segment can never match both patterns.
     */
    private static final Pattern FLIGHT_PATTERN = Pattern.compile("^([A-Z0-9]{2})-([0-9]+)$");

    public FlightTrackerUriHandler(Context context) {
        super(context);
    }

    private Intent[] constructFlightTrackerSearchIntent() {
        return asSingleIntentArray(new Intent(applicationContext, FlightTrackerSearchActivity.class));
    }

    private Intent[] constructFrontDoorIntent() {
        return asSingleIntentArray(new Intent(applicationContext, TripsSummariesActivity.class));
    }

    /**
     * The date string comes straight from the path and is handed to DateParser unchecked; anything
     * it throws reaches the catch in constructIntent.
     */
    private Intent[] constructSearchByFlightIntent(Matcher matcher, String flightDate) {
        String airline = matcher.group(1);
        String flightNumber = matcher.group(2);
        LocalDate flightInfoDate = DateParser.fromString(flightDate);

        SearchByFlightRequest searchRequest = new SearchByFlightRequest(airline, flightNumber, flightInfoDate);
        return asSingleIntentArray(FlightTrackerSearchActivity.createSearchByFlightIntent(applicationContext, searchRequest));
    }

    private Intent[] constructSearchByScheduleIntent(Matcher matcher) {
        String airportCode = matcher.group(1);
        return asSingleIntentArray(FlightTrackerSearchActivity.createSearchByScheduleIntent(applicationContext, airportCode));
    }

    @Override
    public Intent[] constructIntent(Uri uri) {
        List<FlightTrackerResponse> trackedFlights = null;

        try {
            // Guards only get(1); a flight segment with no third segment throws at get(2), and the
            // catch reports it and continues to the fallback.
            if (uri.getPathSegments().size() >= 2) {
                String urlPath = uri.getPathSegments().get(1);

                Matcher matcher = SCHEDULE_PATTERN.matcher(urlPath);
                if (matcher.matches()) {
                    return constructSearchByScheduleIntent(matcher);
                }

                matcher = FLIGHT_PATTERN.matcher(urlPath);
                if (matcher.matches()) {
                    return constructSearchByFlightIntent(matcher, uri.getPathSegments().get(2));
                }
            }
        } catch (Exception e) {
            // Reported, not rethrown, so every parse failure still ends in one of the two fallback
            // screens.
            CrashReporter.crashlytics(e);
        }

        try {
            // blockingFirst waits on the calling thread for the first emitted list; if the read
            // fails, trackedFlights stays null.
            trackedFlights = new FlightTrackerRepository(applicationContext)
                .getAllTrackedFlights()
                .blockingFirst();
        } catch (Exception e) {
            CrashReporter.crashlytics(e);
        }

        if (CollectionUtils.isEmpty(trackedFlights)) {
            return constructFlightTrackerSearchIntent();
        } else {
            return constructFrontDoorIntent();
        }
    }

    @Override
    public boolean handles(Uri uri) {
        // Matching is by path prefix only; the segment formats are checked later in
        // constructIntent.
        return pathStartsWith(uri, "/tracker");
    }
}
