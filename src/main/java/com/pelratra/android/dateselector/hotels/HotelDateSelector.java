/*
 * Drives hotel date selection with a single calendar page. It builds one HotelCalendarViewModel
 * under page index 0 and exposes it through a one-page pager adapter. Whenever the base class asks
 * for an update, it copies the current start and end dates and flags onto that calendar again.
 * When the calendar is applied, it reports the prefilled and selected dates to the tracker under
 * the configured page type. When only one date is chosen or no end date is set, the end date
 * becomes the day after the start.
 */
package com.pelratra.android.dateselector.hotels;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelratra.android.appbase.tracking.vestigo.ComponentCategory;
import com.pelratra.android.dateselector.BaseDateSelectorFragment2;
import com.pelratra.android.dateselector.DateSelectorDateUtils;
import com.pelratra.android.dateselector.DateSelectorViewModel;
import com.pelratra.android.dateselector.calendar.BaseCalendarViewModel;
import com.pelratra.android.dateselector.calendar.CalendarFragment;
import com.pelratra.android.dateselector.calendar.CalendarViewModelParameters;
import com.pelratra.android.dateselector.calendar.FlexDateOptionsViewModel;
import com.pelratra.android.dateselector.calendar.tracking.payload.DateSelectorVestigoPayload;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.pagetypes.VsPageType;

import java.time.LocalDate;

import java.util.LinkedHashMap;

public class HotelDateSelector extends DateSelectorViewModel {

    /**
     * The only page key: createFragmentViewModels, updateExistingFragmentViewModels and the
     * adapter all read the calendar under this index.
     */
    private static final int CALENDAR_PAGE_INDEX = 0;

    public HotelDateSelectorParameters parameters;

    /**
     * Page type used for tracking; it also decides whether a component id is sent. The
     * parameters-only constructor sets it to HOTEL_SEARCH_FRONT_DOOR.
     */
    public VsPageType calendarEvent;

    public HotelDateSelector(HotelDateSelectorParameters parameters) {
        super(parameters.getStartDate(), parameters.getEndDate());
        this.parameters = parameters;
        this.calendarEvent = VsPageType.HOTEL_SEARCH_FRONT_DOOR;
    }

    /**
     * Runs the first constructor and then replaces the default page type, so the dates still come
     * from the parameters.
     */
    public HotelDateSelector(HotelDateSelectorParameters parameters, VsPageType calendarEvent) {
        this(parameters);
        this.calendarEvent = calendarEvent;
    }

    /**
     * Restores an explicit state (tab, current and original dates, single-date flag) rather than
     * reading dates from the parameters.
     */
    public HotelDateSelector(int startTab, long startDate, long endDate, long originalStartDate, long originalEndDate,
                             boolean singleDateSelection, HotelDateSelectorParameters parameters, VsPageType calendarEvent) {

        super(startTab, startDate, endDate, originalStartDate, originalEndDate, singleDateSelection);

        this.parameters = parameters;
        this.calendarEvent = calendarEvent;
    }

    @Override
    protected void trackCalendarApplied() {
        // Only HOTEL_SEARCH_INLINE counts as inline; front door and every other page type pass
        // false.
        boolean isInline = calendarEvent == VsPageType.HOTEL_SEARCH_INLINE;

        // The original dates are the ones given at construction and startDate/endDate are the
        // current choice. The component id is null for page types other than the two hotel search
        // ones.
        DateSelectorVestigoPayload payload = new DateSelectorVestigoPayload.Builder()
                .setExactPrefilledDate(originalStartDate, originalEndDate)
                .setExactSelectedDate(startDate, endDate)
                .setComponentId(getComponentId(isInline))
                .build();

        calendarVestigoTracker.trackCalendarEvent(payload, calendarEvent);
    }

    @Override
    protected LinkedHashMap<Integer, BaseDateSelectorFragment2> createFragmentViewModels() {
        LinkedHashMap<Integer, BaseDateSelectorFragment2> fragmentViewModels = new LinkedHashMap<>();
        // Exactly one entry is stored, and HotelFragmentAdapter returns this entry for every
        // position.
        fragmentViewModels.put(CALENDAR_PAGE_INDEX, createCalendarViewModel(CALENDAR_PAGE_INDEX));
        return fragmentViewModels;
    }

    @Override
    protected FragmentStatePagerAdapter createFragmentAdapter(FragmentManager fragmentManager) {
        return new HotelFragmentAdapter(fragmentManager);
    }

    @Override
    protected void updateExistingFragmentViewModels() {
        // The cast holds because createFragmentViewModels stores a HotelCalendarViewModel under
        // this index.
        BaseCalendarViewModel calendarViewModel = (BaseCalendarViewModel) getFragmentViewModel(CALENDAR_PAGE_INDEX);
        updateCalendarViewModel(calendarViewModel);
    }

    private BaseCalendarViewModel createCalendarViewModel(int pageIndex) {
        CalendarViewModelParameters params = new CalendarViewModelParameters(
                pageIndex,
                R.drawable.selector_icon_calendar,
                true,
                parameters.getBuzzRequest(),
                parameters.getEarliestDate(),
                parameters.getLatestDate());

        HotelCalendarViewModel calendarViewModel = new HotelCalendarViewModel(params, new FlexDateOptionsViewModel());
        // Applies the current dates straight away, so a new calendar starts in step with this
        // selector.
        updateCalendarViewModel(calendarViewModel);
        return calendarViewModel;
    }

    private void updateCalendarViewModel(BaseCalendarViewModel calendarViewModel) {
        calendarViewModel.setStartDate(startDate);
        calendarViewModel.setEndDate(endDate);
        // Check-in and check-out on the same day are rejected, and days outside the maximum scope
        // stay selectable.
        calendarViewModel.setAllowSameTravelDates(false);
        calendarViewModel.setDisableDaysOutsideMaximumScope(false);
        calendarViewModel.setSingleDateSelection(singleDateSelection);

        // Assumes any options selector is a FlexDateOptionsViewModel; when it is null, the title
        // and visibility updates are skipped.
        FlexDateOptionsViewModel calendarOptionsSelector = (FlexDateOptionsViewModel) calendarViewModel.getCalendarOptionsSelector();
        if (calendarOptionsSelector != null) {
            calendarOptionsSelector.setInactiveOptionTitle(parameters.getInactiveOptionTitle());
            calendarOptionsSelector.setFlexOptionsVisibility(false);
        }
    }

    /**
     * isInline changes only the id that is returned; other page types get null.
     */
    private String getComponentId(boolean isInline) {
        if (calendarEvent == VsPageType.HOTEL_SEARCH_FRONT_DOOR || calendarEvent == VsPageType.HOTEL_SEARCH_INLINE) {
            return componentIdUtil.getComponentId(ComponentCategory.HOTELS, isInline);
        }
        return null;
    }

    @Override
    protected LocalDate getSelectedEndDate() {
        // When an end date is set in range mode it is used as is; otherwise a start on day N gives
        // an end on day N+1.
        if (!singleDateSelection && endDate != 0) {
            return DateSelectorDateUtils.localDateFromEpochMillis(endDate);
        } else {
            return DateSelectorDateUtils.localDateFromEpochMillis(startDate).plusDays(1);
        }
    }

    /**
     * Pager with exactly one page.
     */
    private class HotelFragmentAdapter extends FragmentStatePagerAdapter {

        public HotelFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Ignores position and reads the map filled by createFragmentViewModels, so every page
            // request returns the calendar.
            return CalendarFragment.newInstance((BaseCalendarViewModel) fragmentViewModels.get(CALENDAR_PAGE_INDEX));
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

}
