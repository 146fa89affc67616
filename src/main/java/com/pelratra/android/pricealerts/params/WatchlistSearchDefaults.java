/*
 * Supplies starting values for the watchlist alert forms by reading the last submitted search from
 * SearchParamsStore and falling back to fixed values or Smarty defaults. Date getters clamp the
 * stored date to a floor derived from today. The return and checkout getters build on the depart
 * and checkin getters, so the second date never falls before the first. Every store read uses the
 * SUBMITTED_REQUEST source, flight values included, and a momondo-only helper adjusts dialog list
 * row padding.
 */
package com.pelratra.android.pricealerts.params;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.pricealerts.model.CabinClass;
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams;
import com.pelratra.android.search.hotels.model.HotelsPTCData;
import com.pelratra.android.smarty.model.SmartyDefaults;
import com.pelratra.android.smarty.model.SmartyResultCity;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;
import com.pelratra.android.streamingsearch.params.HotelDatePolicy;
import com.pelratra.android.streamingsearch.params.SearchParamsStore;
import com.pelratra.android.streamingsearch.params.ptc.PtcParams;
import com.pelratra.android.swoodoo.R;

import java.time.LocalDate;

import java.util.ArrayList;

public class WatchlistSearchDefaults {

    private static final int DEFAULT_TRAVELERS_COUNT = 1;

    private static final com.pelratra.android.search.cabin.CabinClass DEFAULT_CABIN_CLASS = com.pelratra.android.search.cabin.CabinClass.ECONOMY;

    /**
     * Throwing, rather than only hiding the constructor, stops instances being made even through
     * reflection.
     */
    private WatchlistSearchDefaults() {
        throw new AssertionError("static methods only");
    }

    /**
     * Tomorrow is the floor, and a stored date wins only if strictly later: with today the 10th, a
     * stored 9th gives the 11th and a stored 15th gives the 15th.
     */
    public static LocalDate getDefaultCheckinDate(Context context) {
        LocalDate minCheckInDate = LocalDate.now().plusDays(1);
        LocalDate checkInDate = SearchParamsStore.getHotelCheckinDate(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, minCheckInDate);

        if (checkInDate.isAfter(minCheckInDate)) {
            return checkInDate;
        }
        return minCheckInDate;
    }

    /**
     * The floor is the default checkin plus one day, so checkout always comes after checkin: with
     * checkin the 11th, a stored checkout of the 11th becomes the 12th.
     */
    public static LocalDate getDefaultCheckoutDate(Context context) {
        LocalDate minCheckoutDate = getDefaultCheckinDate(context).plusDays(1);
        LocalDate checkInDate = SearchParamsStore.getHotelCheckoutDate(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, minCheckoutDate);

        if (checkInDate.isAfter(minCheckoutDate)) {
            return checkInDate;
        }
        return minCheckoutDate;
    }

    public static PtcParams getDefaultTravelersPtcParam(Context context) {
        // If no travellers are stored, one adult is used.
        PtcParams fallbackPtcParams = PtcParams.withAdultsCount(DEFAULT_TRAVELERS_COUNT);
        return SearchParamsStore.getFlightPtcParams(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, fallbackPtcParams);
    }

    /**
     * Reads the search cabin class, economy if none is stored, and converts it to the price alert
     * model's CabinClass.
     */
    public static CabinClass getDefaultCabinClass(Context context) {
        com.pelratra.android.search.cabin.CabinClass courierFlightCabinClass = SearchParamsStore.getFlightCabinClass(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, DEFAULT_CABIN_CLASS);
        return CabinClass.fromFlightCabinClass(courierFlightCabinClass);
    }

    /**
     * A stored destination is used only when it exists and has a non-empty airport code; otherwise
     * the Smarty default destination is returned.
     */
    public static FlightSearchAirportParams getDefaultDestination(Context context) {
        FlightSearchAirportParams destination = FlightSearchAirportParams.FlightSearchAirportParamsBuilder.buildFrom(SmartyDefaults.defaultDestination(context));

        FlightSearchAirportParams lastDestination = SearchParamsStore.getFlightDestination(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, null);
        if (lastDestination != null && !TextUtils.isEmpty(lastDestination.getAirportCode())) {
            destination = lastDestination;
        }
        return destination;
    }

    public static LocalDate getDefaultDepartDate(Context context) {
        LocalDate minDepartDate = LocalDate.now().plusDays(1);

        LocalDate depDate = SearchParamsStore.getFlightDepartureDate(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, minDepartDate);
        //validate the date isn't in the past
        if (depDate.isAfter(minDepartDate)) {
            return depDate;
        }
        return minDepartDate;
    }

    /**
     * The floor is the default depart date itself, so a same-day return is allowed: with departure
     * on the 11th, a stored return of the 8th becomes the 11th.
     */
    public static LocalDate getDefaultReturnDate(Context context) {
        LocalDate defaultDepartDate = getDefaultDepartDate(context);
        LocalDate minReturnDate = defaultDepartDate;
        LocalDate returnDate = SearchParamsStore.getFlightReturnDate(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, minReturnDate);

        if (returnDate.isAfter(minReturnDate)) {
            return returnDate;
        }
        return minReturnDate;
    }

    public static FlightSearchAirportParams getDefaultOrigin(Context context) {
        FlightSearchAirportParams defaultValue = FlightSearchAirportParams.FlightSearchAirportParamsBuilder.buildFrom(SmartyDefaults.defaultOrigin(context));
        // Unlike the destination getter, the stored origin is returned without an airport-code
        // check; the Smarty default is used only as the store's fallback.
        return SearchParamsStore.getFlightOrigin(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, defaultValue);
    }

    public static HotelsPTCData getDefaultHotelsPtcData(Context context) {
        // Each count falls back to -1 when nothing is stored; the raw counts and an empty
        // child-age list then go through ensureConsistentState before being returned.
        int adults = SearchParamsStore.getHotelAdults(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, -1);
        int children = SearchParamsStore.getHotelChildren(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, -1);
        int rooms = SearchParamsStore.getHotelNumRooms(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, -1);
        return new HotelsPTCData(rooms, adults, children, new ArrayList<>()).ensureConsistentState();
    }

    /**
     * Uses the policy's earliest date when it is later than today; otherwise tomorrow, so a policy
     * date equal to today also yields tomorrow.
     */
    public static LocalDate getEarliestAllowedDateForHotel() {
        LocalDate startDate = HotelDatePolicy.getEarliestDateAllowed();
        LocalDate now = LocalDate.now();
        if (startDate.isAfter(now)) {
            return startDate;
        } else {
            return now.plusDays(1);
        }
    }

    public static HotelSearchLocationParams getDefaultLocation(Context context) {
        SmartyResultCity city = SmartyDefaults.defaultCity(context);
        // The Smarty default city is built up front and replaced only by a stored location that
        // has a non-empty city id.
        HotelSearchLocationParams defaultLocation = new HotelSearchLocationParams.HotelSearchLocationParamsBuilder().setFrom(city, true).build();

        HotelSearchLocationParams lastSearchedLoc = SearchParamsStore.getHotelLocation(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, null);
        if (lastSearchedLoc != null && !TextUtils.isEmpty(lastSearchedLoc.getCityId())) {
            defaultLocation = lastSearchedLoc;
        }
        return defaultLocation;
    }

    /**
     * Only on the momondo flavor: the first row hides its divider and gets edge padding on top,
     * the last row gets edge padding at the bottom, and other rows get regular vertical padding.
     * With listSize 1, row 0 gets edge padding on both ends. convertView must contain
     * R.id.divider; other flavors leave the row unchanged.
     */
    public static void adjustDividerAndPaddingIfMomondo(int position, int listSize, View convertView, TextView text) {
        if (org.koin.java.KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
            View divider = convertView.findViewById(R.id.divider);
            divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            int topPadding = divider.getContext().getResources().getDimensionPixelSize(position == 0 ? R.dimen.dialog_item_padding_vertical_edge :
                    R.dimen.dialog_item_padding_vertical);
            int bottomPadding = divider.getContext().getResources().getDimensionPixelSize(position == listSize - 1 ? R.dimen.dialog_item_padding_vertical_edge :
                    R.dimen.dialog_item_padding_vertical);
            int regularPadding = divider.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_item_padding_side);
            text.setPadding(regularPadding, topPadding, regularPadding, bottomPadding);
        }
    }

}
