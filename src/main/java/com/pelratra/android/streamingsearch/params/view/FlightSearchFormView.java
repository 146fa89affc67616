/*
 * Declares how a flight search form view is told its state: a full refresh through updateUi and
 * narrower updates for origin, destination, swap button, dates, multi-city rows, and passenger and
 * cabin options. updateUi takes the values of those narrower updates together, with passenger
 * counts passed as one PtcParams.
 */
package com.pelratra.android.streamingsearch.params.view;

import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption;
import com.pelratra.android.search.cabin.CabinClass;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg;
import com.pelratra.android.streamingsearch.params.FlightSearchTab;
import com.pelratra.android.streamingsearch.params.ptc.PtcParams;

import org.jetbrains.annotations.NotNull;

import java.time.LocalDate;

import java.util.List;

public interface FlightSearchFormView {

    void applyPageType(@NotNull FlightSearchTab flightSearchTab);

    /**
     * Gives the implementation the old and new tab together with the airports and multi-city legs,
     * so it has the data for the tab being switched to.
     */
    void showHidePageSpecificViews(
            @NotNull FlightSearchTab oldFlightSearchTab,
            @NotNull FlightSearchTab newFlightSearchTab,
            @NotNull FlightSearchAirportParams origin,
            @NotNull FlightSearchAirportParams destination,
            @NotNull List<StreamingFlightSearchRequestLeg.Builder> multiCityLegs,
            boolean animate);

    void updateUi(
            @NotNull FlightSearchTab flightSearchTab,
            @NotNull FlightSearchAirportParams origin,
            @NotNull FlightSearchAirportParams destination,
            @NotNull LocalDate departureDate,
            DatePickerFlexibleDateOption departureDateFlexibleOption,
            LocalDate returnDate,
            DatePickerFlexibleDateOption returnDateFlexibleOption,
            @NotNull PtcParams ptcParams,
            @NotNull CabinClass cabinClass,
            @NotNull List<StreamingFlightSearchRequestLeg.Builder> multiCityLegs);

    void updateOrigin(@NotNull FlightSearchAirportParams origin, boolean resetError);

    void updateDestination(@NotNull FlightSearchAirportParams destination, boolean resetError);

    /**
     * Takes the tab along with both airports, so the swap button's state can depend on the search
     * tab.
     */
    void updateSwapButton(
            @NotNull FlightSearchTab flightSearchTab,
            @NotNull FlightSearchAirportParams origin,
            @NotNull FlightSearchAirportParams destination);

    void updateDates(
            @NotNull FlightSearchTab flightSearchTab,
            @NotNull LocalDate departureDate,
            DatePickerFlexibleDateOption departureDateFlexibleOption,
            LocalDate returnDate,
            DatePickerFlexibleDateOption returnDateFlexibleOption);

    /**
     * Both multi-city updates receive leg builders, not built legs; the two differ by name only in
     * auto-scrolling.
     */
    void updateAllMultiCityRowsAutoScroll(@NotNull List<StreamingFlightSearchRequestLeg.Builder> multiCityLegs);

    void updateAllMultiCityRows(@NotNull List<StreamingFlightSearchRequestLeg.Builder> multiCityLegs);

    void updateSearchOptions(@NotNull PtcParams ptcParams, @NotNull CabinClass cabinClass);

}
