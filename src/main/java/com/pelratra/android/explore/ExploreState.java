/*
 * Holds the explore screen's mutable session state. This covers the query it started from, the
 * selected date range and flex options, the date mode, the chosen origin airport, the last
 * successful UI result with its filter state, and any fatal error with its dialog flag. The state
 * is seeded from an ExploreQuery, updated through setters and setResponse, and saved and restored
 * as a Parcelable. Date formatting is delegated to ExploreDateFormatter.
 */
package com.pelratra.android.explore;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.pelratra.android.common.data.explore.ExploreRequest;
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption;
import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.explore.model.ExplorePlace;
import com.pelratra.android.explore.model.ExploreStopsOption;
import com.pelratra.android.explore.net.ExploreDateMode;
import com.pelratra.android.explore.net.ExploreErrorType;
import com.pelratra.android.explore.net.ExploreQuery;
import com.pelratra.android.explore.net.ExploreUIState;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;

import java.time.LocalDate;

public class ExploreState implements Parcelable {

    /**
     * The selectable window runs from the construction day to eleven months later. Both bounds are
     * saved in the parcel, so a restored state keeps its original window instead of recomputing
     * it.
     */
    private final LocalDate earliestFirstMonth;
    private final LocalDate latestLastMonth;
    private ExploreQuery query;
    private ExploreUIState.Success uiState;
    private ExploreErrorType fatal;
    private boolean errorDialogAlreadyShown;
    private FlightSearchAirportParams selectedAirportParams;

    private LocalDate selectedFirstDate;
    private DatePickerFlexibleDateOption departureFlex;
    private LocalDate selectedLastDate;
    private DatePickerFlexibleDateOption returnFlex;
    private ExploreDateMode datesMode;
    private ExploreFilterState filterState;

    /**
     * The selected dates, flex options and date mode start as copies of the query's values.
     * Response, filter and airport stay null until setResponse or setSelectedAirportParams runs.
     */
    public ExploreState(final ExploreQuery query) {
        fatal = null;
        errorDialogAlreadyShown = false;

        this.query = query;

        this.earliestFirstMonth = LocalDate.now();
        this.latestLastMonth = earliestFirstMonth.plusMonths(11);

        this.selectedFirstDate = query.getFirstDate();
        this.selectedLastDate = query.getLastDate();
        this.departureFlex = query.getDepartureFlex();
        this.returnFlex = query.getReturnFlex();
        this.datesMode = query.getDatesMode();

        this.selectedAirportParams = null;

        this.uiState = null;
        this.filterState = null;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Any field added or reordered
     * must change both places together, or every later read gets the wrong value.
     */
    private ExploreState(Parcel in) {
        this.fatal = ParcelUtils.readEnum(in, ExploreErrorType.class);
        this.errorDialogAlreadyShown = ParcelUtils.readBoolean(in);
        this.query = ParcelUtils.readParcelable(in, ExploreQuery.CREATOR);

        this.earliestFirstMonth = ParcelUtils.readLocalDate(in);
        this.latestLastMonth = ParcelUtils.readLocalDate(in);
        this.selectedFirstDate = ParcelUtils.readLocalDate(in);
        this.departureFlex = ParcelUtils.readEnum(in, DatePickerFlexibleDateOption.class);
        this.selectedLastDate = ParcelUtils.readLocalDate(in);
        this.returnFlex = ParcelUtils.readEnum(in, DatePickerFlexibleDateOption.class);
        this.datesMode = ParcelUtils.readEnum(in, ExploreDateMode.class);

        this.selectedAirportParams = ParcelUtils.readParcelable(in, FlightSearchAirportParams.CREATOR);
        this.uiState = ParcelUtils.readParcelable(in, ExploreUIState.Success.CREATOR);
        this.filterState = ParcelUtils.readParcelable(in, ExploreFilterState.CREATOR);
    }

    public ExploreDateMode getDatesMode() {
        return datesMode;
    }

    public DatePickerFlexibleDateOption getDepartureFlex() {
        return departureFlex;
    }

    public LocalDate getEarliestFirstMonth() {
        return earliestFirstMonth;
    }

    public ExploreErrorType getFatal() {
        return fatal;
    }

    public ExploreFilterState getFilterState() {
        return filterState;
    }

    public String getFormattedDateString(final Context context) {
        return ExploreDateFormatter.getFormattedDateString(context, datesMode, selectedFirstDate, departureFlex, selectedLastDate, returnFlex);
    }

    public LocalDate getLatestLastMonth() {
        return latestLastMonth;
    }

    public ExploreQuery getQuery() {
        return query;
    }

    public DatePickerFlexibleDateOption getReturnFlex() {
        return returnFlex;
    }

    public FlightSearchAirportParams getSelectedAirportParams() {
        return selectedAirportParams;
    }

    public LocalDate getSelectedFirstDate() {
        return selectedFirstDate;
    }

    public LocalDate getSelectedLastDate() {
        return selectedLastDate;
    }

    /**
     * Returns null until the first setResponse call.
     */
    public ExploreUIState getUIState() {
        return uiState;
    }

    public boolean isErrorDialogAlreadyShown() {
        return errorDialogAlreadyShown;
    }

    public boolean isFatalError() {
        return fatal != null;
    }

    /**
     * True unless the selection equals the full window exactly. Because the lower bound is the
     * construction day and not a month start, a first date moved to another day of the same month
     * already counts as incomplete.
     */
    public boolean isSelectedDateRangeIncomplete() {
        return !(selectedFirstDate.equals(earliestFirstMonth) && selectedLastDate.equals(latestLastMonth));
    }

    public void setDatesMode(final ExploreDateMode datesMode) {
        this.datesMode = datesMode;
    }

    public void setDepartureFlex(final DatePickerFlexibleDateOption departureFlex) {
        this.departureFlex = departureFlex;
    }

    public void setErrorDialogAlreadyShown(final boolean errorDialogAlreadyShown) {
        this.errorDialogAlreadyShown = errorDialogAlreadyShown;
    }

    /**
     * Null is rejected, since isFatalError treats null as "no error". Each new fatal error clears
     * the shown flag so its dialog is shown again.
     */
    public void setFatal(final ExploreErrorType fatal) {
        if (fatal == null) {
            throw new IllegalArgumentException("fatal should not be null");
        }
        this.fatal = fatal;
        this.errorDialogAlreadyShown = false;
    }

    /**
     * The previous stops choice is remembered before the filter state is replaced with the
     * response's own. The new filter state is then written to whenever stops were remembered or
     * params is non-null, so uiState.getFilterState() must not be null in those cases.
     */
    public void setResponse(final ExploreUIState.Success uiState, @Nullable final ExploreRequest params) {
        this.uiState = uiState;

        ExploreStopsOption stops = null;
        if (filterState != null) {
            stops = filterState.getSelectedStops();
        }
        filterState = uiState.getFilterState();
        if (stops != null) {
            filterState.setSelectedStops(stops);
        }
        // When params is present, its stops value always overwrites the remembered one: isNonStop
        // true gives NONSTOP and false gives ANY. Budget and duration only override when they are
        // non-null.
        if (params != null) {
            if (params.getBudget() != null) {
                filterState.setSelectedPrice(params.getBudget());
            }
            if (params.getFlightDuration() != null) {
                filterState.setSelectedFlightLength(params.getFlightDuration());
            }
            final ExploreStopsOption newStops = params.isNonStop() ? ExploreStopsOption.NONSTOP : ExploreStopsOption.ANY;
            filterState.setSelectedStops(newStops);
        }

        final ExplorePlace explorePlace = uiState.getOrigin();
        // The name is used as the display name when present, otherwise the short name. The short
        // name also serves as the airport code and primary form text. A null origin leaves the
        // previous airport selection unchanged.
        if (explorePlace != null) {
            selectedAirportParams = new FlightSearchAirportParams.FlightSearchAirportParamsBuilder()
                    .setDisplayName(explorePlace.getName() != null ? explorePlace.getName() : explorePlace.getShortName())
                    .setSearchFormPrimary(explorePlace.getShortName())
                    .setSearchFormSecondary(explorePlace.getName())
                    .setAirportCode(explorePlace.getShortName())
                    .build();
        }
    }

    public void setReturnFlex(final DatePickerFlexibleDateOption returnFlex) {
        this.returnFlex = returnFlex;
    }

    public void setSelectedAirportParams(final FlightSearchAirportParams selectedAirportParams) {
        this.selectedAirportParams = selectedAirportParams;
    }

    public void setSelectedFirstDate(final LocalDate selectedFirstDate) {
        this.selectedFirstDate = selectedFirstDate;
    }

    public void setSelectedLastDate(final LocalDate selectedLastDate) {
        this.selectedLastDate = selectedLastDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeEnum(dest, this.fatal);
        ParcelUtils.writeBoolean(dest, this.errorDialogAlreadyShown);
        ParcelUtils.writeParcelable(dest, this.query, flags);

        ParcelUtils.writeLocalDate(dest, this.earliestFirstMonth);
        ParcelUtils.writeLocalDate(dest, this.latestLastMonth);
        ParcelUtils.writeLocalDate(dest, this.selectedFirstDate);
        ParcelUtils.writeEnum(dest, this.departureFlex);
        ParcelUtils.writeLocalDate(dest, this.selectedLastDate);
        ParcelUtils.writeEnum(dest, this.returnFlex);
        ParcelUtils.writeEnum(dest, this.datesMode);

        ParcelUtils.writeParcelable(dest, this.selectedAirportParams, flags);
        ParcelUtils.writeParcelable(dest, this.uiState, flags);
        ParcelUtils.writeParcelable(dest, this.filterState, flags);
    }

    /**
     * Android uses this creator to rebuild the state from a Parcel through the private
     * constructor.
     */
    public static final Parcelable.Creator<ExploreState> CREATOR = new Parcelable.Creator<ExploreState>() {
        @Override
        public ExploreState createFromParcel(Parcel source) {
            return new ExploreState(source);
        }

        @Override
        public ExploreState[] newArray(int size) {
            return new ExploreState[size];
        }
    };
}
