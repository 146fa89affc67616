/*
 * Builds car, flight and hotel search requests from a trip's start and end timestamps plus
 * locations taken from stored search parameters. Each location starts from a SmartyDefaults value,
 * which a submitted request may override and the live store for that search type may override
 * again. Dates before today are raised to today, and a same-day range is widened by one day. Car
 * and flight requests are made by formatting a URL on the app domain and handing it to the
 * matching URL parser, while the hotel request is built directly.
 */
package com.pelratra.android.trips.util;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.deeplink.CarSearchUrlParser;
import com.pelratra.android.deeplink.FlightSearchRequestBuilder;
import com.pelratra.android.frontdoor.UIStaysSearchRequest;
import com.pelratra.android.search.common.model.SearchPageType;
import com.pelratra.android.search.hotels.model.HotelResultSource;
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.search.hotels.model.HotelsDatesData;
import com.pelratra.android.search.hotels.model.HotelsPTCData;
import com.pelratra.android.smarty.model.SmartyDefaults;
import com.pelratra.android.smarty.model.SmartyResultAirport;
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams;
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.params.SearchParamsStore;
import com.pelratra.android.trips.util.TripDateUtils;
import com.pelratra.android.trips.models.details.TripDetails;

import java.time.LocalDate;

import java.util.ArrayList;

/**
 * Utility class for creating search requests from data that is included in a trip.
 */
public class TripsSearchRequests {

    /**
     * Arguments fill in as domain, path, two location codes, then start and end dates in
     * LocalDate.toString form (yyyy-MM-dd).
     */
    private static final String FLIGHT_URL_FORMAT = "https://%1$s%2$s/%3$s-%4$s/%5$s/%6$s";
    private static final String HOTEL_CAR_URL_FORMAT = "https://%1$s%2$s/%3$s-%4$s/%5$s/%6$s";

    /**
     * Car locations get a one-letter marker before the value: "a" for an airport code and "c" for
     * a city id.
     */
    private static final String CAR_AIRPORT_FORMAT = "a%1$s";
    private static final String CAR_CITY_FORMAT = "c%1$s";

    @NonNull
    public static StreamingCarSearchRequest createCarSearchRequest(@NonNull Context context, @NonNull TripDetails tripDetails) {
        long tripStartTimestamp = tripDetails.getStartTimestamp();
        long tripEndTimestamp = tripDetails.getEndTimestamp();

        CarSearchLocationParams defaultParams = CarSearchLocationParams.CarSearchLocationParamsBuilder.buildFrom(getDefaultDestination(context));
        // Order matters because the live store lookup gets the submitted-request result as its
        // fallback. A live value therefore wins, and the default survives only when neither store
        // has one.
        CarSearchLocationParams params = SearchParamsStore.getCarPickupLocation(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, defaultParams);
        params = SearchParamsStore.getCarPickupLocation(context, SearchParamsStore.HotelDateSource.LIVE_STORE_CARS, params);

        LocalDate startDate = getDateFromTimestamp(tripStartTimestamp);
        LocalDate endDate = getDateFromTimestamp(tripEndTimestamp);
        // If both ends land on the same day, including when both were raised to today, the end
        // moves one day later so the search is never zero-length.
        if (startDate.isEqual(endDate)) {
            endDate = endDate.plusDays(1);
        }

        // The first location slot takes getSearchFormSecondary and the second takes the marked
        // airport or city id from getCarValidLocationId.
        String url = getUrl("/cars", params.getSearchFormSecondary(), getCarValidLocationId(params), startDate, endDate);

        return new CarSearchUrlParser(Uri.parse(url)).buildRequest();
    }

    @NonNull
    public static StreamingFlightSearchRequest createFlightSearchRequest(@NonNull Context context, @NonNull TripDetails tripDetails) {
        long tripStartTimestampInSeconds = tripDetails.getStartTimestamp();
        long tripEndTimestampInSeconds = tripDetails.getEndTimestamp();

        String url;

        FlightSearchAirportParams defaultOriginPrimary = FlightSearchAirportParams.FlightSearchAirportParamsBuilder.buildFrom(getDefaultOrigin(context));
        // Origin and destination are layered separately, each with its own SmartyDefaults
        // fallback, in the same order as for cars.
        FlightSearchAirportParams originPrimary = SearchParamsStore.getFlightOrigin(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, defaultOriginPrimary);
        originPrimary = SearchParamsStore.getFlightOrigin(context, SearchParamsStore.HotelDateSource.LIVE_STORE_FLIGHTS, originPrimary);

        FlightSearchAirportParams defaultDestinationPrimary = FlightSearchAirportParams.FlightSearchAirportParamsBuilder.buildFrom(getDefaultDestination(context));
        FlightSearchAirportParams destinationPrimary = SearchParamsStore.getFlightDestination(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, defaultDestinationPrimary);
        destinationPrimary = SearchParamsStore.getFlightDestination(context, SearchParamsStore.HotelDateSource.LIVE_STORE_FLIGHTS, destinationPrimary);

        LocalDate startDate = getDateFromTimestamp(tripStartTimestampInSeconds);
        LocalDate endDate = getDateFromTimestamp(tripEndTimestampInSeconds);
        if (endDate.isEqual(startDate)) {
            endDate = endDate.plusDays(1);
        }

        // The domain is fetched from ApplicationSettings through Koin on each call, so it follows
        // the current setting.
        url = String.format(FLIGHT_URL_FORMAT,
                org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getDomain(),
                "/flights",
                originPrimary.getDestinationCode(),
                destinationPrimary.getDestinationCode(),
                startDate.toString(), endDate.toString()
        );

        return new FlightSearchRequestBuilder(Uri.parse(url)).buildRequest();
    }

    @NonNull
    public static HotelSearchRequest createHotelSearchRequest(@NonNull Context context, @NonNull TripDetails tripDetails) {
        long tripStartTimestamp = tripDetails.getStartTimestamp();
        long tripEndTimestamp = tripDetails.getEndTimestamp();

        String hotelId = null;
        HotelSearchLocationParams defaultParams = new HotelSearchLocationParams.HotelSearchLocationParamsBuilder()
                .setFrom(getDefaultDestination(context), true)
                .build();
        HotelSearchLocationParams params = SearchParamsStore.getHotelLocation(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, defaultParams);
        params = SearchParamsStore.getHotelLocation(context, SearchParamsStore.HotelDateSource.LIVE_STORE_HOTELS, params);
        // A stored hotel id is moved out of the location params into the separate hotelId
        // argument. The params are then rebuilt without it, so the request carries the id only
        // once.
        if (params.getHotelId() != null) {
            hotelId = params.getHotelId();
            params = new HotelSearchLocationParams.HotelSearchLocationParamsBuilder()
                    .setFrom(params)
                    .setHotelId(null)
                    .build();
        }

        LocalDate startDate = getDateFromTimestamp(tripStartTimestamp);
        LocalDate endDate = getDateFromTimestamp(tripEndTimestamp);
        if (startDate.isEqual(endDate)) {
            endDate = endDate.plusDays(1);
        }

        HotelsDatesData defaultDates = new HotelsDatesData(startDate, endDate).ensureConsistentState();

        HotelsPTCData defaultOccupancy = new HotelsPTCData(1, 1, 0, new ArrayList<>());

        boolean addDefaultAlerts = true;
        boolean addDefaultSorts = true;
        HotelResultSource resultSource = HotelResultSource.USER;

        // The request is marked as user-sourced from the front door, with default alerts and sorts
        // turned on.
        return new UIStaysSearchRequest(defaultDates, params, defaultOccupancy, null, addDefaultAlerts, addDefaultSorts, hotelId, resultSource, SearchPageType.FRONT_DOOR);
    }

    @Nullable
    private static String getCarValidLocationId(@NonNull CarSearchLocationParams params) {
        // Prefers a non-empty airport code and otherwise falls back to the city id. For example,
        // airport "ABC" gives "aABC" and city id "42" gives "c42".
        if (!StringUtils.isEmpty(params.getAirportCode())) {
            return String.format(CAR_AIRPORT_FORMAT, params.getAirportCode());
        }
        return String.format(CAR_CITY_FORMAT, params.getCityId());
    }

    @NonNull
    private static LocalDate getDateFromTimestamp(long timestampInSeconds) {
        LocalDate givenDate = TripDateUtils.parseLocalDate(timestampInSeconds);
        return givenDate.isBefore(LocalDate.now()) ? LocalDate.now() : givenDate;
    }

    @Nullable
    private static SmartyResultAirport getDefaultDestination(@NonNull Context context) {
        return SmartyDefaults.defaultDestination(context);
    }

    @Nullable
    private static SmartyResultAirport getDefaultOrigin(@NonNull Context context) {
        return SmartyDefaults.defaultOrigin(context);
    }

    /**
     * Shares the layout of FLIGHT_URL_FORMAT; the car builder calls it with the "/cars" path.
     */
    private static String getUrl(String baseUrl, String iata1, @Nullable String iata2, LocalDate startLocalDate, LocalDate endLocalDate) {
        return String.format(HOTEL_CAR_URL_FORMAT,
                org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).getDomain(),
                baseUrl,
                iata1,
                iata2,
                startLocalDate.toString(), endLocalDate.toString()
        );
    }

}
