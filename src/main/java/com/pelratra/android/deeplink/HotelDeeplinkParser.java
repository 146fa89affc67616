/*
 * Reads a stays deep link one path segment at a time into mutable fields, then turns those fields
 * into a UIStaysSearchRequest. parseUri passes every segment to each reader, so a later matching
 * segment overwrites what an earlier one set. The first date segment becomes check-in and any
 * later one becomes check-out, and the fs query parameter is kept as the initial filter state.
 * complementParsingWithDataFromTheServer can fill display names for a hotel or airport from the
 * server. buildRequest makes no network calls and fills defaults for missing or inconsistent
 * dates.
 */
package com.pelratra.android.deeplink;

import android.net.Uri;

import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.details.api.AirportDetails;
import com.pelratra.android.details.api.AirportDetailsApi;
import com.pelratra.android.details.api.StayOverview;
import com.pelratra.android.details.api.StayOverviewApi;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.frontdoor.UIStaysSearchRequest;
import com.pelratra.android.search.common.model.SearchPageType;
import com.pelratra.android.search.hotels.model.HotelResultSource;
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.search.hotels.model.HotelsDatesData;
import com.pelratra.android.search.hotels.model.HotelsPTCData;

import app.rx.SchedulersProvider;

import java.time.LocalDate;

import io.reactivex.rxjava3.core.Completable;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses target URIs to create a <em>UIStaysSearchRequest</em>.
 */
public final class HotelDeeplinkParser {

    /**
     * The whole segment must match. Group 1 lazily takes the name, group 2 takes one or more
     * tokens, and group 3 takes the rest. A token is a hyphen followed by one of the letters
     * careulnh and digits, with an optional -details, or by l and three or more uppercase letters.
     * Example: "Paris-c36014" gives group 1 "Paris", group 2 "-c36014" and an empty group 3.
     */
    private static final Pattern VALID_LOCATION_PATTERN = Pattern.compile("(.*?)((?:\\x2D(?:(?:[careulnh]\\d+(?:\\x2Ddetails)?)|(?:l\\p{Upper}{3,})))+)(.*)");
    private static final Pattern VALID_AROUND_ME_PATTERN = Pattern.compile("Around\\x2Dme\\x40([\\x2B\\x2D]?[0-9]{0,2}(?:\\x2E[0-9]+)?)\\x2C([\\x2B\\x2D]?[0-9]{0,3}(?:\\x2E[0-9]+)?)");
    /**
     * Each id pattern is run against group 2 of VALID_LOCATION_PATTERN. The greedy leading .*
     * makes the last matching token win, so "-c1-c2" yields "2".
     */
    private static final Pattern CITY_ID_PATTERN = Pattern.compile(".*-c(\\d+).*");
    private static final Pattern ADDRESS_ID_PATTERN = Pattern.compile(".*-a(\\d+).*");
    private static final Pattern REGION_ID_PATTERN = Pattern.compile(".*-r(\\d+).*");
    private static final Pattern FREE_REGION_ID_PATTERN = Pattern.compile(".*-e(\\d+).*");
    private static final Pattern COUNTRY_ID_PATTERN = Pattern.compile(".*-u(\\d+).*");
    /**
     * An l followed by three capitals is an airport code and an l followed by digits is a
     * landmark. Only the first three capitals are kept, so "-lABCD" yields "ABC".
     */
    private static final Pattern AIRPORT_CODE_PATTERN = Pattern.compile(".*-l([A-Z]{3}).*");
    private static final Pattern LANDMARK_ID_PATTERN = Pattern.compile(".*-l(\\d+).*");
    private static final Pattern HOTEL_ID_PATTERN = Pattern.compile(".*-h([0-9]+).*");
    private static final Pattern HOTEL_DETAILS_PATTERN = Pattern.compile(".*(-details).*");
    private static final Pattern NEIGHBORHOOD_ID_PATTERN = Pattern.compile(".*-n(\\d+).*");
    /**
     * Checks only the shape of the segment. Turning it into a date is left to DateParser.
     */
    private static final Pattern DATE_PATTERN = Pattern.compile("[0-9]{4}-[0-9]{2}-[0-9]{2}");
    /**
     * The rooms, guests and adults patterns must match the whole segment, as in "2rooms". Digits
     * too large for an int make Integer.parseInt throw out of parseUri.
     */
    private static final Pattern ROOMS_PATTERN = Pattern.compile("(\\d+)rooms");
    private static final Pattern GUESTS_PATTERN = Pattern.compile("(\\d+)guests");
    private static final Pattern ADULTS_PATTERN = Pattern.compile("(\\d+)adults");
    /**
     * Accepts "child" or "children" and then hyphen-separated age tokens, each made of digits with
     * an optional S and then an optional L. Example: "2children-5-1L" gives count 2 and group 2
     * "-5-1L".
     */
    private static final Pattern CHILDREN_PATTERN = Pattern.compile("(\\d+)child(?:ren)?((?:\\x2D\\d+S?L?)*)");

    String displayName = null;
    String searchFormPrimary = null;
    String searchFormSecondary = null;
    String cityId = null;
    String airportCode = null;
    String hotelId = null;
    String landmarkId = null;
    String regionId = null;
    String freeRegionId = null;
    String neighborhoodId = null;
    String countryId = null;
    String baseAddress = null;
    LatLng targetLocation = null;
    private boolean forceDetailsPage = false;
    private LocalDate checkInDate = null;
    private LocalDate checkoutDate = null;
    /**
     * One room and two adults stay in force unless a matching segment overrides them.
     */
    private int roomCount = 1;
    private int adultCount = 2;
    int childCount = 0;
    /**
     * Starts with the entries of HotelsPTCData.DEFAULT_CHILD_AGES and is replaced as a whole when
     * a children segment is read.
     */
    final List<String> childAges = new ArrayList<>(HotelsPTCData.DEFAULT_CHILD_AGES);
    /**
     * Raw value of the fs query parameter, or null when the link has none.
     */
    private String encodedInitialFilterState = null;

    /**
     * Instances are created only by parseUri.
     */
    private HotelDeeplinkParser() {
    }

    /**
     * The stay name serves as both display name and primary form text, with the city as secondary
     * text. Declared to throw Throwable so it fits the RxJava consumer passed to doOnSuccess.
     */
    private void applyStayDetails(StayOverview stayOverview) throws Throwable {
        this.displayName = stayOverview.getStayName();
        this.searchFormPrimary = stayOverview.getStayName();
        this.searchFormSecondary = stayOverview.getLocalizedCityName();
    }

    /**
     * Besides the display texts, this overwrites airportCode with the code returned by the server.
     */
    private void applyAirportDetails(AirportDetails airportDetails) throws Throwable {
        this.displayName = airportDetails.getLocalizedCityName();
        this.searchFormPrimary = airportDetails.getAirportCode();
        this.searchFormSecondary = airportDetails.getLocalizedCityOnly();
        this.airportCode = airportDetails.getAirportCode();
    }

    /**
     * Each segment runs through every reader, and a reader ignores a segment it does not match. An
     * empty path keeps every default, including two adults.
     */
    public static HotelDeeplinkParser parseUri(Uri targetUri) {
        HotelDeeplinkParser parser = new HotelDeeplinkParser();
        for (String segment : targetUri.getPathSegments()) {
            parser.readLocation(segment);
            parser.readDate(segment);
            parser.readRooms(segment);
            // The settings are read again for each segment. When PTC is not allowed, guests,
            // adults and children segments are never read, and any segment resets the adult count
            // to one.
            if (KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isPtcAllowed()) {
                parser.readGuests(segment);
                parser.readAdults(segment);
                parser.readChildren(segment);
            } else {
                // Without PTC support, the adult count is fixed to one
                parser.adultCount = 1;
            }
        }

        // Unlike the path, the query is read only for this one parameter.
        parser.encodedInitialFilterState = targetUri.getQueryParameter("fs");

        return parser;
    }

    private void readAdults(String pathSegment) {
        java.util.regex.Matcher adultsMatcher = ADULTS_PATTERN.matcher(pathSegment);
        if (adultsMatcher.matches()) {
            // A later adults segment overwrites an earlier adults or guests value but leaves
            // childCount as it is.
            adultCount = Integer.parseInt(adultsMatcher.group(1));
        }
    }

    /**
     * Only ages allowed by childCount are kept, in order, and they replace childAges entirely.
     * Example: "3children-5-1L-20-9" splits into "", "5", "1L", "20" and "9". The empty part is
     * skipped, "5" is kept, "1L" is kept as text and "20" is out of range. Then "9" fills the
     * third place, giving ["5", "1L", "9"]. The list can end up shorter than childCount.
     */
    private void readChildren(String pathSegment) {
        java.util.regex.Matcher childrenMatcher = CHILDREN_PATTERN.matcher(pathSegment);
        if (childrenMatcher.matches()) {
            childCount = Integer.parseInt(childrenMatcher.group(1));

            String[] ageSegments = childrenMatcher.group(2).split("\\x2D");
            List<String> ages = new ArrayList<>();
            for (int i = 0; i < ageSegments.length && ages.size() < childCount; ++i) {
                if (!ageSegments[i].isEmpty()) {
                    if ("1L".equals(ageSegments[i]) || "1S".equals(ageSegments[i])) {
                        ages.add(ageSegments[i]);
                    } else {
                        // Tokens that are not plain numbers, such as "5S", leave age at -1 and are
                        // dropped, as are ages above 17.
                        int age = -1;
                        try {
                            age = Integer.parseInt(ageSegments[i]);
                        } catch (Exception ignored) {
                        }

                        if (age >= 0 && age <= 17) {
                            ages.add(Integer.toString(age));
                        }
                    }
                }
            }
            childAges.clear();
            childAges.addAll(ages);
        }
    }

    private void readDate(String pathSegment) {
        if (DATE_PATTERN.matcher(pathSegment).matches()) {
            // With three date segments, the second is overwritten by the third as check-out, and
            // check-in is never replaced.
            if (checkInDate == null) {
                checkInDate = DateParser.fromString(pathSegment);
            } else {
                checkoutDate = DateParser.fromString(pathSegment);
            }
        }
    }

    /**
     * The guest count is taken wholly as adults and resets children to zero, so it cancels an
     * earlier children segment but not a later one.
     */
    private void readGuests(String pathSegment) {
        java.util.regex.Matcher guestsMatcher = GUESTS_PATTERN.matcher(pathSegment);
        if (guestsMatcher.matches()) {
            adultCount = Integer.parseInt(guestsMatcher.group(1));
            childCount = 0;
        }
    }

    /**
     * Around-me is tried first and ends the method whenever it matches. A matching segment is
     * therefore never read as a named location, even when its coordinates fail to parse.
     */
    private void readLocation(String pathSegment) {
        java.util.regex.Matcher aroundMeMatcher = VALID_AROUND_ME_PATTERN.matcher(pathSegment);
        if (aroundMeMatcher.matches()) {
            String latitude = aroundMeMatcher.group(1);
            String longitude = aroundMeMatcher.group(2);
            Double lat = null;
            Double lon = null;

            // An empty group, as in "Around-me@,", makes parseDouble throw. The error is reported
            // and no location is set.
            try {
                lat = Double.parseDouble(latitude);
            } catch (Exception e) {
                CrashReporter.crashlytics(e);
            }

            try {
                lon = Double.parseDouble(longitude);
            } catch (Exception e) {
                CrashReporter.crashlytics(e);
            }

            if (lat != null && lon != null) {
                targetLocation = new LatLng(lat, lon);
                // The LatLng text becomes both the display name and the primary form text.
                searchFormPrimary = displayName = targetLocation.toString();
            }
            return;
        }

        java.util.regex.Matcher matcher = VALID_LOCATION_PATTERN.matcher(pathSegment);

        if (matcher.matches()) {
            // Id fields set by earlier segments stay unless this segment's token overwrites the
            // same field.
            displayName = matcher.group(1);
            searchFormPrimary = matcher.group(1);
            CrashReporter.debug("HOTELS_DEEPLINK_PARSE", "Unknown content parsing location: " + matcher.group(3));

            String pattern = matcher.group(2);

            java.util.regex.Matcher addressMatcher = ADDRESS_ID_PATTERN.matcher(pattern);
            java.util.regex.Matcher regionMatcher = REGION_ID_PATTERN.matcher(pattern);
            java.util.regex.Matcher freeRegionMatcher = FREE_REGION_ID_PATTERN.matcher(pattern);
            java.util.regex.Matcher countryMatcher = COUNTRY_ID_PATTERN.matcher(pattern);
            java.util.regex.Matcher airportCodeMatcher = AIRPORT_CODE_PATTERN.matcher(pattern);
            java.util.regex.Matcher landmarkMatcher = LANDMARK_ID_PATTERN.matcher(pattern);
            java.util.regex.Matcher neighborhoodMatcher = NEIGHBORHOOD_ID_PATTERN.matcher(pattern);
            java.util.regex.Matcher hotelMatcher = HOTEL_ID_PATTERN.matcher(pattern);
            java.util.regex.Matcher cityMatcher = CITY_ID_PATTERN.matcher(pattern);

            // NOTE: the order of these checks is important
            if (addressMatcher.matches()) {
                // An address token stores its number in cityId and the name before the tokens in
                // baseAddress. It is checked before the plain city token, which shares the cityId
                // field.
                cityId = addressMatcher.group(1);
                baseAddress = matcher.group(1);
            } else if (hotelMatcher.matches()) {
                // When several token types share a segment, only the first in this chain counts.
                // So "-c12-h34" sets only hotelId "34". A -details anywhere in the tokens forces
                // the details page.
                hotelId = hotelMatcher.group(1);
                if (HOTEL_DETAILS_PATTERN.matcher(pattern).matches()) {
                    forceDetailsPage = true;
                }
            } else if (regionMatcher.matches()) {
                regionId = regionMatcher.group(1);
            } else if (freeRegionMatcher.matches()) {
                freeRegionId = freeRegionMatcher.group(1);
            } else if (countryMatcher.matches()) {
                countryId = countryMatcher.group(1);
            } else if (airportCodeMatcher.matches()) {
                airportCode = airportCodeMatcher.group(1);
            } else if (landmarkMatcher.matches()) {
                landmarkId = landmarkMatcher.group(1);
            } else if (neighborhoodMatcher.matches()) {
                neighborhoodId = neighborhoodMatcher.group(1);
            } else if (cityMatcher.matches()) {
                // City is the last fallback, so a city token counts only when no other token type
                // is in the segment.
                cityId = cityMatcher.group(1);
            }
        }
    }

    private void readRooms(String pathSegment) {
        java.util.regex.Matcher roomsMatcher = ROOMS_PATTERN.matcher(pathSegment);
        if (roomsMatcher.matches()) {
            // A later rooms segment overwrites an earlier one.
            roomCount = Integer.parseInt(roomsMatcher.group(1));
        }
    }

    /**
     * Returns a <em>UIStaysSearchRequest</em> built out of the parsed data from this instance. The call does not complement parsing with data from
     * the server; if data from the server is needed, use {@link #complementParsingWithDataFromTheServer()}.
     */
    public HotelSearchRequest buildRequest() {
        // Location fields that no segment set go to the builder as null.
        HotelSearchLocationParams.HotelSearchLocationParamsBuilder paramsBuilder = new HotelSearchLocationParams.HotelSearchLocationParamsBuilder();
        paramsBuilder.setDisplayName(displayName);
        paramsBuilder.setSearchFormPrimary(searchFormPrimary);
        paramsBuilder.setSearchFormSecondary(searchFormSecondary);
        paramsBuilder.setTargetLocation(targetLocation);
        paramsBuilder.setCityId(cityId);
        paramsBuilder.setAirportCode(airportCode);
        paramsBuilder.setHotelId(hotelId);
        paramsBuilder.setLandmarkId(landmarkId);
        paramsBuilder.setRegionId(regionId);
        paramsBuilder.setFreeRegionId(freeRegionId);
        paramsBuilder.setNeighborhoodId(neighborhoodId);
        paramsBuilder.setCountryId(countryId);
        paramsBuilder.setBaseAddress(baseAddress);

        HotelSearchLocationParams searchLocationParams = paramsBuilder.build();

        // A missing check-in becomes today. A missing check-out, or one before check-in, becomes
        // check-in plus one day. Example: check-in on the 10th with check-out on the 9th gives the
        // 11th. A check-out equal to check-in is also moved to the next day.
        LocalDate desiredCheckInDate = checkInDate != null ? checkInDate : LocalDate.now();
        LocalDate desiredCheckoutDate = checkoutDate == null || !checkoutDate.isAfter(desiredCheckInDate) ? desiredCheckInDate.plusDays(1) : checkoutDate;
        HotelsDatesData datesData = new HotelsDatesData(desiredCheckInDate, desiredCheckoutDate);

        // childAges is passed as held, which is the default list when no children segment was
        // read.
        HotelsPTCData ptcData = new HotelsPTCData(roomCount, adultCount, childCount, childAges);

        // Every request built here opens in map mode and in price order.
        boolean defaultMapMode = true;
        boolean defaultOpenOnPriceOrder = true;

        // When -details forced the details page, the hotel id is left out of this argument, though
        // it stays in the location params.
        return new UIStaysSearchRequest(datesData, searchLocationParams, ptcData, encodedInitialFilterState, defaultMapMode, defaultOpenOnPriceOrder,
                forceDetailsPage ? null : hotelId, HotelResultSource.USER, SearchPageType.FRONT_DOOR);
    }

    /**
     * Fetches the stay overview when a hotel id was parsed, or the airport details when an airport code was parsed, and fills in the display
     * names from them. Completes right away when neither is known.
     */
    public Completable complementParsingWithDataFromTheServer() {
        // Only one lookup is made, and a parsed hotel id takes precedence over an airport code.
        // Fields are written on a computation thread before completion is signalled. Errors,
        // including those thrown while applying the details, are swallowed by onErrorComplete, so
        // the fields keep their parsed values and the Completable still completes.
        if (hotelId != null) {
            SchedulersProvider schedulers = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
            StayOverviewApi api = KoinJavaComponent.<StayOverviewApi>get(StayOverviewApi.class);
            return api.getStayOverview(hotelId)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.computation())
                    .doOnSuccess(this::applyStayDetails)
                    .onErrorComplete()
                    .ignoreElement();
        } else if (airportCode != null) {
            SchedulersProvider schedulers = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
            AirportDetailsApi api = KoinJavaComponent.<AirportDetailsApi>get(AirportDetailsApi.class);
            return api.getAirportDetails(airportCode)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.computation())
                    .doOnSuccess(this::applyAirportDetails)
                    .onErrorComplete()
                    .ignoreElement();
        }

        return Completable.complete();
    }

    public int getAdultCount() {
        return adultCount;
    }

    /**
     * Both date getters return the values as parsed, which is null when the link has no such date,
     * unlike the defaults in buildRequest.
     */
    public LocalDate getCheckInDate() {
        return checkInDate;
    }

    public LocalDate getCheckoutDate() {
        return checkoutDate;
    }

    /**
     * Counts adults plus the parsed child count, whatever the number of ages kept.
     */
    public int getGuestCount() {
        return adultCount + childCount;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public boolean isForceDetailsPage() {
        return forceDetailsPage;
    }

    /**
     * An airport or hotel is enough on its own. Every other kind of location, including around-me,
     * also needs both the primary text and the display name set.
     */
    public boolean isRequestPossible() {
        boolean airport = airportCode != null;
        boolean hotel = hotelId != null;
        boolean region = cityId != null || landmarkId != null || regionId != null || freeRegionId != null || neighborhoodId != null || countryId != null
                || baseAddress != null || targetLocation != null;
        return airport || hotel || (region && searchFormPrimary != null && displayName != null);
    }

    /**
     * Returns true if a request is possible and both the display name and the search form primary text are known.
     */
    public boolean isRequestPossibleAfterComplementing() {
        return isRequestPossible() && searchFormPrimary != null && displayName != null;
    }

    /**
     * Returns {@code true} if the target location is a specific stay, meaning that the parser has parsed a hotel id.
     */
    public boolean isStaySpecificLocation() {
        return hotelId != null;
    }
}
