/*
 * Backs the flight date selector's pager with up to two page view models, a plain calendar and a
 * price calendar, both built from one FlightDateSelectorParameters. createFragmentViewModels
 * builds a map of pages keyed by page constant, and FlightPagerAdapter reads the pages back from
 * that same map. Dates and flex options live in this object and are pushed into each page by the
 * update methods, while flex listeners on the calendar page write the user's choices back here. On
 * done, the current dates and flex options become the result intent, and trackCalendarApplied
 * reports prefilled values against selected ones.
 */
package com.pelratra.android.dateselector.flights;

import android.content.Intent;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelratra.android.appbase.tracking.vestigo.ComponentCategory;
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.dateselector.BaseDateSelectorFragment2;
import com.pelratra.android.dateselector.DatePickerResultIntents;
import com.pelratra.android.dateselector.DateSelectorViewModel;
import com.pelratra.android.dateselector.calendar.BaseCalendarViewModel;
import com.pelratra.android.dateselector.calendar.CalendarFragment;
import com.pelratra.android.dateselector.calendar.CalendarViewModelParameters;
import com.pelratra.android.dateselector.calendar.FlexDateOptionsViewModel;
import com.pelratra.android.dateselector.calendar.tracking.payload.DateSelectorVestigoPayload;
import com.pelratra.android.dateselector.flights.pricecalendar.PriceCalendarFragment;
import com.pelratra.android.dateselector.flights.pricecalendar.PriceCalendarFragmentViewModel;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.pagetypes.VsPageType;

import java.util.LinkedHashMap;

/**
 * Provides data for the {@link CalendarFragment} and {@link PriceCalendarFragment} in the date selector content view pager.
 */
public class FlightDateSelectorViewModel extends DateSelectorViewModel {

    /**
     * Page count when the price calendar is shown; getCount subtracts one to leave only the
     * calendar page.
     */
    private static final int ADAPTER_ITEMS_COUNT = 2;
    /**
     * Segment number meaning no particular segment; the price graph can appear only then.
     */
    private static final int NO_SEGMENT_NUMBER = -1;

    public static final int MAXIMUM_DAYS_SCOPE_ONE_YEAR = 365;
    public static final int PAGE_CALENDAR = 0;
    public static final int PAGE_PRICE_CALENDAR = 1;

    private String TAG = "FlightDateSelectorViewModel";

    /**
     * Tracking page type; it is the event sent by trackCalendarApplied and decides whether
     * getComponentId returns an id.
     */
    public VsPageType calendarEvent;

    @NonNull
    public FlightDateSelectorParameters parameters;

    public DatePickerFlexibleDateOption startDatePickerFlexibleDateOption;
    public DatePickerFlexibleDateOption endDatePickerFlexibleDateOption;

    /**
     * Takes the current dates and flex options from parameters and tracks as the front-door
     * search, unless the two-argument constructor overrides calendarEvent afterwards.
     */
    public FlightDateSelectorViewModel(@NonNull FlightDateSelectorParameters parameters) {
        super(parameters.getStartDate(), parameters.getEndDate());
        endDatePickerFlexibleDateOption = startDatePickerFlexibleDateOption = DatePickerFlexibleDateOption.EXACT;
        this.parameters = parameters;
        this.selectedPage = parameters.getSelectedPage();
        this.singleDateSelection = parameters.getSingleDateSelection();
        this.startDatePickerFlexibleDateOption = parameters.getDepartureFlex();
        this.endDatePickerFlexibleDateOption = parameters.getReturnFlex();
        this.calendarEvent = VsPageType.FLIGHT_SEARCH_FRONT_DOOR;
    }

    public FlightDateSelectorViewModel(@NonNull FlightDateSelectorParameters parameters, VsPageType calendarEvent) {
        this(parameters);
        this.calendarEvent = calendarEvent;
    }

    /**
     * Sets every piece of state explicitly instead of reading it from parameters, so the current
     * dates, original dates and flex options can differ from what parameters hold.
     */
    public FlightDateSelectorViewModel(int selectedPage, long startDate, long endDate, long originalStartDate,
                                       long originalEndDate, boolean singleDateSelection,
                                       @NonNull FlightDateSelectorParameters parameters,
                                       @NonNull DatePickerFlexibleDateOption startDatePickerFlexibleDateOption,
                                       @NonNull DatePickerFlexibleDateOption endDatePickerFlexibleDateOption,
                                       VsPageType calendarEvent) {
        super(selectedPage, startDate, endDate, originalStartDate, originalEndDate, singleDateSelection);
        this.parameters = parameters;
        this.startDatePickerFlexibleDateOption = startDatePickerFlexibleDateOption;
        this.endDatePickerFlexibleDateOption = endDatePickerFlexibleDateOption;
        this.calendarEvent = calendarEvent;
    }

    /**
     * View pager adapter for the calendar and price calendar pages.
     */
    private class FlightPagerAdapter extends FragmentStatePagerAdapter {

        public FlightPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // With a segment number set or the price graph disabled, the count is 1 and only the
            // calendar page exists.
            return shouldShowPriceGraph() ? ADAPTER_ITEMS_COUNT : ADAPTER_ITEMS_COUNT - 1;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter only asks for positions below getCount, so position 1 is
            // requested only when shouldShowPriceGraph holds, the same condition under which
            // createFragmentViewModels stores the price page; any other position yields the
            // calendar page.
            switch (position) {
                case PAGE_PRICE_CALENDAR: {
                    PriceCalendarFragmentViewModel fragmentViewModel =
                            (PriceCalendarFragmentViewModel) fragmentViewModels.get(PAGE_PRICE_CALENDAR);
                    return PriceCalendarFragment.newInstance(fragmentViewModel);
                }
                default: {
                    BaseCalendarViewModel fragmentViewModel = (BaseCalendarViewModel) fragmentViewModels.get(PAGE_CALENDAR);
                    return CalendarFragment.newInstance(fragmentViewModel);
                }
            }
        }
    }


    /**
     * Hides all flex options when parameters disable them and hides the return flex options for
     * single-date selection, then copies the current dates and options into the new page.
     */
    private BaseCalendarViewModel createCalendarViewModel() {
        CalendarViewModelParameters calendarParams = new CalendarViewModelParameters(PAGE_CALENDAR, R.drawable.icon_calendar_selected, true,
                parameters.getBuzzRequest(), parameters.getMinSelectedDate(), parameters.getMaxSelectedDate());
        FlexDateOptionsViewModel calendarOptionsSelector = new FlexDateOptionsViewModel();

        calendarOptionsSelector.setInactiveOptionTitle(parameters.getInactiveOptionTitle());
        if (parameters.getDisableFlexOptions()) {
            calendarOptionsSelector.setFlexOptionsVisibility(false);
        }

        if (singleDateSelection) {
            calendarOptionsSelector.setReturnFlexOptionsVisibility(false);
        }
        BaseCalendarViewModel calendarViewModel = new FlightCalendarViewModel(calendarParams, calendarOptionsSelector);
        updateCalendarViewModel(calendarViewModel);

        // Forwards each change of the color-coded flag to showColorCodedLegends, with the activity
        // from activityWeakReference as the owner.
        calendarViewModel.isColorCodedCalendarEnabled().observe(activityWeakReference.get(), this::postColorCodedLegends);
        return calendarViewModel;
    }

    private void postColorCodedLegends(Boolean aBoolean) {
        showColorCodedLegends.postValue(aBoolean);
    }

    /**
     * Called from the departure flex listener; keeping the field in step is what makes
     * createDoneIntent and trackCalendarApplied report the user's choice.
     */
    private void setDepartureFlexOption(@NonNull BaseCalendarViewModel calendarViewModel,
                                        @NonNull DatePickerFlexibleDateOption option) {
        startDatePickerFlexibleDateOption = option;
        calendarViewModel.setFlexStartOption(option);
    }

    @Nullable
    private String getComponentId(boolean buzzComponent) {
        // Only the front-door and inline search events get a component id; any other calendarEvent
        // yields null.
        if (calendarEvent == VsPageType.FLIGHT_SEARCH_FRONT_DOOR || calendarEvent == VsPageType.FLIGHT_SEARCH_INLINE) {
            return componentIdUtil.getComponentId(ComponentCategory.FLIGHTS, buzzComponent);
        }
        return null;
    }

    private void setReturnFlexOption(@NonNull BaseCalendarViewModel calendarViewModel,
                                     @NonNull DatePickerFlexibleDateOption option) {
        endDatePickerFlexibleDateOption = option;
        calendarViewModel.setFlexEndOption(option);
    }

    /**
     * Example: segment number 2 gives false whatever the disable flag says; -1 with the graph not
     * disabled gives true.
     */
    private boolean shouldShowPriceGraph() {
        return parameters.getSegmentNumber() == NO_SEGMENT_NUMBER && !parameters.getDisablePriceGraph();
    }

    /**
     * Runs both when the calendar page is created and from updateExistingFragmentViewModels, so
     * each call resets dates and flex options and registers the listeners again.
     */
    private void updateCalendarViewModel(@NonNull final BaseCalendarViewModel calendarViewModel) {
        calendarViewModel.setStartDate(startDate);
        // In single-date mode the end collapses onto the start, so the calendar shows one day.
        calendarViewModel.setEndDate(singleDateSelection ? startDate : endDate);
        calendarViewModel.setMaximumDaysScope(MAXIMUM_DAYS_SCOPE_ONE_YEAR);
        calendarViewModel.setAllowSameTravelDates(true);
        calendarViewModel.setDisableDaysOutsideMaximumScope(false);
        calendarViewModel.setSingleDateSelection(singleDateSelection);

        FlexDateOptionsViewModel calendarOptionsSelector = (FlexDateOptionsViewModel) calendarViewModel.getCalendarOptionsSelector();
        // Without an options selector the flex options are neither pushed nor listened to, so the
        // fields keep their current values.
        if (calendarOptionsSelector != null) {
            calendarViewModel.setFlexStartOption(startDatePickerFlexibleDateOption);
            calendarViewModel.setFlexEndOption(endDatePickerFlexibleDateOption);
            calendarOptionsSelector.setDepartureFlexOptionListener(option -> setDepartureFlexOption(calendarViewModel,
                    option));
            calendarOptionsSelector.setReturnFlexOptionListener(option -> setReturnFlexOption(calendarViewModel, option));
        }
    }

    /**
     * Unlike the calendar page, the return selection gets endDate even in single-date mode, and
     * the journey is built from the parameters' dates rather than the current selection.
     */
    private void updatePriceCalendarViewModel(PriceCalendarFragmentViewModel priceFragmentViewModel) {
        priceFragmentViewModel.getDepartureCalendarViewModel().setSelectedDate(startDate);
        priceFragmentViewModel.getReturnCalendarViewModel().setSelectedDate(endDate);
        priceFragmentViewModel.setShowInfoButton(true);
        priceFragmentViewModel.setJourney(new PriceCalendarFragmentViewModel.Journey(parameters.getOriginIata(),
                parameters.getDestinationIata(), parameters.getStartDate(), parameters.getSingleDateSelection(),
                parameters.getEndDate()));
    }

    @Override
    public void onBackPressed() {
        // Nothing to do.
    }

    @Override
    public void onCloseClicked() {
        // Nothing to do.
    }

    @Override
    protected Intent createDoneIntent() {
        // Packs the selected range with the flex options last chosen through the listeners or set
        // by a constructor.
        return DatePickerResultIntents.createFlexibleDateRangeResult(createSelectedDateRange(),
                startDatePickerFlexibleDateOption, endDatePickerFlexibleDateOption);
    }

    @Override
    @NonNull
    protected FragmentStatePagerAdapter createFragmentAdapter(FragmentManager fragmentManager) {
        return new FlightPagerAdapter(fragmentManager);
    }

    @Override
    protected LinkedHashMap<Integer, BaseDateSelectorFragment2> createFragmentViewModels() {
        final LinkedHashMap<Integer, BaseDateSelectorFragment2> fragmentViewModels = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so iteration visits the calendar page before the
        // price page.
        fragmentViewModels.put(PAGE_CALENDAR, createCalendarViewModel());
        // Records the parameters as crash-report context before the price page is built.
        CrashReporter.crashlyticsLogExtra(TAG, "Parameters: " + parameters);
        if (shouldShowPriceGraph()) {
            fragmentViewModels.put(PAGE_PRICE_CALENDAR, createPriceCalendarViewModel(PAGE_PRICE_CALENDAR));
        }
        return fragmentViewModels;
    }

    /**
     * The third argument tells the price page whether the plain calendar page is the selected one.
     */
    protected PriceCalendarFragmentViewModel createPriceCalendarViewModel(int position) {
        PriceCalendarFragmentViewModel priceCalendarFragmentViewModel =
                new PriceCalendarFragmentViewModel(position, R.drawable.icon_graph_selected, selectedPage
                       == PAGE_CALENDAR);
        updatePriceCalendarViewModel(priceCalendarFragmentViewModel);
        return priceCalendarFragmentViewModel;
    }

    @Override
    protected void trackCalendarApplied() {
        // Inline tracking also requests the component id with its flag set.
        final boolean isInline = calendarEvent == VsPageType.FLIGHT_SEARCH_INLINE;

        // Prefilled precision comes from the parameters and selected precision from the current
        // fields; for example, an exact departure in the parameters that the user changed reports
        // the exact key as prefilled and the new key as selected.
        DateSelectorVestigoPayload payload =
                new DateSelectorVestigoPayload.Builder()
                        .setExactPrefilledDate(originalStartDate, originalEndDate)
                        .setExactPrefilledPrecision(parameters.getDepartureFlex().getApiKey(),
                                parameters.getReturnFlex().getApiKey())
                        .setExactSelectedDate(startDate, endDate)
                        .setExactSelectedPrecision(startDatePickerFlexibleDateOption.getApiKey(),
                                endDatePickerFlexibleDateOption.getApiKey())
                        .setComponentId(getComponentId(isInline))
                        .setSearchFormType(parameters.getSearchFormType())
                        .build();

        calendarVestigoTracker.trackCalendarEvent(payload, calendarEvent);
    }

    @Override
    protected void updateExistingFragmentViewModels() {
        // Keys other than the two page constants are ignored.
        for (int i : fragmentViewModels.keySet()) {
            switch (i) {
                case PAGE_CALENDAR:
                    updateCalendarViewModel((BaseCalendarViewModel) getFragmentViewModel(i));
                    break;
                case PAGE_PRICE_CALENDAR:
                    updatePriceCalendarViewModel((PriceCalendarFragmentViewModel) getFragmentViewModel(i));
                    break;
            }
        }
    }

    /**
     * Restricts int values annotated with PageType to the two page constants for lint checks.
     */
    @IntDef({PAGE_CALENDAR, PAGE_PRICE_CALENDAR})
    public @interface PageType {
    }
}
