/*
 * Runs the flight date selector inline with only a price calendar page, stored under the calendar
 * key and shown without a pager adapter. It tracks as the inline search event, animates the graph
 * unless the flex-date modal flag is on, and tells a DatesChangedListener after each start or end
 * selection. Done hands the current dates as LocalDates to an OnDoneListener, and resetDates
 * restores the dates the selector opened with.
 */
package com.pelratra.android.dateselector.flights;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption;
import com.pelratra.android.dateselector.BaseDateSelectorFragment2;
import com.pelratra.android.dateselector.DateSelectorDateUtils;
import com.pelratra.android.dateselector.flights.pricecalendar.PriceCalendarFragmentViewModel;
import com.pelratra.android.tracking.pagetypes.VsPageType;

import java.time.LocalDate;

import java.util.LinkedHashMap;

public class InlineDateSelectorViewModel extends FlightDateSelectorViewModel {

    /**
     * Must be set before onDoneClicked runs, which calls it directly.
     */
    private OnDoneListener onDoneCallback;
    /**
     * Optional; triggerDatesChanged skips the call when it is null.
     */
    private DatesChangedListener datesChangedCallback;

    public InlineDateSelectorViewModel(FlightDateSelectorParameters parameters) {
        super(parameters, VsPageType.FLIGHT_SEARCH_INLINE);
    }

    public InlineDateSelectorViewModel(int selectedPage, long startDate, long endDate, long originalStartDate, long originalEndDate, boolean singleDateSelection, @NonNull FlightDateSelectorParameters parameters, @NonNull DatePickerFlexibleDateOption startDatePickerFlexibleDateOption, @NonNull DatePickerFlexibleDateOption endDatePickerFlexibleDateOption, VsPageType calendarEvent) {
        super(selectedPage, startDate, endDate, originalStartDate, originalEndDate, singleDateSelection, parameters, startDatePickerFlexibleDateOption, endDatePickerFlexibleDateOption, calendarEvent);
    }

    @Override
    protected FragmentStatePagerAdapter createFragmentAdapter(FragmentManager fragmentManager) {
        // Only the price calendar page is shown, so there is no pager adapter
        return null;
    }

    @Override
    protected LinkedHashMap<Integer, BaseDateSelectorFragment2> createFragmentViewModels() {
        LinkedHashMap<Integer, BaseDateSelectorFragment2> fragmentViewModels = new LinkedHashMap<>();
        // The price page is created at position 0 and stored under PAGE_CALENDAR, so lookups by
        // PAGE_CALENDAR such as resetDates find it.
        fragmentViewModels.put(PAGE_CALENDAR, createPriceCalendarViewModel(PAGE_CALENDAR));
        return fragmentViewModels;
    }

    @Override
    protected PriceCalendarFragmentViewModel createPriceCalendarViewModel(int position) {
        // The parent fills in the dates and journey; only the animation flag is added here.
        PriceCalendarFragmentViewModel fragmentViewModel = super.createPriceCalendarViewModel(position);
        fragmentViewModel.setGraphAnimateToTop(shouldAnimateGraph());
        return fragmentViewModel;
    }

    @Override
    public void onDoneClicked(@NonNull View view) {
        trackCalendarApplied();
        // Tracks first, then converts the epoch-millisecond dates to LocalDate for the listener.
        onDoneCallback.onDone(DateSelectorDateUtils.localDateFromEpochMillis(startDate), DateSelectorDateUtils.localDateFromEpochMillis(endDate), view);
    }

    @Override
    public void onEndDateSelected(BaseDateSelectorFragment2 fragment, LocalDate date) {
        // Super runs first so startDate and endDate already hold the new selection when the
        // listener reads them.
        super.onEndDateSelected(fragment, date);
        triggerDatesChanged();
    }

    @Override
    public void onStartDateSelected(BaseDateSelectorFragment2 fragmentViewModel, LocalDate date) {
        super.onStartDateSelected(fragmentViewModel, date);
        triggerDatesChanged();
    }

    /**
     * Pushes the original dates into the page and into this model, departure before return; with
     * no page under PAGE_CALENDAR it does nothing.
     */
    public void resetDates() {
        BaseDateSelectorFragment2 calendarViewModel = fragmentViewModels.get(PAGE_CALENDAR);
        if (calendarViewModel != null) {
            calendarViewModel.onDepartureUpdated(originalStartDate);
            setStartDate(originalStartDate);
            calendarViewModel.onReturnUpdated(originalEndDate);
            setEndDate(originalEndDate);
        }
    }

    private boolean shouldAnimateGraph() {
        // The graph animates to the top only while the flex-date modal feature flag is off.
        return !org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Flex_Date_Modal();
    }

    public void setDatesChangedCallback(DatesChangedListener datesChangedCallback) {
        this.datesChangedCallback = datesChangedCallback;
    }

    public void setOnDoneCallback(OnDoneListener onDoneCallback) {
        this.onDoneCallback = onDoneCallback;
    }

    private void triggerDatesChanged() {
        // Read into a local so the null check and the call use the same listener.
        final DatesChangedListener datesChangedListener = datesChangedCallback;
        if (datesChangedListener != null) {
            datesChangedListener.onDatesChanged(startDate, endDate);
        }
    }

    public interface OnDoneListener {
        void onDone(LocalDate departureDate, LocalDate returnDate, View view);
    }

    public interface DatesChangedListener {
        /**
         * Dates arrive as the epoch-millisecond longs held by the model, not as LocalDate.
         */
        void onDatesChanged(long startDate, long endDate);
    }
}
