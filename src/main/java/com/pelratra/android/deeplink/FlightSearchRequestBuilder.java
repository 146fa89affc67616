/*
 * Parses a flight search link's path eagerly in the constructor, collecting into fields the
 * airport pairs, the dates with their flexible options, the cabin class, the traveler counts, the
 * result id and the "fs" filter parameter. buildRequest then pairs airports with dates into legs,
 * and getResultId exposes the id on its own. DealUrlIntentBuilder reads both from the same
 * instance. Segments that fit no form and lack the "f" prefix are ignored.
 */
package com.pelratra.android.deeplink;

import android.net.Uri;

import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption;
import com.pelratra.android.core.util.DateParser;
import com.pelratra.android.search.cabin.CabinClass;
import com.pelratra.android.search.common.model.SearchPageType;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg;
import com.pelratra.android.streamingsearch.params.ptc.PtcParams;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds a flight search request from the path of a flight search link, the form that
 * booking.FlightSearchUrls writes: "/flights/ORIG-DEST/date[flex]/[date[flex]]", or one
 * airports-and-date pair per leg for multicity, then an optional cabin class, the traveler
 * components and an optional "f" result id.
 */
public class FlightSearchRequestBuilder {

    /**
     * "BOS-LHR" or "BOS,nearby-LHR,nearby"; the ",nearby" suffix asks for nearby airports too.
     */
    private static final Pattern AIRPORTS_PATTERN = Pattern.compile("^([A-Za-z0-9]+)(,nearby)?-([A-Za-z0-9]+)(,nearby)?$");
    /**
     * "yyyy-MM-dd" followed directly by an optional flexible date key, e.g.
     * "2024-05-03-flexible-1day".
     */
    private static final Pattern DATE_PATTERN = Pattern.compile("^([0-9]{4}-[0-9]{2}-[0-9]{2})(.*)$");
    /**
     * A traveler count with its type, e.g. "2adults" or "1lapinfants".
     */
    private static final Pattern TRAVELERS_PATTERN = Pattern.compile("^([0-9]+)(adults|students|seniors|youths|children|seatinfants|lapinfants)$");
    /**
     * A segment that fits no other form and starts with this letter carries the result id; for
     * example, "fabc" gives "abc".
     */
    private static final String RESULT_ID_PREFIX = "f";

    private final Uri uri;

    /**
     * Each entry holds the origin at index 0 and the destination at index 1, in path order.
     */
    private final List<FlightSearchAirportParams[]> airports = new ArrayList<>();
    /**
     * readDate grows dates and flexOptions together, so the same index gives a date and its
     * flexible option.
     */
    private final List<LocalDate> dates = new ArrayList<>();
    private final List<DatePickerFlexibleDateOption> flexOptions = new ArrayList<>();
    private CabinClass cabinClass;
    /**
     * Stays null until the first traveler segment, which is how buildRequest recognizes a link
     * without travelers.
     */
    private PtcParams.PtcParamsBuilder ptcBuilder;
    private String encodedInitialFilterState;
    private String resultId;

    public FlightSearchRequestBuilder(Uri uri) {
        this.uri = uri;
        parseUri();
    }

    /**
     * Segments before the first airports segment are the path prefix ("/flights" or
     * "/deeplinks/flights") and are skipped.
     */
    private void parseUri() {
        for (String term : uri.getPathSegments()) {
            // Segments before the first airports match never reach the readers below, so a result
            // id or cabin class placed there is dropped.
            if (airports.isEmpty() && !AIRPORTS_PATTERN.matcher(term).matches()) {
                continue;
            }
            // The readers are tried in this order, and the first one that accepts the segment
            // wins. An airports segment cannot also match the date pattern, because airport codes
            // hold no hyphen.
            if (readAirports(term) || readDate(term) || readCabinClass(term) || readTravelers(term)) {
                continue;
            }
            // Only a segment that no reader took can become the result id, and a later one
            // overwrites an earlier one.
            readResultId(term);
        }

        // Null when the link has no "fs" parameter; otherwise Uri decodes the value and it becomes
        // the request's initial filter state.
        this.encodedInitialFilterState = uri.getQueryParameter("fs");
    }

    private boolean readAirports(String term) {
        Matcher matcher = AIRPORTS_PATTERN.matcher(term);
        if (!matcher.matches()) {
            return false;
        }
        // The nearby flag is set per airport, so "BOS,nearby-LHR" widens only the origin.
        airports.add(new FlightSearchAirportParams[]{
                parseAirport(matcher.group(1), matcher.group(2) != null),
                parseAirport(matcher.group(3), matcher.group(4) != null)
        });
        return true;
    }

    private FlightSearchAirportParams parseAirport(String code, boolean includeNearbyAirports) {
        return new FlightSearchAirportParams.Builder()
                .setDisplayName(code)
                .setSearchFormPrimary(code)
                .setAirportCode(code)
                .setIncludeNearbyAirports(includeNearbyAirports)
                .build();
    }

    private boolean readDate(String term) {
        Matcher matcher = DATE_PATTERN.matcher(term);
        if (!matcher.matches()) {
            return false;
        }
        dates.add(DateParser.fromString(matcher.group(1)));
        // Group 2 is whatever follows the date, possibly the empty string, and is handed over
        // unchanged as the flexible key.
        flexOptions.add(DatePickerFlexibleDateOption.fromFriendlyUrlKey(matcher.group(2)));
        return true;
    }

    private boolean readCabinClass(String term) {
        for (CabinClass cabin : CabinClass.values()) {
            // The match against each cabin's query value is exact and case-sensitive, and a later
            // cabin segment replaces an earlier one.
            if (cabin.getQueryValue().equals(term)) {
                this.cabinClass = cabin;
                return true;
            }
        }
        return false;
    }

    private boolean readTravelers(String term) {
        Matcher matcher = TRAVELERS_PATTERN.matcher(term);
        if (!matcher.matches()) {
            return false;
        }
        if (ptcBuilder == null) {
            ptcBuilder = new PtcParams.Builder();
        }
        // The pattern allows digits only, but a count beyond int range makes parseInt throw
        // NumberFormatException.
        int count = Integer.parseInt(matcher.group(1));
        // Each alternative of TRAVELERS_PATTERN has a case here. A repeated type, such as
        // "1adults" followed by "2adults", calls its setter again with the later count.
        switch (matcher.group(2)) {
            case "adults":
                ptcBuilder.setAdultsCount(count);
                break;
            case "students":
                ptcBuilder.setStudentsCount(count);
                break;
            case "seniors":
                ptcBuilder.setSeniorsCount(count);
                break;
            case "youths":
                ptcBuilder.setYouthsCount(count);
                break;
            case "children":
                ptcBuilder.setChildrenCount(count);
                break;
            case "seatinfants":
                ptcBuilder.setSeatInfantsCount(count);
                break;
            case "lapinfants":
                ptcBuilder.setLapInfantsCount(count);
                break;
        }
        return true;
    }

    private void readResultId(String term) {
        if (term.startsWith(RESULT_ID_PREFIX) && term.length() > RESULT_ID_PREFIX.length()) {
            this.resultId = term.substring(RESULT_ID_PREFIX.length());
        }
    }

    /**
     * One airports segment with two dates is a round trip (the return leg reverses the airports);
     * otherwise every airports segment needs its own date. Returns null when the link has no
     * complete itinerary. Without traveler components the search is for one adult.
     */
    public StreamingFlightSearchRequest buildRequest() {
        List<StreamingFlightSearchRequestLeg> legs = new ArrayList<>();
        // For example, BOS-LHR followed by two dates gives a BOS to LHR leg on the first date and
        // an LHR to BOS leg on the second.
        if (airports.size() == 1 && dates.size() == 2) {
            FlightSearchAirportParams[] pair = airports.get(0);
            legs.add(new StreamingFlightSearchRequestLeg(pair[0], pair[1], dates.get(0), flexOptions.get(0)));
            legs.add(new StreamingFlightSearchRequestLeg(pair[1], pair[0], dates.get(1), flexOptions.get(1)));
        } else if (!airports.isEmpty() && airports.size() == dates.size()) {
            for (int i = 0; i < airports.size(); i++) {
                FlightSearchAirportParams[] pair = airports.get(i);
                legs.add(new StreamingFlightSearchRequestLeg(pair[0], pair[1], dates.get(i), flexOptions.get(i)));
            }
        } else {
            // This happens, for example, with no airports segment, or with two airports segments
            // and three dates.
            return null;
        }

        // Without traveler segments, the search is for one adult; otherwise buildSafe receives the
        // single-adult params as its fallback.
        PtcParams ptcParams = ptcBuilder == null ? PtcParams.singleAdult() : ptcBuilder.buildSafe(PtcParams.singleAdult());

        return new StreamingFlightSearchRequest(
                ptcParams,
                cabinClass,
                legs,
                encodedInitialFilterState,
                SearchPageType.FRONT_DOOR
        );
    }

    public String getResultId() {
        return resultId;
    }
}
