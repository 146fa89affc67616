/*
 * Holds the start and end dates, as epoch millis, that several tabbed date-selector fragments
 * share, and turns them into a result Intent when the user is done. setup must run first: it
 * builds or reuses the fragment map keyed by page index, wires each fragment as parent, selection
 * callback and update listener, then creates the pager adapter. A fragment reports a pick through
 * onStartDateSelected or onEndDateSelected; the value goes through setStartDate or setEndDate and
 * is then pushed to every other fragment. Subclasses supply the fragments, adapter and tracking,
 * and onDoneClicked posts the finished Intent to setResultAndFinish.
 */
package com.pelratra.android.dateselector;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.pelratra.android.appbase.tracking.vestigo.ComponentIdUtil;
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption;
import com.pelratra.android.common.mvvm.TabItemViewModel;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.search.packages.model.DateRange;
import com.pelratra.android.dateselector.calendar.tracking.CalendarTracker;


import java.time.LocalDate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class DateSelectorViewModel extends BaseObservable implements DateSelectionListener {

    /**
     * Zero stands for no date in every date field; truncateEndDate writes it to clear the end.
     */
    public static final long DATE_NOT_SET = 0L;

    private String TAG = "DateSelectorViewModel";

    /**
     * Held weakly so the view model does not keep the activity alive; it is empty until setup, so
     * getTabViewModels returns an empty list before then.
     */
    protected WeakReference<FragmentActivity> activityWeakReference = new WeakReference<>(null);

    /**
     * Keys are page indices 0 to n-1 in pager order; null until setup or updateFragmentViewModel
     * fills it.
     */
    protected LinkedHashMap<Integer, BaseDateSelectorFragment2> fragmentViewModels;
    protected List<DateUpdateListener> dateUpdateListeners = new ArrayList<>();
    protected MutableLiveData<Boolean> showColorCodedLegends = new MutableLiveData<>();
    /**
     * Observers receive the done Intent here; it is sent with postValue, so it may arrive later on
     * the main thread.
     */
    protected MutableLiveData<Intent> setResultAndFinish = new MutableLiveData<>();

    protected long startDate;
    protected long endDate;
    /**
     * Dates the selector opened with; while one is zero, the next set call fills it from the value
     * being replaced.
     */
    protected long originalStartDate;
    protected long originalEndDate;
    protected boolean singleDateSelection;
    protected int selectedPage;

    /**
     * Both collaborators are resolved from Koin when the object is built.
     */
    protected final CalendarTracker calendarVestigoTracker = org.koin.java.KoinJavaComponent.<CalendarTracker>get(CalendarTracker.class);
    protected final ComponentIdUtil componentIdUtil = org.koin.java.KoinJavaComponent.<ComponentIdUtil>get(ComponentIdUtil.class);

    private androidx.fragment.app.FragmentStatePagerAdapter fragmentAdapter;

    /**
     * @param startDate  timestamp in millis
     * @param endDate    timestamp in millis
     */
    public DateSelectorViewModel(long startDate, long endDate) {
        // setStartDate runs while endDate is still zero, so its truncation has no effect here;
        // endDate is then taken exactly as passed.
        originalStartDate = startDate;
        originalEndDate = endDate;

        setStartDate(startDate);
        this.endDate = endDate;
    }

    /**
     * Restores every field directly, skipping the logging and truncation that the setters perform.
     */
    protected DateSelectorViewModel(int selectedPage, long startDate, long endDate, long originalStartDate,
                                    long originalEndDate, boolean singleDateSelection) {
        this.selectedPage = selectedPage;
        this.startDate = startDate;
        this.endDate = endDate;
        this.originalStartDate = originalStartDate;
        this.originalEndDate = originalEndDate;
        this.singleDateSelection = singleDateSelection;
    }

    protected abstract androidx.fragment.app.FragmentStatePagerAdapter createFragmentAdapter(FragmentManager fragmentManager);

    protected abstract LinkedHashMap<Integer, BaseDateSelectorFragment2> createFragmentViewModels();

    protected abstract void updateExistingFragmentViewModels();

    protected abstract void trackCalendarApplied();

    /**
     * Numbers the fragments by list position, so the first existing fragment becomes page 0.
     */
    private LinkedHashMap<Integer, BaseDateSelectorFragment2> mapExistingFragmentViewModels(List<BaseDateSelectorFragment2> fragmentViewModels) {
        LinkedHashMap<Integer, BaseDateSelectorFragment2> map =  new LinkedHashMap<>();
        for (int i = 0; i < fragmentViewModels.size(); i++) {
            map.put(i, fragmentViewModels.get(i));
        }
        return map;
    }

    /**
     * An end before the start is cleared rather than swapped: start 2000 and end 1000 leave the
     * end at 0.
     */
    private void truncateEndDate() {
        if (startDate > endDate) {
            endDate = 0;
        }
    }

    /**
     * Compares by identity so the fragment that made the change is not told about it again.
     */
    private void updateDepartureDateListeners(BaseDateSelectorFragment2 sourceFragmentViewModel) {
        for (DateUpdateListener dateListener : dateUpdateListeners) {
            if (sourceFragmentViewModel != dateListener) {
                dateListener.onDepartureUpdated(startDate);
            }
        }
    }

    private void updateReturnDateListeners(BaseDateSelectorFragment2 sourceFragmentViewModel) {
        for (DateUpdateListener dateListener : dateUpdateListeners) {
            if (sourceFragmentViewModel != dateListener) {
                dateListener.onReturnUpdated(endDate);
            }
        }
    }

    public void setup(FragmentActivity activity, FragmentManager fragmentManager, List<BaseDateSelectorFragment2> existingFragmentViewModels) {
        activityWeakReference = new WeakReference<>(activity);

        // Fragments already held by the FragmentManager are reused and only refreshed; otherwise
        // fresh ones are created.
        if (existingFragmentViewModels.size() != 0) {
            fragmentViewModels = mapExistingFragmentViewModels(existingFragmentViewModels);
            updateExistingFragmentViewModels();
        }
        else {
            fragmentViewModels = createFragmentViewModels();
        }

        // Must follow the map being filled, since it walks its values; the adapter is created only
        // after the fragments are wired.
        setupFragmentViewModels();

        fragmentAdapter = createFragmentAdapter(fragmentManager);

        notifyChange();
    }

    protected void setupFragmentViewModels() {
        for (BaseDateSelectorFragment2 dateSelectorFragmentViewModel : fragmentViewModels.values()) {
            dateSelectorFragmentViewModel.setParentViewModel(this);
            dateSelectorFragmentViewModel.setDateSelectionCallback(this);
            // Each fragment is also a DateUpdateListener, so it hears the date changes made by the
            // others.
            dateUpdateListeners.add(dateSelectorFragmentViewModel);
        }
    }

    public void updateCurrentFragmentViewModel(@NonNull final BaseDateSelectorFragment2 fragmentViewModel) {
        updateFragmentViewModel(fragmentViewModel, selectedPage);
    }

    public void updateFragmentViewModel(@NonNull final BaseDateSelectorFragment2 fragmentViewModel, final int position) {
        if (fragmentViewModels == null) {
            fragmentViewModels = new LinkedHashMap<>();
        }
        // A position past the end is appended at the next free index so keys stay 0 to n-1: with
        // two fragments, position 5 is stored under key 2.
        if (position >= fragmentViewModels.size()) {
            fragmentViewModels.put(fragmentViewModels.size(), fragmentViewModel);
        } else {
            fragmentViewModels.put(position, fragmentViewModel);
        }
    }

    public BaseDateSelectorFragment2 getFragmentViewModel(int position) {
        if (fragmentViewModels == null) {
            throw new RuntimeException("resultsFragmentViewModels is null, no viewmodels present");
        }

        // Checks the size first, then the lookup, so a gap in the keys below the size still fails
        // with its own message.
        if (position >= fragmentViewModels.size()) {
            throw new IndexOutOfBoundsException(String.format("Position (%d) must be smaller than the number of fragments (%d)", position, fragmentViewModels.size()));
        }

        BaseDateSelectorFragment2 fragmentViewModel = fragmentViewModels.get(position);
        if (fragmentViewModel == null) {
            throw new RuntimeException(String.format("View model position (%d) cannot be found in the map", position));
        }

        return fragmentViewModel;
    }

    public BaseDateSelectorFragment2 getCurrentFragmentViewModel() {
        return getFragmentViewModel(selectedPage);
    }

    public List<BaseDateSelectorFragment2> getFragmentViewModels() {
        // Returns a copy in page order; changing the list does not touch the map.
        return new ArrayList<>(fragmentViewModels.values());
    }

    public androidx.fragment.app.FragmentStatePagerAdapter getFragmentAdapter() {
        return fragmentAdapter;
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        // A new listener is built on each call; it forwards to onPageSelected so subclasses can
        // extend the handling.
        return new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                DateSelectorViewModel.this.onPageSelected(position);
            }
        };
    }

    @CallSuper
    protected void onPageSelected(int position) {
        selectedPage = position;
        // Tells every fragment whether it is the selected page; exactly one gets true when the
        // position is in range.
        for (int i = 0; i < fragmentViewModels.size(); i++) {
            BaseDateSelectorFragment2 fragmentViewModel = getFragmentViewModel(i);
            fragmentViewModel.onFragmentSelected(i == position);
        }
    }

    public int getSelectedPage() {
        return selectedPage;
    }

    public long getOriginalStartDate() {
        return originalStartDate;
    }

    public long getOriginalEndDate() {
        return originalEndDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setStartDate(long date) {
        // Keeps the value being replaced as the original only while the original is still zero.
        if (originalStartDate == DATE_NOT_SET) {
            originalStartDate = startDate;
        }
        startDate = date;

        // Zero or negative starts are only logged, not rejected.
        if (date <= 0) {
            CrashReporter.crashlyticsLogExtra(TAG, "StartDate = " + date);
        }

        truncateEndDate();
    }

    public void setEndDate(long date) {
        if (originalEndDate == DATE_NOT_SET) {
            originalEndDate = endDate;
        }
        // In single-date mode the end is left as it was; getSelectedEndDate then uses the start
        // instead.
        if (!singleDateSelection) {
            endDate = date;
        }
        truncateEndDate();
    }

    public int getTabsVisibility() {
        return canShowTabs() ? View.VISIBLE : View.GONE;
    }

    public boolean canShowTabs() {
        return fragmentViewModels.size() > 1;
    }

    public boolean isSingleDateSelection() {
        return singleDateSelection;
    }

    public List<TabItemViewModel> getTabViewModels() {
        // Stays an immutable empty list when the activity is gone.
        List<TabItemViewModel> tabViewModels = Collections.emptyList();

        Context context = activityWeakReference.get();
        if (context != null) {
            tabViewModels = new ArrayList<>();
            for (BaseDateSelectorFragment2 dateSelectorFragmentViewModel : fragmentViewModels.values()) {
                tabViewModels.add(new TabItemViewModel(context,
                        dateSelectorFragmentViewModel.getIconResourceId(),
                        false, true));
            }
        }

        return tabViewModels;
    }

    public void onBackPressed() {
        // do nothing
    }

    public void onCloseClicked() {
        // do nothing
    }

    /**
     * Tracks the apply first, then builds the Intent through createDoneIntent, which subclasses
     * may extend.
     */
    public void onDoneClicked(View v) {
        trackCalendarApplied();
        Intent result = createDoneIntent();
        setResultAndFinish.postValue(result);
    }

    @CallSuper
    protected Intent createDoneIntent() {
        DateRange dateRange = createSelectedDateRange();
        // The base result marks both departure and return as exact dates.
        DatePickerFlexibleDateOption defaultFlexOption = DatePickerFlexibleDateOption.EXACT;
        return DatePickerResultIntents.createFlexibleDateRangeResult(dateRange, defaultFlexOption, defaultFlexOption);
    }

    protected LocalDate getSelectedEndDate() {
        // Falls back to the start when there is no separate end: a start of 5 March with end 0
        // gives a one-day range on 5 March.
        long dateLong = singleDateSelection || endDate == DATE_NOT_SET
                ? startDate : endDate;
        return DateSelectorDateUtils.localDateFromEpochMillis(dateLong);
    }

    @CallSuper
    protected DateRange createSelectedDateRange() {
        return DateRange.create(DateSelectorDateUtils.localDateFromEpochMillis(startDate), getSelectedEndDate());
    }

    @Override
    public void onStartDateSelected(BaseDateSelectorFragment2 sourceFragment, LocalDate dateLong) {
        // A cleared pick is stored as DATE_NOT_SET, and the other fragments are told only after
        // the new start is stored.
        if (dateLong != null) {
            setStartDate(LocalDateUtilsKt.epochMillisFromLocalDate(dateLong));
        } else {
            setStartDate(DATE_NOT_SET);
        }
        updateDepartureDateListeners(sourceFragment);
    }

    @Override
    public void onEndDateSelected(BaseDateSelectorFragment2 sourceFragment, LocalDate dateLong) {
        // Same as the start case but only return listeners are told; in single-date mode they
        // receive the unchanged end.
        if (dateLong != null) {
            setEndDate(LocalDateUtilsKt.epochMillisFromLocalDate(dateLong));
        } else {
            setEndDate(DATE_NOT_SET);
        }
        updateReturnDateListeners(sourceFragment);
    }
}
