/*
 * Holds the package search form's state (origin, destination, flexible dates, adult count and up
 * to three child ages) and keeps it in step with the form view and with SearchParamsStore.
 * restoreInstanceState loads the last submitted values from the store, lets a subclass overlay its
 * local edits, repairs missing or past dates and then repaints. After that, onActivityResult
 * routes picker results to handlers that change fields through the onNew* methods, and each of
 * those also pushes the value to the view when one exists. Each handler snapshots the fields in a
 * ParamsChangeTracker before a change and reports the changed groups afterwards. Static helpers
 * copy submitted flight, car, hotel and package requests into the store so that the package form
 * starts from them.
 */
package com.pelratra.android.streamingsearch.params;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelratra.android.appbase.tracking.FlexDatesOption;
import com.pelratra.android.appbase.tracking.PackageSearchFormData;
import com.pelratra.android.appbase.tracking.SearchFormDataLocation;
import com.pelratra.android.appbase.tracking.vestigo.ComponentCategory;
import com.pelratra.android.appbase.tracking.vestigo.ComponentIdUtil;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.dateselector.DatePickerResultIntents;
import com.pelratra.android.search.packages.model.DateRange;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.smarty.SmartyResultUtils;
import com.pelratra.android.smarty.model.SmartyResultBase;
import com.pelratra.android.smarty.net.po.ApiPackageSearchHistory;
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.model.packages.PackageSearchDestinationParams;
import com.pelratra.android.streamingsearch.model.packages.PackageSearchOriginParams;
import com.pelratra.android.streamingsearch.model.packages.PackageVestigoMapper;
import com.pelratra.android.streamingsearch.model.packages.StreamingPackageSearchRequest;
import com.pelratra.android.search.packages.model.ExactDatesStrategy;
import com.pelratra.android.search.packages.model.PackageFlexDateStrategy;
import com.pelratra.android.streamingsearch.params.view.ArFragment2;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.PackageSearchTracker;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * Subclasses supply the form view through getSearchFormView and restore their own unsaved edits in
 * readLocalChanges, which restoreInstanceState calls between loading stored values and repairing
 * dates.
 */
public abstract class AbsPackageSearchParamsDelegate extends BaseSearchParamsDelegate {

    /**
     * Bundle key for the only value onSaveInstanceState writes; all other fields are rebuilt from
     * the store on restore.
     */
    private static final String KEY_ORIGINAL_SEARCH_FORM_DATA = "AbsPackageSearchParamsDelegate.KEY_ORIGINAL_SEARCH_FORM_DATA";

    /**
     * Stay length used when no end date is known: for one-leg flight requests and for dates
     * replaced by ensureDatesValid.
     */
    private static final int DEFAULT_STAY_LENGTH_DAYS = 7;

    /**
     * Snapshot of the form as first shown, built by setOriginalSearchFormData or read back from
     * the bundle; null until restoreInstanceState runs.
     */
    private PackageSearchFormData originalSearchFormData = null;

    protected PackageSearchOriginParams origin;
    protected PackageSearchDestinationParams destination;
    protected PackageFlexDateStrategy dates;
    protected int adultsCount;
    /**
     * Child ages: 0 marks an empty slot, which is how getChildrenCount and the options result tell
     * filled slots from unused ones.
     */
    protected int child1Age;
    protected int child2Age;
    protected int child3Age;

    /**
     * Copies the delegate's field references at construction; recordDiffs compares them with the
     * current fields and fires one tracker event per changed group. Because the snapshot holds the
     * same objects, a change is seen only when a field is reassigned, as the onNew* methods do.
     */
    private static class ParamsChangeTracker {
        private final PackageSearchOriginParams originalOrigin;
        private final PackageSearchDestinationParams originalDestination;
        private final PackageFlexDateStrategy originalDates;
        private final int originalAdults;
        private final int originalChild1;
        private final int originalChild2;
        private final int originalChild3;

        private boolean isAdultsChanged(AbsPackageSearchParamsDelegate params) {
            return !ObjectUtils.eq(originalAdults, params.adultsCount);
        }

        private boolean isChildrenChanged(AbsPackageSearchParamsDelegate params) {
            return !ObjectUtils.eq(originalChild1, params.child1Age)
                    || !ObjectUtils.eq(originalChild2, params.child2Age)
                    || !ObjectUtils.eq(originalChild3, params.child3Age);
        }

        /**
         * Compares reference start and end dates, API duration and API flex days, and needs
         * non-null dates in both the snapshot and the delegate.
         */
        private boolean isDateParamsChanged(AbsPackageSearchParamsDelegate params) {
            return !originalDates.getReferenceStartDate().equals(params.dates.getReferenceStartDate())
                    || !originalDates.getReferenceEndDate().equals(params.dates.getReferenceEndDate())
                    || !ObjectUtils.eq(originalDates.getApiDuration(), params.dates.getApiDuration())
                    || !ObjectUtils.eq(originalDates.getApiFlexDays(), params.dates.getApiFlexDays());
        }

        /**
         * Two nulls count as unchanged, exactly one null as changed; otherwise only the city,
         * airport, hotel, landmark and region identifiers are compared.
         */
        private boolean isDestinationChanged(AbsPackageSearchParamsDelegate params) {
            if (originalDestination == null && params.destination == null) {
                return false;
            }

            if (originalDestination == null || params.destination == null) {
                return true;
            }

            return !ObjectUtils.eq(originalDestination.getCityId(), params.destination.getCityId())
                    || !ObjectUtils.eq(originalDestination.getAirportCode(), params.destination.getAirportCode())
                    || !ObjectUtils.eq(originalDestination.getHotelId(), params.destination.getHotelId())
                    || !ObjectUtils.eq(originalDestination.getLandmarkId(), params.destination.getLandmarkId())
                    || !ObjectUtils.eq(originalDestination.getRegionId(), params.destination.getRegionId());
        }

        /**
         * Same null rules as the destination check, but origins are compared on airport code
         * alone.
         */
        private boolean isOriginChanged(AbsPackageSearchParamsDelegate params) {
            if (originalOrigin == null && params.origin == null) {
                return false;
            }

            if (originalOrigin == null || params.origin == null) {
                return true;
            }

            return !ObjectUtils.eq(originalOrigin.getAirportCode(), params.origin.getAirportCode());
        }

        private void recordDiffs(AbsPackageSearchParamsDelegate params) {
            if (isOriginChanged(params)) {
                PackageSearchTracker.onOriginChanged();
            }

            if (isDestinationChanged(params)) {
                PackageSearchTracker.onDestinationChanged();
            }

            if (isDateParamsChanged(params)) {
                PackageSearchTracker.onDateRangeChanged();
            }

            // Adult and child changes share one rooms/guests event, so changing both fires it
            // once.
            if (isAdultsChanged(params) || isChildrenChanged(params)) {
                PackageSearchTracker.onRoomsGuestsChanged();
            }
        }

        private ParamsChangeTracker(AbsPackageSearchParamsDelegate delegate) {
            this.originalOrigin = delegate.origin;
            this.originalDestination = delegate.destination;
            this.originalDates = delegate.dates;
            this.originalAdults = delegate.adultsCount;
            this.originalChild1 = delegate.child1Age;
            this.originalChild2 = delegate.child2Age;
            this.originalChild3 = delegate.child3Age;
        }
    }

    public AbsPackageSearchParamsDelegate(NavigationDrawerActivity activity) {
        super(activity);
    }

    @Override
    protected ComponentCategory getVestigoSearchFormTag() {
        return ComponentCategory.PACKAGES;
    }

    /**
     * Counts filled child slots, where any non-zero age fills a slot. Example: ages 5, 0 and 3
     * give 2.
     */
    protected int getChildrenCount() {
        int childCount = 0;

        if (child1Age != 0) {
            childCount++;
        }

        if (child2Age != 0) {
            childCount++;
        }

        if (child3Age != 0) {
            childCount++;
        }

        return childCount;
    }

    /**
     * A null result only repaints; a non-null result is applied only with RESULT_OK, and any other
     * code leaves state and view as they were.
     */
    private void handleDatePickerResult(int resultCode, Intent result) {
        if (result == null) {
            updateUi();
        } else if (resultCode == Activity.RESULT_OK) {
            // The snapshot must be taken before onNewDates so recordDiffs can compare old and new
            // dates.
            ParamsChangeTracker changeTracker = new ParamsChangeTracker(this);

            PackageFlexDateStrategy dates = DatePickerResultIntents.getPackageFlexStrategy(result);
            onNewDates(dates);

            changeTracker.recordDiffs(this);
        }
    }

    private void handleDestinationSmartyResult(int resultCode, @Nullable Intent result) {
        // Unlike the origin handler, a cancelled result also just repaints, even when it carries
        // data.
        if (resultCode == Activity.RESULT_CANCELED || result == null) {
            updateUi();
        } else if (resultCode == Activity.RESULT_OK) {
            ParamsChangeTracker changeTracker = new ParamsChangeTracker(this);

            SmartyResultBase smartyItem = SmartyResultUtils.getSmartyItem(result);
            ApiPackageSearchHistory searchHistory = SmartyResultUtils.getPackageSearchHistory(result);
            // A picked suggestion wins over a history entry; a history entry replaces every field
            // through handleSearchHistory.
            if (smartyItem != null) {
                PackageSearchDestinationParams destination = PackageSearchDestinationParams.Builder.buildFrom(smartyItem);
                onNewDestination(destination);
            } else if (searchHistory != null) {
                handleSearchHistory(searchHistory);
            } else {
                updateUi();
            }

            // Runs after every branch, so one history entry can fire up to four tracker events.
            changeTracker.recordDiffs(this);
        }
    }

    private void handleOriginSmartyResult(int resultCode, Intent result) {
        if (result == null) {
            updateUi();
        } else if (resultCode == Activity.RESULT_OK) {
            ParamsChangeTracker changeTracker = new ParamsChangeTracker(this);

            SmartyResultBase smartyItem = SmartyResultUtils.getSmartyItem(result);
            ApiPackageSearchHistory searchHistory = SmartyResultUtils.getPackageSearchHistory(result);
            if (smartyItem != null) {
                PackageSearchOriginParams origin = PackageSearchOriginParams.Builder.buildFrom(smartyItem);
                onNewOrigin(origin);
            } else if (searchHistory != null) {
                handleSearchHistory(searchHistory);
            } else {
                updateUi();
            }

            changeTracker.recordDiffs(this);
        }
    }

    /**
     * Overwrites all fields from the history entry, pushing each to the view in turn.
     */
    private void handleSearchHistory(ApiPackageSearchHistory searchHistory) {
        onNewDestination(searchHistory.getDestinationParams());
        onNewOrigin(searchHistory.getOriginParams());
        onNewDates(searchHistory.getDateParams());
        onNewSearchOptions(searchHistory.getAdults(), searchHistory.getChild1(),
                searchHistory.getChild2(), searchHistory.getChild3());
    }

    private void handleSearchOptionsResult(int resultCode, Intent result) {
        if (result == null) {
            updateUi();
        } else if (resultCode == Activity.RESULT_OK) {
            ParamsChangeTracker changeTracker = new ParamsChangeTracker(this);

            // A missing extra yields -1, so a missing or zero adult count throws instead of being
            // stored; missing child extras default to 0, an empty slot.
            int adultsCount = result.getIntExtra("PackageSearchOptionsActivity.EXTRA_ADULTS", -1);
            if (adultsCount < 1) {
                throw new IllegalStateException("invalid adultsCount: " + adultsCount);
            }
            int child1Age = result.getIntExtra("PackageSearchOptionsActivity.EXTRA_CHILD1", 0);
            int child2Age = result.getIntExtra("PackageSearchOptionsActivity.EXTRA_CHILD2", 0);
            int child3Age = result.getIntExtra("PackageSearchOptionsActivity.EXTRA_CHILD3", 0);

            onNewSearchOptions(adultsCount, child1Age, child2Age, child3Age);

            changeTracker.recordDiffs(this);
        }
    }

    /**
     * Static form of invalidateVestigoComponentId, fixed to the packages category for callers
     * without a delegate instance.
     */
    public static void invalidateComponentFormId() {
        KoinJavaComponent.<ComponentIdUtil>get(ComponentIdUtil.class).invalidateComponentId(ComponentCategory.PACKAGES);
    }

    /**
     * Copies the car pickup location and pickup/drop-off dates into the stored package destination
     * and exact dates, leaving the stored origin as it is. If the location cannot be converted,
     * nothing is saved, cleared or shown.
     */
    public static void onCarRequestSubmitted(Context context, StreamingCarSearchRequest carRequest, AbsPackageSearchParamsDelegate newSearchDelegate) {
        PackageSearchDestinationParams destinationParams = null;
        try {
            destinationParams = PackageSearchDestinationParams.from(carRequest.getPickupLocation());

        } catch (Exception e) {
            // swallow this - don't crash if it fails
        }

        if (destinationParams != null) {
            LocalDate startDate = carRequest.getPickupDate();
            LocalDate endDate = carRequest.getDropoffDate();

            saveParamsToStorage(context, destinationParams, startDate, endDate);

            SearchParamsStore.clearPackagesLiveStore(context);
            if (newSearchDelegate != null) {
                newSearchDelegate.updateUiWithNewParams(destinationParams, startDate, endDate);
            }
        }
    }

    public static void onFlightRequestSubmitted(Context context, StreamingFlightSearchRequest flightRequest, AbsPackageSearchParamsDelegate newSearchDelegate) {
        // Multi-city requests return before anything is saved or shown.
        if (flightRequest.getTripType() == StreamingFlightSearchRequest.TripType.MULTICITY) {
            return;
        }

        PackageSearchOriginParams originParams = PackageSearchOriginParams.from(flightRequest.getOrigin());

        PackageSearchDestinationParams destinationParams = PackageSearchDestinationParams.from(flightRequest.getDestination());
        LocalDate startDate = flightRequest.getLegs().get(0).getDepartureDate();

        // Example: a single leg departing on the 10th gives an end date of the 17th; with exactly
        // two legs the second leg's departure is the end date.
        LocalDate endDate;
        if (flightRequest.getLegs().size() == 2) {
            endDate = flightRequest.getLegs().get(1).getDepartureDate();
        } else {
            endDate = startDate.plusDays(DEFAULT_STAY_LENGTH_DAYS);
        }

        saveParamsToStorage(context, originParams, destinationParams, startDate, endDate);

        SearchParamsStore.clearPackagesLiveStore(context);
        if (newSearchDelegate != null) {
            newSearchDelegate.updateUiWithNewParams(destinationParams, startDate, endDate);
            // Origin is applied separately because updateUiWithNewParams only sets destination and
            // dates.
            newSearchDelegate.onNewOrigin(originParams);
        }
    }

    /**
     * Same flow as the car helper, using the hotel location and the check-in and check-out dates.
     */
    public static void onHotelRequestSubmitted(Context context, HotelSearchRequest hotelRequest, AbsPackageSearchParamsDelegate newSearchDelegate) {
        PackageSearchDestinationParams destinationParams = null;
        try {
            destinationParams = PackageSearchDestinationParams.from(hotelRequest.getLocation());

        } catch (Exception e) {
            // swallow this - don't crash if it fails
        }

        if (destinationParams != null) {
            LocalDate startDate = hotelRequest.getDates().getCheckIn();
            LocalDate endDate = hotelRequest.getDates().getCheckOut();

            saveParamsToStorage(context, destinationParams, startDate, endDate);

            SearchParamsStore.clearPackagesLiveStore(context);
            if (newSearchDelegate != null) {
                newSearchDelegate.updateUiWithNewParams(destinationParams, startDate, endDate);
            }
        }
    }

    /**
     * Saves every field of a submitted package search under SUBMITTED_REQUEST, the same source
     * resetParams reads, then clears the live store and records the search time.
     */
    public static void persistPackageRequest(Context context, StreamingPackageSearchRequest packageRequest) {
        SearchParamsStore.HotelDateSource mostRecentSource = SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST;

        SearchParamsStore.savePackageOrigin(context, mostRecentSource, packageRequest.getOrigin());
        SearchParamsStore.savePackageDestination(context, mostRecentSource, packageRequest.getDestination());
        SearchParamsStore.savePackageFlex(context, mostRecentSource, packageRequest.getFlexOption());
        SearchParamsStore.savePackageAdults(context, mostRecentSource, packageRequest.getAdults());
        SearchParamsStore.savePackageChild1(context, mostRecentSource, packageRequest.getChild1());
        SearchParamsStore.savePackageChild2(context, mostRecentSource, packageRequest.getChild2());
        SearchParamsStore.savePackageChild3(context, mostRecentSource, packageRequest.getChild3());

        SearchParamsStore.clearPackagesLiveStore(context);
        SearchParamsStore.saveLatestSearchTimestamp(context);
    }

    /**
     * Passing a null origin makes the full overload skip the origin, so the stored origin is kept.
     */
    private static void saveParamsToStorage(Context context, PackageSearchDestinationParams destinationParams, LocalDate startDate, LocalDate endDate) {
        saveParamsToStorage(context, null, destinationParams, startDate, endDate);
    }

    private static void saveParamsToStorage(Context context, PackageSearchOriginParams originParams, PackageSearchDestinationParams destinationParams, LocalDate startDate, LocalDate endDate) {
        SearchParamsStore.HotelDateSource mostRecentSource = SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST;

        if (originParams != null) {
            SearchParamsStore.savePackageOrigin(context, mostRecentSource, originParams);
        }
        SearchParamsStore.savePackageDestination(context, mostRecentSource, destinationParams);

        // Dates are always stored as an exact range, with no flexible days.
        PackageFlexDateStrategy flexDateStrategy = new ExactDatesStrategy(DateRange.create(startDate, endDate));
        SearchParamsStore.savePackageFlex(context, mostRecentSource, flexDateStrategy);
    }

    /**
     * Loads the last submitted values; defaults are no origin, destination or dates, 2 adults and
     * empty child slots. Null dates are later replaced by ensureDatesValid.
     */
    private void resetParams() {
        SearchParamsStore.HotelDateSource mostRecentSource = SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST;

        origin = SearchParamsStore.getPackageOrigin(activity, mostRecentSource, null);
        destination = SearchParamsStore.getPackageDestination(activity, mostRecentSource, null);
        dates = SearchParamsStore.getPackageFlex(activity, mostRecentSource, null);

        adultsCount = SearchParamsStore.getPackageAdults(activity, mostRecentSource, 2);
        child1Age = SearchParamsStore.getPackageChild1(activity, mostRecentSource, 0);
        child2Age = SearchParamsStore.getPackageChild2(activity, mostRecentSource, 0);
        child3Age = SearchParamsStore.getPackageChild3(activity, mostRecentSource, 0);
    }

    public abstract void readLocalChanges(Bundle inState);

    /**
     * Wraps the range as exact dates, dropping any flexible-day setting.
     */
    public void applyNewDates(LocalDate startDate, LocalDate endDate) {
        onNewDates(new ExactDatesStrategy(DateRange.create(startDate, endDate)));
    }

    /**
     * Replaces dates that are missing or start before today with a week starting two weeks out.
     * Example: today the 1st gives the 15th to the 22nd. Only the start is checked, so a range
     * starting today is kept.
     */
    private void ensureDatesValid() {
        LocalDate today = LocalDate.now();
        LocalDate proposedStart = today.plus(2, ChronoUnit.WEEKS);

        if (dates == null || dates.getReferenceStartDate().isBefore(today)) {
            LocalDate proposedEnd = proposedStart.plusDays(DEFAULT_STAY_LENGTH_DAYS);
            dates = new ExactDatesStrategy(DateRange.create(proposedStart, proposedEnd));
        }
    }

    /**
     * Request codes come from integer resources. Returns true when the code belongs to one of the
     * four package pickers, so the caller can stop; false leaves the result to other handlers.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent result) {
        if (requestCode == getInteger(R.integer.REQUEST_SMARTY_PACKAGE_SOURCE)) {
            handleOriginSmartyResult(resultCode, result);
            return true;
        } else if (requestCode == getInteger(R.integer.REQUEST_SMARTY_PACKAGE_DESTINATION)) {
            handleDestinationSmartyResult(resultCode, result);
            return true;
        } else if (requestCode == getInteger(R.integer.REQUEST_PACKAGE_CALENDAR_PICKER)) {
            handleDatePickerResult(resultCode, result);
            return true;
        } else if (requestCode == getInteger(R.integer.REQUEST_PACKAGE_SEARCH_OPTIONS)) {
            handleSearchOptionsResult(resultCode, result);
            return true;
        }

        return false;
    }

    /**
     * The field is set first, so with no view the state is still current and the next updateUi
     * repaints from it.
     */
    protected void onNewDates(PackageFlexDateStrategy dates) {
        this.dates = dates;
        updateViewIfNotNull(view -> view.updateDates(dates));
    }

    protected void onNewDestination(PackageSearchDestinationParams destination) {
        this.destination = destination;
        updateViewIfNotNull(view -> view.updateDestination(destination));
    }

    protected void onNewOrigin(PackageSearchOriginParams origin) {
        this.origin = origin;
        updateViewIfNotNull(view -> view.updateOrigin(origin));
    }

    protected void onNewSearchOptions(int adultsCount, int child1Age, int child2Age, int child3Age) {
        this.adultsCount = adultsCount;
        this.child1Age = child1Age;
        this.child2Age = child2Age;
        this.child3Age = child3Age;
        // updateSearchOptionsView counts children from the fields, so they must be assigned before
        // this call.
        updateViewIfNotNull(view -> updateSearchOptionsView(adultsCount, view));
    }

    protected abstract ArFragment2 getSearchFormView();

    private void updateSearchOptionsView(int adultsCount, ArFragment2 view) {
        int childrenCount = getChildrenCount();
        view.updateSearchOptions(adultsCount, childrenCount);
    }

    /**
     * Every view update passes through here; a null view skips the update without error.
     */
    private void updateViewIfNotNull(ImageErrorAction<ArFragment2> action) {
        ArFragment2 view = getSearchFormView();
        if (view != null) {
            action.call(view);
        }
    }

    /**
     * Only the original snapshot is saved; current parameters come back through resetParams and
     * readLocalChanges.
     */
    public void onSaveInstanceState(Bundle out) {
        out.putSerializable(KEY_ORIGINAL_SEARCH_FORM_DATA, originalSearchFormData);
    }

    /**
     * Order matters: stored values first, then the subclass's bundle overlay, then date repair,
     * because setOriginalSearchFormData and the view read dates. A null bundle captures a fresh
     * snapshot; a non-null one restores the earlier snapshot, so it keeps describing the form as
     * first shown.
     */
    public void restoreInstanceState(Bundle inState) {
        resetParams();
        readLocalChanges(inState);
        ensureDatesValid();

        if (inState == null) {
            setOriginalSearchFormData();
        } else {
            originalSearchFormData = (PackageSearchFormData) inState.getSerializable(KEY_ORIGINAL_SEARCH_FORM_DATA);
        }

        updateUi();
    }

    /**
     * Builds the tracking snapshot with the mapper from Koin; origin and destination may be null,
     * but dates must not be.
     */
    public void setOriginalSearchFormData() {
        PackageVestigoMapper vestigoMapper = KoinJavaComponent.<PackageVestigoMapper>get(PackageVestigoMapper.class);
        SearchFormDataLocation originLocation = (origin == null ? null : vestigoMapper.createVestigoOriginLocation(origin));
        SearchFormDataLocation destinationLocation = (destination == null ? null : vestigoMapper.createVestigoDestinationLocation(destination));
        LocalDate originalStartDate = dates.getReferenceStartDate();
        LocalDate originalEndDate = dates.getReferenceEndDate();
        FlexDatesOption originalFlexDatesOption = vestigoMapper.createVestigoFlexDatesOption(dates);
        List<Integer> originalChildAges = vestigoMapper.createVestigoChildAges(child1Age, child2Age, child3Age);

        originalSearchFormData = new PackageSearchFormData(
                originLocation, destinationLocation, originalStartDate, originalEndDate, originalFlexDatesOption, adultsCount, originalChildAges);
    }

    public void updateUi() {
        updateViewIfNotNull(this::updateUi);
    }

    /**
     * Full repaint from the current fields, with the child count derived by getChildrenCount.
     */
    public void updateUi(ArFragment2 view) {
        view.updateUi(origin, destination, dates, adultsCount, getChildrenCount());
    }

    /**
     * Sets destination, then exact dates; origin and travellers are left unchanged.
     */
    private void updateUiWithNewParams(PackageSearchDestinationParams destinationParams, LocalDate startDate, LocalDate endDate) {
        onNewDestination(destinationParams);
        applyNewDates(startDate, endDate);
    }
}
