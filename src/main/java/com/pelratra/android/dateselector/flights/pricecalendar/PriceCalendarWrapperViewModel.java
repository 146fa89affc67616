/*
 * Observable state for the price calendar wrapper, built around an InlineDateSelectorViewModel
 * whose current fragment view model is treated as a PriceCalendarFragmentViewModel. One
 * constructor takes existing state; the other builds the selector parameters from a streaming
 * flight search request. Bindable getters forward loader, error, content and return visibility to
 * that fragment view model. Changing the expanded flag also shows or hides calendar decorations,
 * which the alwaysShowDecorations flag can keep on.
 */
package com.pelratra.android.dateselector.flights.pricecalendar;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption;
import com.pelratra.android.common.widgets.CallToActionViewModel;
import com.pelratra.android.dateselector.LocalDateUtilsKt;
import com.pelratra.android.dateselector.calendar.net.FlightBuzzRequest;
import com.pelratra.android.dateselector.flights.FlightDateSelectorParameters;
import com.pelratra.android.dateselector.flights.InlineDateSelectorViewModel;
import com.pelratra.android.dateselector.pricecalendar.PriceCalendarViewModel;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;

import java.time.LocalDate;

import java.util.ArrayList;

public class PriceCalendarWrapperViewModel extends BaseObservable {

    private InlineDateSelectorViewModel viewModel;

    private boolean expanded;
    private boolean alwaysShowDecorations;

    /**
     * The done listener is attached before the selector is stored, so selections reach it from the
     * start.
     */
    public PriceCalendarWrapperViewModel(boolean expanded, boolean alwaysShowDecorations, InlineDateSelectorViewModel viewModel, InlineDateSelectorViewModel.OnDoneListener onDone) {
        viewModel.setOnDoneCallback(onDone);
        this.viewModel = viewModel;
        this.expanded = expanded;
        this.alwaysShowDecorations = alwaysShowDecorations;
    }

    public PriceCalendarWrapperViewModel(StreamingFlightSearchRequest searchRequest, String searchId, InlineDateSelectorViewModel.OnDoneListener onDone) {
        final String originAirportCode = searchRequest.getOrigin().getAirportCode();
        final String destinationAirportCode = searchRequest.getDestination().getAirportCode();
        final boolean isOneWayTrip = searchRequest.getTripType() == StreamingFlightSearchRequest.TripType.ONEWAY;
        // Multi-city trips get no FlightBuzzRequest; the parameters receive null instead.
        final FlightBuzzRequest flightBuzzRequest = (searchRequest.getTripType() != StreamingFlightSearchRequest.TripType.MULTICITY)
                ? new FlightBuzzRequest(originAirportCode, destinationAirportCode, isOneWayTrip)
                : null;
        // Without a return date the range ends one day after departure, e.g. a 10th departure
        // gives an 11th end date.
        final LocalDate endDate = (searchRequest.getReturnDate() != null) ? searchRequest.getReturnDate() : searchRequest.getDepartureDate().plusDays(1);
        InlineDateSelectorViewModel viewModel = new InlineDateSelectorViewModel(new FlightDateSelectorParameters(
                LocalDateUtilsKt.epochMillisFromLocalDate(searchRequest.getDepartureDate()),
                LocalDateUtilsKt.epochMillisFromLocalDate(endDate),
                originAirportCode,
                destinationAirportCode,
                0,
                isOneWayTrip,
                -1,
                searchRequest.getTripType() == StreamingFlightSearchRequest.TripType.MULTICITY,
                true,
                searchId,
                flightBuzzRequest,
                DatePickerFlexibleDateOption.EXACT,
                DatePickerFlexibleDateOption.EXACT,
                null,
                null,
                searchRequest.getTripType().toPageType().getVestigoKey()
        ));
        viewModel.setOnDoneCallback(onDone);
        this.viewModel = viewModel;
        // alwaysShowDecorations keeps its default of false on this path.
        this.expanded = false;
    }

    public int getContentGravity() {
        return getPriceCalendarFragmentViewModel().getContentGravity();
    }

    /**
     * Casts the selector's current fragment view model, so it must be a
     * PriceCalendarFragmentViewModel.
     */
    public PriceCalendarFragmentViewModel getPriceCalendarFragmentViewModel() {
        return (PriceCalendarFragmentViewModel) viewModel.getCurrentFragmentViewModel();
    }

    public InlineDateSelectorViewModel getViewModel() {
        return viewModel;
    }

    public boolean isAlwaysShowDecorations() {
        return alwaysShowDecorations;
    }

    public boolean isContentGone() {
        return getPriceCalendarFragmentViewModel().isContentGone();
    }

    public boolean isErrorGone() {
        return getPriceCalendarFragmentViewModel().isErrorGone();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isLoaderGone() {
        return getPriceCalendarFragmentViewModel().isLoaderGone();
    }

    public boolean isReturnGone() {
        return getPriceCalendarFragmentViewModel().isReturnGone();
    }

    public void resetDates() {
        viewModel.resetDates();
    }


    public void setAlwaysShowDecorations(boolean alwaysShowDecorations) {
        this.alwaysShowDecorations = alwaysShowDecorations;
    }

    /**
     * Decorations are updated before the flag is stored.
     */
    public void setExpanded(boolean expanded) {
        showCalendarDecorations(expanded);
        this.expanded = expanded;
    }

    /**
     * The selector gets an empty list, and the calendar starts collapsed with decorations hidden
     * unless always shown.
     */
    public void setup(FragmentActivity fragmentActivity, FragmentManager childFragmentManager) {
        viewModel.setup(fragmentActivity, childFragmentManager, new ArrayList<>());
        setExpanded(false);
    }

    public void updatePriceCalendarFragmentViewModel(PriceCalendarFragmentViewModel priceCalendarFragmentViewModel) {
        viewModel.updateCurrentFragmentViewModel(priceCalendarFragmentViewModel);
    }

    /**
     * Decorations show when alwaysShowDecorations or show is true; for example false and true
     * gives true, false and false gives false.
     */
    private void showCalendarDecorations(boolean show) {
        boolean showDecorations = (alwaysShowDecorations || show);

        final PriceCalendarFragmentViewModel fragmentViewModel = getPriceCalendarFragmentViewModel();
        fragmentViewModel.setShowInfoButton(showDecorations);
        fragmentViewModel.setShowInfoButton(showDecorations);
        showCalendarDecorations(fragmentViewModel.getDepartureCalendarViewModel(), showDecorations);

        final PriceCalendarFragmentViewModel.Journey journey = getPriceCalendarFragmentViewModel().getJourney();
        // The return calendar is only touched when a journey exists, and shows decorations only
        // for trips that are not one-way.
        if (journey != null) {
            showCalendarDecorations(fragmentViewModel.getReturnCalendarViewModel(), (showDecorations && !journey.isOneWay()));
        }
    }

    /**
     * Selection, title and month names share one flag; notifyDataSetChanged makes the adapter
     * redraw cells with it.
     */
    private void showCalendarDecorations(PriceCalendarViewModel priceCalendarViewModel, boolean show) {
        priceCalendarViewModel.setShowSelection(show);
        priceCalendarViewModel.setShowTitle(show);
        priceCalendarViewModel.setShowMonthNames(show);
        priceCalendarViewModel.getRecyclerViewAdapter().notifyDataSetChanged();
    }

    @Bindable
    public CallToActionViewModel getErrorViewModel() {
        return getPriceCalendarFragmentViewModel().getErrorViewModel();
    }
}
