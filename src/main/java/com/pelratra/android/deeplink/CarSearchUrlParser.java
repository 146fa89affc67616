/*
 * Reads a car search link during construction: pickup and drop-off places, dates and hours, an
 * optional result id and the "fs" query value. Each path segment is offered to the location, date
 * and result-id readers in turn. The first match of a kind fills pickup and later ones fill
 * drop-off. Defaults then fill in missing dates and address-style places, and buildRequest
 * assembles the request or returns null when a place or date is still missing.
 */
package com.pelratra.android.deeplink;

import android.net.Uri;

import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.search.common.model.SearchPageType;
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams;
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.temporal.TemporalAdjusters;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarSearchUrlParser {

    /**
     * City segments end in "-c" plus digits and airport segments in "-a" plus digits; the city
     * test runs first.
     */
    private static final Pattern CITY_ID_PATTERN = Pattern.compile("-c[0-9]+$");
    private static final Pattern AIRPORT_CODE_PATTERN = Pattern.compile("-a[0-9]+$");
    /**
     * Matches a whole segment made of a yyyy-MM-dd date, optionally followed by "-", a one- or
     * two-digit hour and "h", then anything; group 1 is the date and group 2 the hour.
     */
    private static final Pattern DATE_TIME_PATTERN = Pattern.compile("([0-9]{4}-[0-9]{2}-[0-9]{2})(?:-([0-9]{1,2})h)?.*");

    private static final int DEFAULT_HOUR_OF_DAY = 12;
    private static final int DEFAULT_MINUTE_OF_HOUR = 0;
    /**
     * Path segment indices of the pickup and drop-off address after a "/cars" prefix (one more
     * after "/deeplinks/cars"), used only when no city or airport segment was found.
     */
    private static final int PICKUP_ADDRESS_POSITION = 1;
    private static final int DROPOFF_ADDRESS_POSITION = 2;

    private final Uri uri;

    private CarSearchLocationParams pickupLocation;
    private CarSearchLocationParams dropoffLocation;
    private LocalDate pickupDate;
    private LocalDate dropoffDate;
    private LocalTime pickupTime;
    private LocalTime dropoffTime;
    private String encodedInitialFilterState;
    private String resultId;

    public CarSearchUrlParser(Uri uri) {
        this.uri = uri;

        // Times default to noon, so a date segment without an hour keeps 12:00.
        this.pickupTime = LocalTime.of(DEFAULT_HOUR_OF_DAY, DEFAULT_MINUTE_OF_HOUR);
        this.dropoffTime = LocalTime.of(DEFAULT_HOUR_OF_DAY, DEFAULT_MINUTE_OF_HOUR);

        parseUri();
    }

    private CarSearchLocationParams parseAddressLocation(String urlTerm) {
        return new CarSearchLocationParams.Builder()
                .setDisplayName(urlTerm)
                .setSearchFormPrimary(urlTerm)
                .setAddress(urlTerm)
                .build();
    }

    private CarSearchLocationParams parseAirportLocation(String urlTerm) {
        // Parse "airport-a1551437"
        String[] parts = urlTerm.split("-a");
        // Splitting "airport-a1551437" on "-a" puts the code at index 0 and the city id at index
        // 1; the position constants serve only as those indices here.
        String airportCode = parts[PICKUP_ADDRESS_POSITION - 1];
        String cityId = parts[PICKUP_ADDRESS_POSITION];
        return new CarSearchLocationParams.Builder()
                .setDisplayName(airportCode)
                .setSearchFormPrimary(airportCode)
                .setAirportCode(airportCode)
                .setCityId(cityId)
                .build();
    }

    private CarSearchLocationParams parseCityLocation(String urlTerm) {
        // Parse "san+francisco-c155567"
        String[] strings = urlTerm.split("-c");

        // Example: "san+francisco-c155567" gives the name "san francisco" after cleanup and the
        // city id "155567".
        String cityDisplayName = DeepLinkHandler.cleanUpDisplayName(strings[PICKUP_ADDRESS_POSITION - 1]);
        String cityId = strings[DROPOFF_ADDRESS_POSITION - 1];

        return new CarSearchLocationParams.Builder()
                .setDisplayName(cityDisplayName)
                .setSearchFormPrimary(cityDisplayName)
                .setCityId(cityId)
                .build();
    }

    private LocalTime parseTime(String time) {
        // Only the hour comes from the link and minutes are always zero; an hour above 23 makes
        // LocalTime.of throw, and that escapes the constructor.
        return LocalTime.of(Integer.parseInt(time), DEFAULT_MINUTE_OF_HOUR);
    }

    private void parseUri() {
        for (String term : uri.getPathSegments()) {
            readLocation(term);
            readDateTime(term);
            readResultId(term);
        }

        if (pickupDate == null && dropoffDate == null) {
            // With no date segment at all, pickup is the next Friday after today (never today) and
            // drop-off the Sunday two days later. If only one date is found, drop-off stays null
            // and buildRequest returns null.
            this.pickupDate = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.FRIDAY));
            this.dropoffDate = pickupDate.with(TemporalAdjusters.next(DayOfWeek.SUNDAY));
        }

        // Fallback: the segment after "cars" is taken verbatim as a free-text address.
        int prefixLength = uri.getPathSegments().indexOf("deeplinks") == 0 ? 1 : 0;
        if (pickupLocation == null && uri.getPathSegments().size() > PICKUP_ADDRESS_POSITION + prefixLength) {
            String urlTerm = uri.getPathSegments().get(PICKUP_ADDRESS_POSITION + prefixLength);
            this.pickupLocation = parseAddressLocation(urlTerm);
        }

        // The next segment is a drop-off address only if it is not a date. Otherwise a pickup given
        // as an address is also used for drop-off.
        if (dropoffLocation == null && uri.getPathSegments().size() > DROPOFF_ADDRESS_POSITION + prefixLength && !DATE_TIME_PATTERN.matcher(uri.getPathSegments().get(DROPOFF_ADDRESS_POSITION + prefixLength)).matches()) {
            String urlTerm = uri.getPathSegments().get(DROPOFF_ADDRESS_POSITION + prefixLength);
            this.dropoffLocation = parseAddressLocation(urlTerm);
        } else if (pickupLocation != null && pickupLocation.hasAddress()) {
            this.dropoffLocation = pickupLocation;
        }

        // Holds the first "fs" value, or null when the query lacks it.
        this.encodedInitialFilterState = uri.getQueryParameter("fs");
    }

    private void readDateTime(String urlTerm) {
        Matcher matcher = DATE_TIME_PATTERN.matcher(urlTerm);
        // The first date segment sets pickup and each later one overwrites drop-off, so with three
        // dates the last one wins; a segment without an hour keeps the current time.
        if (matcher.matches()) {
            LocalDate date = DateParser.fromString(matcher.group(1));
            LocalTime time = matcher.group(2) != null ? parseTime(matcher.group(2)) : null;
            if (pickupDate == null) {
                this.pickupDate = date;
                this.pickupTime = time == null ? pickupTime : time;
            } else {
                this.dropoffDate = date;
                this.dropoffTime = time == null ? dropoffTime : time;
            }
        }
    }

    private void readLocation(String urlTerm) {
        // The first city or airport segment becomes pickup, and each later one replaces drop-off.
        if (CITY_ID_PATTERN.matcher(urlTerm).find()) {
            CarSearchLocationParams parsedLocation = parseCityLocation(urlTerm);
            if (pickupLocation == null) {
                this.pickupLocation = parsedLocation;
            } else {
                this.dropoffLocation = parsedLocation;
            }
        } else if (AIRPORT_CODE_PATTERN.matcher(urlTerm).find()) {
            CarSearchLocationParams parsedLocation = parseAirportLocation(urlTerm);
            if (pickupLocation == null) {
                this.pickupLocation = parsedLocation;
            } else {
                this.dropoffLocation = parsedLocation;
            }
        }
    }

    private void readResultId(String term) {
        if (term.startsWith("crid-")) {
            // Everything after "crid-" is kept, even an empty rest, and a later such segment
            // replaces an earlier one.
            this.resultId = term.substring("crid-".length(), term.length());
        }
    }

    public StreamingCarSearchRequest buildRequest() {
        // Times cannot be null after construction, so in practice a missing pickup place or either
        // date yields null.
        if (pickupLocation == null
                || pickupDate == null
                || pickupTime == null
                || dropoffDate == null
                || dropoffTime == null) {
            return null;
        }

        if (dropoffLocation == null) {
            // A missing drop-off place means returning to the pickup place; this also stores that
            // on the parser.
            dropoffLocation = pickupLocation;
        }

        return new StreamingCarSearchRequest(
                pickupLocation,
                pickupDate,
                pickupTime,
                dropoffLocation,
                dropoffDate,
                dropoffTime,
                null,
                encodedInitialFilterState,
                SearchPageType.FRONT_DOOR
        );
    }

    public String getResultId() {
        return resultId;
    }
}
