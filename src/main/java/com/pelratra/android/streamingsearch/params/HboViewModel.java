/*
 * Holds a car search form's state (pickup and dropoff places, dates, times, driver age, and
 * round-trip or one-way mode) and turns it into a results screen launch. resetParams loads state
 * from SearchParamsStore, and the onNew* setters change it, pushing each change to the form view
 * when one is shown. validateSearch checks it before kickOffManualSearch persists the request,
 * logs tracking data and starts StreamingCarSearchResultsActivity. Location and date pickers
 * return through onActivityResult, and a current-location placeholder is first resolved to the
 * nearest city through an RxJava chain. Static hooks let flight, hotel and package searches seed
 * the stored car params.
 */
package com.pelratra.android.streamingsearch.params;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.pelratra.android.account.history.model.AccountHistoryCarSearch;
import com.pelratra.android.appbase.tracking.CarSearchFormData;
import com.pelratra.android.appbase.tracking.SearchFormDataLocation;
import com.pelratra.android.appbase.tracking.SearchFormTracker;
import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo;
import com.pelratra.android.appbase.tracking.vestigo.ComponentCategory;
import com.pelratra.android.appbase.tracking.vestigo.ComponentIdUtil;
import com.pelratra.android.common.PermissionsRequestBundle;
import com.pelratra.android.common.device.LocationSettings;
import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.core.location.LocationProvider;
import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.dateselector.DateSelectorActivity;
import com.pelratra.android.dateselector.DateSelectorDateUtils;
import com.pelratra.android.dateselector.DatePickerResultIntents;
import com.pelratra.android.dateselector.LocalDateUtilsKt;
import com.pelratra.android.dateselector.cars.CarDateSelectorParameters;
import com.pelratra.android.dateselector.cars.CarDateSelectorViewModel;
import com.pelratra.android.FlavorChecker;
import com.pelratra.android.frontdoor.bottomsheets.DriverAgeBottomSheet;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.search.common.model.SearchPageType;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.serverproperties.CarClassType;
import com.pelratra.android.serverproperties.ServerStaticProperties;
import com.pelratra.android.smarty.CurrentLocationConfig;
import com.pelratra.android.smarty.NearbyCitiesService;
import com.pelratra.android.smarty.SmartyIntentBuilder;
import com.pelratra.android.smarty.SmartyKind;
import com.pelratra.android.smarty.SmartyResultUtils;
import com.pelratra.android.smarty.model.DestinationType;
import com.pelratra.android.smarty.model.SmartyCityResult;
import com.pelratra.android.smarty.model.SmartyDefaults;
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams;
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest;
import com.pelratra.android.streamingsearch.model.car.VestigoCarSearchMapper;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg;
import com.pelratra.android.streamingsearch.model.packages.PackageSearchDestinationParams;
import com.pelratra.android.streamingsearch.model.packages.StreamingPackageSearchRequest;
import com.pelratra.android.streamingsearch.params.view.CarSearchFormView;
import com.pelratra.android.streamingsearch.results.list.StreamingSearchIntents;
import com.pelratra.android.streamingsearch.results.list.car.StreamingCarSearchResultsActivity;
import com.pelratra.android.streamingsearch.results.list.common.SaveResultListener;
import com.pelratra.android.streamingsearch.results.list.common.branded.InterstitialManager;
import com.pelratra.android.streamingsearch.service.SearchTimings;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.CarTracking;
import com.pelratra.android.tracking.pagetypes.VsPageType;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import java.util.List;

import kotlin.Unit;
import com.pelratra.android.smarty.model.NearbyCity;
import kotlin.Pair;
import kotlin.Triple;

import org.koin.java.KoinJavaComponent;

/**
 * The base class delegate for car search parameters of a search form.
 */
public abstract class HboViewModel extends BaseSearchParamsDelegate {

    /** Round trip when pickup and dropoff are the same location, one way otherwise */
    protected CarSearchType pageType;

    /** The pickup and dropoff dates and times */
    protected LocalDate pickupLocalDate;
    protected LocalTime pickupLocalTime;
    protected LocalDate dropoffLocalDate;
    protected LocalTime dropoffLocalTime;

    /** The pickup and dropoff locations */
    protected CarSearchLocationParams pickupLocation;
    public CarSearchLocationParams dropoffLocation;

    /** The driverAge */
    public Integer driverAge;

    /** Whether to show the driver age input, from server config or preferences */
    private boolean showAgeCell;
    /** Driver age bounds, from server config or defaults */
    private int maxYoungAge;
    /**
     * minYougAge and maxOldAge bound the accepted age in validateSearch, while maxYoungAge and
     * minOldAge are only handed to the form view for display.
     */
    private int minYougAge;
    private int minOldAge;
    private int maxOldAge;

    /**
     * Set by launchPickupSmarty; while true, an OK pickup result makes handleSmartyResult open the
     * dropoff picker next, animating from dropoffTransitioningView.
     */
    private boolean dropoffSmartyRequired;
    private View dropoffTransitioningView;
    /**
     * Time used whenever dates arrive without times: searches seeded from other verticals,
     * applyNewDates, and the values written by saveParamsToStorage.
     */
    private static final LocalTime DEFAULT_TIME = LocalTime.NOON;

    /**
     * Snapshots of the form taken before the user edits it, one without a dropoff and one with it.
     * logSearchForm compares the one matching the page type against the submitted request, and
     * both survive recreation through onSaveInstanceState.
     */
    private CarSearchFormData originalSameDropOffSearchFormData = null;
    private CarSearchFormData originalDifferentDropOffSearchFormData = null;

    /**
     * True when the form sits on the front door rather than inline; it picks the tracking page
     * type for the date picker and is passed to the smarty and search-form tracking.
     */
    private final boolean frontDoorSource;
    private final app.rx.SchedulersProvider schedulersProvider;
    private final LocationProvider locationController;
    private final NearbyCitiesService nearbyCitiesRepository;

    /**
     * Rental length used when only a start date is known, e.g. a pickup on day D gives a dropoff
     * on day D+3.
     */
    private static final int DEFAULT_RENTAL_LENGTH_DAYS = 3;

    /**
     * Bundle keys under which onSaveInstanceState writes the two snapshots and
     * restoreInstanceState reads them back, so both sides must use the same key.
     */
    private static final String KEY_SAME_DROP_OFF_ORIGINAL_SEARCH_FORM_DATA
            = "AbsCarSearchParamsDelegate.KEY_SAME_DROP_OFF_ORIGINAL_SEARCH_FORM_DATA";
    private static final String KEY_DIFFERENT_DROP_OFF_ORIGINAL_SEARCH_FORM_DATA
            = "AbsCarSearchParamsDelegate.KEY_DIFFERENT_DROP_OFF_ORIGINAL_SEARCH_FORM_DATA";

    /**
     * Its result goes to the static kickOffManualSearch as the roundTrip argument, where, outside
     * one build flavor, it decides whether the results screen opens with a scene transition
     * bundle.
     */
    public abstract boolean showSearchInterstitial();

    /**
     * Can this View Model support the scene framework transitions?
     */
    public abstract boolean supportsParamsTransitionAnimation();

    /** The form view to update, or null if none is shown */
    public abstract CarSearchFormView getSearchFormView();

    /**
     * Dependencies come from Koin at construction, and readServerProperties runs here so the age
     * settings are set before any validation or UI update.
     */
    protected HboViewModel(NavigationDrawerActivity nav, boolean frontDoorSource) {
        super(nav);
        this.frontDoorSource = frontDoorSource;
        schedulersProvider = KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);
        locationController = KoinJavaComponent.<LocationProvider>get(LocationProvider.class);
        nearbyCitiesRepository = KoinJavaComponent.<NearbyCitiesService>get(NearbyCitiesService.class);
        readServerProperties();
    }

    /**
     * Runs on the main thread with the nearest city. Only slots that are empty or still hold the
     * current-location placeholder are replaced, so a pickup placeholder with a fixed dropoff city
     * ends with only the pickup changed. The search is then validated again from the start.
     */
    private void onLocationResolved(SearchPageType pageType, CarSearchLocationParams location) throws Throwable {
        hideProgressDialog();
        if (pickupLocation == null || pickupLocation.isCurrentLocationPlaceholder()) {
            this.pickupLocation = location;
        }
        if (dropoffLocation == null || dropoffLocation.isCurrentLocationPlaceholder()) {
            this.dropoffLocation = location;
        }
        validateSearchAndStartResultsActivity(getSearchButtonTransitioningView(), pageType);
    }

    /**
     * Error path of the location lookup: the progress dialog is closed and the error reported
     * through CrashReporter, with no message shown to the user here.
     */
    private void onLocationLookupFailed(Throwable throwable) throws Throwable {
        hideProgressDialog();
        CrashReporter.crashlytics(throwable);
    }

    /**
     * Completion without a value, which happens when the nearby-city list is empty and the filter
     * in findNearbyCityForLocation drops it.
     */
    private void onCurrentLocationNotFound() throws Throwable {
        hideProgressDialog();
        showCurrentLocationNotFoundDialog();
    }

    private void applyDates(CarSearchFormView formView) {
        formView.updateDates(pickupLocalDate, dropoffLocalDate, pickupLocalTime, dropoffLocalTime);
    }

    /**
     * Uses the age passed in rather than the field, so callers must pass the value they just
     * stored.
     */
    private void applyDriverAgeToView(Integer driverAge, CarSearchFormView formView) {
        formView.updateDriverAgeUi(showAgeCell, driverAge, maxYoungAge, minOldAge);
    }

    /**
     * These wrappers return Unit so they can serve as Kotlin function callbacks in
     * onRequestPermissionsResult; the value actually returned is null.
     */
    private Unit startCurrentLocationSearch(SearchPageType pageType) {
        kickOffCurrentLocationSearch(pageType);
        return null;
    }

    private Unit fallbackToDefaultLocation() {
        useDefaultLocation();
        return null;
    }

    /**
     * Pushes the whole state into the given view in one call; the private no-argument updateUi
     * routes here when a view is shown.
     */
    public void updateUi(CarSearchFormView formView) {
        formView.updateUi(pageType, showAgeCell, driverAge, maxYoungAge, minOldAge, pickupLocation, dropoffLocation, pickupLocalDate, dropoffLocalDate, pickupLocalTime, dropoffLocalTime);
    }

    /**
     * Changes only what the form shows; the pageType field keeps its value, unlike in
     * handleNewPageType.
     */
    private void applyNewPageType(CarSearchType updateUiWithPageType) {
        updateViewIfNotNull(formView -> formView.applyPageType(updateUiWithPageType));
    }

    /**
     * Returns true when the request code belongs to one of the two smarty requests or the date
     * picker and the result was handled, and false so the caller can pass other codes on. Request
     * codes are resolved from integer resources on each call.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == getInteger(R.integer.REQUEST_SMARTY_PICKUP) || requestCode == getInteger(R.integer.REQUEST_SMARTY_DROPOFF)) {
            handleSmartyResult(requestCode, resultCode, data);
        } else if (requestCode == getInteger(R.integer.REQUEST_CALENDAR_PICKER)) {
            handleDatePickerResult(resultCode, data);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Clamps the dates into a window running from today at the pickup location to one year after
     * today at the dropoff location, keeping the rental length. The length is the smaller of the
     * current span and the window size, so it always fits. Example: pickup two days ago, dropoff
     * three days ahead, span 5, gives pickup today and dropoff today plus 5. Only one branch runs,
     * and the return value tells callers whether to refresh the dates view.
     */
    private boolean enforceDatesWithinBounds() {
        LocalDate pickupFloor = getEarliestDateAllowedAt(pickupLocation);
        LocalDate dropoffCeiling = getLatestDateAllowedAt(dropoffLocation);
        int initialSearchDurationInDays = (int) Math.min(ChronoUnit.DAYS.between(pickupLocalDate, dropoffLocalDate), ChronoUnit.DAYS.between(pickupFloor, dropoffCeiling));
        boolean isChanged = false;
        if (pickupLocalDate.isBefore(pickupFloor)) {
            pickupLocalDate = pickupFloor;
            dropoffLocalDate = pickupLocalDate.plusDays(initialSearchDurationInDays);
            isChanged = true;
        } else if (dropoffLocalDate.isAfter(dropoffCeiling)) {
            pickupLocalDate = dropoffCeiling.minusDays(initialSearchDurationInDays);
            dropoffLocalDate = dropoffCeiling;
            isChanged = true;
        }
        return isChanged;
    }

    /**
     * Today in the location's time zone when it has one, otherwise today in the device's default
     * zone; ZoneId.of throws for an id it does not recognise.
     */
    private static LocalDate getEarliestDateAllowedAt(CarSearchLocationParams location) {
        if (location != null && location.getTimeZoneId() != null) {
            ZoneId zoneId = ZoneId.of(location.getTimeZoneId());
            return ZonedDateTime.now().withZoneSameInstant(zoneId).toLocalDate();
        }
        return LocalDate.now();
    }

    /**
     * One year after the earliest allowed date at the same location, so the ceiling follows that
     * location's zone.
     */
    private static LocalDate getLatestDateAllowedAt(CarSearchLocationParams location) {
        return getEarliestDateAllowedAt(location).plusYears(1);
    }

    /**
     * Null when no form view is shown.
     */
    private View getSearchButtonTransitioningView() {
        return getSearchFormView() != null ? getSearchFormView().getSearchButtonTransitioningView() : null;
    }

    /**
     * Equal pickup and dropoff mean round trip; anything else is one way.
     */
    private CarSearchType getUpdatedPageType() {
        return ObjectUtils.eq(pickupLocation, dropoffLocation) ? CarSearchType.ROUNDTRIP : CarSearchType.ONEWAY;
    }

    /**
     * Loads the last submitted params from storage; a pickup in the past moves to tomorrow noon.
     */
    private void resetParams() {
        // Both "now" values use the device's default zone, not a location's zone.
        LocalDateTime nowLocalTime = LocalDateTime.now();
        LocalDateTime tomorrowNoon = LocalDate.now().plusDays(1).atTime(LocalTime.NOON);
        SearchParamsStore.HotelDateSource source = SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST;
        pageType = SearchParamsStore.getCarSearchParamsPageType(activity, CarSearchType.ROUNDTRIP);
        pickupLocation = SearchParamsStore.getCarPickupLocation(activity, source, null);
        dropoffLocation = SearchParamsStore.getCarDropoffLocation(activity, source, null);
        driverAge = SearchParamsStore.getCarDriverAge(activity, source, null);
        // Stored values win. The fallbacks are tomorrow at noon for the pickup and, for the
        // dropoff, DEFAULT_RENTAL_LENGTH_DAYS after whichever pickup was found.
        LocalDateTime pickUpDate = SearchParamsStore.getCarPickupDateTime(activity, source, tomorrowNoon);
        LocalDateTime dropOffDate = SearchParamsStore.getCarDropoffDateTime(activity, source, pickUpDate.plusDays(DEFAULT_RENTAL_LENGTH_DAYS));
        // Example: a stored pickup from yesterday becomes tomorrow noon, and the dropoff becomes
        // noon three days after that, so the stored dropoff is discarded as well.
        if (pickUpDate.isBefore(nowLocalTime)) {
            pickUpDate = tomorrowNoon;
            dropOffDate = pickUpDate.plusDays(DEFAULT_RENTAL_LENGTH_DAYS);
        }
        pickupLocalDate = pickUpDate.toLocalDate();
        pickupLocalTime = pickUpDate.toLocalTime();
        dropoffLocalDate = dropOffDate.toLocalDate();
        dropoffLocalTime = dropOffDate.toLocalTime();
    }

    /**
     * Implemented by subclasses to overlay unsaved form edits from a saved state bundle.
     * restoreInstanceState calls it after resetParams and before the date clamp, and the bundle
     * may be null.
     */
    public abstract void readLocalChanges(Bundle bundle);

    /**
     * Reloads the params from storage and refreshes the form.
     */
    public void resetParamsFromStore() {
        // Order matters: stored params first, then the clamp, then the snapshot, so the snapshot
        // reflects the clamped dates the user starts from.
        resetParams();
        enforceDatesWithinBounds();
        setOriginalSearchFormData();
        updateUi();
    }

    /**
     * Rebuilds state after creation or recreation. With no saved state a fresh snapshot is taken.
     * Otherwise the snapshots saved before recreation are restored, so search-form tracking still
     * compares against what the form first showed, not the edited values.
     */
    public void restoreInstanceState(Bundle state) {
        resetParams();
        readLocalChanges(state);
        enforceDatesWithinBounds();
        if (state == null) {
            setOriginalSearchFormData();
        } else {
            originalSameDropOffSearchFormData =
                    (CarSearchFormData) state.getSerializable(KEY_SAME_DROP_OFF_ORIGINAL_SEARCH_FORM_DATA);
            originalDifferentDropOffSearchFormData =
                    (CarSearchFormData) state.getSerializable(KEY_DIFFERENT_DROP_OFF_ORIGINAL_SEARCH_FORM_DATA);
        }
        updateUi();
    }

    /**
     * Takes both tracking snapshots from the current state and needs all four date and time fields
     * set. A null pickup gives a null location, and a null dropoff reuses the mapped pickup.
     */
    public void setOriginalSearchFormData() {
        VestigoCarSearchMapper vestigoCarSearchMapper = KoinJavaComponent.<VestigoCarSearchMapper>get(VestigoCarSearchMapper.class);

        SearchFormDataLocation pickupLocation = (this.pickupLocation == null) ? null :
                vestigoCarSearchMapper.createVestigoLocation(this.pickupLocation);
        SearchFormDataLocation dropoffLocation =
                (this.dropoffLocation == null) ? pickupLocation
                        : vestigoCarSearchMapper.createVestigoLocation(this.dropoffLocation);
        LocalDateTime pickupDateTime = pickupLocalDate.atTime(pickupLocalTime);
        LocalDateTime dropoffDateTime = dropoffLocalDate.atTime(dropoffLocalTime);

        // The same-dropoff snapshot leaves the dropoff out; logSearchForm uses it for round-trip
        // searches.
        originalSameDropOffSearchFormData = new CarSearchFormData(pickupLocation, null,
                pickupDateTime, dropoffDateTime);
        originalDifferentDropOffSearchFormData = new CarSearchFormData(pickupLocation, dropoffLocation,
                pickupDateTime, dropoffDateTime);
    }

    /**
     * Entry point for the search button. Offline shows a dialog and stops. A placeholder in either
     * slot needs location services on and then runs the permission-gated current-location flow,
     * which calls back into this method once a city is found. Otherwise the form is validated and
     * the manual search started.
     */
    public void validateSearchAndStartResultsActivity(View transitionView, SearchPageType pageType) {
        if (NetworkUtils.deviceIsOnline(activity)) {
            boolean shouldDetectCurrentLocation =
                    pickupLocation != null && pickupLocation.isCurrentLocationPlaceholder()
                            || dropoffLocation != null && dropoffLocation.isCurrentLocationPlaceholder();
            if (shouldDetectCurrentLocation) {
                LocationSettings locationSettings = KoinJavaComponent.<LocationSettings>get(LocationSettings.class);
                if (!locationSettings.hasLocationTurnedOn()) {
                    showLocationDisabledDialog();
                    return;
                }
                kickOffCurrentLocationSearch(pageType);
            } else {
                if (validateSearch()) {
                    kickOffManualSearch(transitionView, pageType);
                }
            }
        } else {
            showNoInternetDialog();
        }
    }

    /**
     * Runs its checks in a fixed order and shows the message for the first failure only. For a
     * round trip the pickup is first copied to the dropoff, so a missing pickup is reported before
     * the dropoff check. Past and too-far dates are judged against the device's today.
     */
    private boolean validateSearch() {
        if (pageType.equals(CarSearchType.ROUNDTRIP)) {
            onNewDropoffLocation(pickupLocation);
        }
        if (null == pickupLocation) {
            showInvalidSearch(R.string.CAR_VALIDATION_MISSING_PICKUP_LOCATION);
            return false;
        }
        if (null == dropoffLocation) {
            showInvalidSearch(R.string.CAR_VALIDATION_MISSING_DROPOFF_LOCATION);
            return false;
        }
        if (dropoffLocalDate.isBefore(pickupLocalDate)) {
            showInvalidSearch(R.string.ERROR_MSG_DROP_OFF_BEFORE_PICK_UP_DATE);
            return false;
        }
        // A same-day rental needs the dropoff time strictly after the pickup time, so 12:00 to
        // 12:00 on one day fails.
        if (dropoffLocalDate.equals(pickupLocalDate) && !dropoffLocalTime.isAfter(pickupLocalTime)) {
            showInvalidSearch(R.string.ERROR_MSG_DROP_OFF_BEFORE_PICK_UP_TIME);
            return false;
        }
        if (pickupLocalDate.isBefore(LocalDate.now())) {
            showInvalidSearch(R.string.ERROR_MSG_PICK_UP_DATE_IN_PAST);
            return false;
        }
        if (pickupLocalDate.isAfter(LocalDate.now().plusYears(1)) || dropoffLocalDate.isAfter(LocalDate.now().plusYears(1))) {
            showInvalidSearch(R.string.ERROR_MSG_PICKUP_DATE_TOO_FAR);
            return false;
        }
        // Checked only when the age input is shown and an age is entered. The bounds are
        // inclusive, so with the defaults both 18 and 110 pass while 17 fails.
        if (showAgeCell && (driverAge != null && (driverAge < minYougAge || driverAge > maxOldAge))) {
            showInvalidSearch(R.string.ERROR_MSG_DRIVER_AGE, minYougAge, maxOldAge);
            return false;
        }
        return true;
    }

    /**
     * The request is built before resetCurrentLocation, so it keeps any resolved city while the
     * form goes back to the placeholder. Other verticals learn of the request first through
     * onCarRequestSubmitted.
     */
    protected void kickOffManualSearch(View transitionView, SearchPageType pageType) {
        final StreamingCarSearchRequest request = new StreamingCarSearchRequest(pickupLocation, pickupLocalDate, pickupLocalTime, dropoffLocation, dropoffLocalDate, dropoffLocalTime, driverAge, pageType);
        onCarRequestSubmitted(request);
        resetCurrentLocation();
        kickOffManualSearch(activity, request, transitionView, showSearchInterstitial(), frontDoorSource, this.pageType, originalSameDropOffSearchFormData, originalDifferentDropOffSearchFormData);
    }

    /**
     * The permission delegate runs showLocationSearchAndKickOff once location permission is
     * available; the explanation text is filled with the brand name string.
     */
    private void kickOffCurrentLocationSearch(SearchPageType pageType) {
        permissionsDelegate.doWithLocationPermission(activity, () -> showLocationSearchAndKickOff(pageType),
                activity.getString(R.string.LOCATION_EXPLANATION_HOTEL_SEARCH, activity.getString(R.string.BRAND_NAME)));
    }

    private void showLocationSearchAndKickOff(SearchPageType pageType) {
        showLocationProgressDialog();
        kickoffCarsActivityCurrentLocationSearch(pageType);
    }

    // Resolves the device location to the nearest city and then retries the search with it
    private void kickoffCarsActivityCurrentLocationSearch(SearchPageType pageType) {
        // Reads the coordinates, looks up the nearest city on the IO scheduler, and maps it to
        // location params carrying the city plus the device coordinates as a LatLng. The callbacks
        // run on the main scheduler: a value goes to onLocationResolved, an error to
        // onLocationLookupFailed, and completion without a city to onCurrentLocationNotFound.
        locationController.getFastLocationCoordinates()
                .observeOn(schedulersProvider.io())
                .flatMap(locationCoordinates -> findNearbyCityForLocation(locationCoordinates))
                .map(cityWithCoordinates -> CarSearchLocationParams.Builder.buildFrom(cityWithCoordinates.getFirst(),
                        new LatLng(cityWithCoordinates.getSecond().doubleValue(), cityWithCoordinates.getThird().doubleValue())))
                .observeOn(schedulersProvider.main())
                .subscribeOn(schedulersProvider.io())
                .subscribe(location -> onLocationResolved(pageType, location),
                        throwable -> onLocationLookupFailed(throwable),
                        () -> onCurrentLocationNotFound());
    }

    /**
     * Emits the first city of the nearby list paired with the two input coordinates, or completes
     * empty when the list is empty.
     */
    private io.reactivex.rxjava3.core.MaybeSource<Triple<NearbyCity, Double, Double>> findNearbyCityForLocation(Pair<Double, Double> locationCoordinates) throws Throwable {
        return nearbyCitiesRepository.listNearbyCities(locationCoordinates.getFirst(), locationCoordinates.getSecond())
                .filter((nearbyCities) -> !nearbyCities.isEmpty())
                .map(nearbyCities -> nearbyCities.iterator().next())
                .map(nearbyCity -> new Triple<>(nearbyCity, locationCoordinates.getFirst(), locationCoordinates.getSecond()));
    }

    /**
     * Drops the cars tracking component id so a new one is created for the next form; the static
     * kickOffManualSearch calls it after each launch.
     */
    public static void invalidateComponentFormId() {
        KoinJavaComponent.<ComponentIdUtil>get(ComponentIdUtil.class).invalidateComponentId(ComponentCategory.CARS);
    }

    /**
     * Seeds the stored car form from a flight search. First-leg destinations without an airport
     * code are skipped. That destination becomes both pickup and dropoff. With exactly two legs
     * the second leg's departure is the dropoff date; otherwise the default length applies, so a
     * one-way departing on day D gives D to D+3. A null view model means only storage is updated.
     */
    public static void onFlightRequestSubmitted(Context context, StreamingFlightSearchRequest request, HboViewModel viewModel) {
        // Do not update car location for multi city flights
        if (request.getTripType() == StreamingFlightSearchRequest.TripType.MULTICITY) {
            return;
        }
        FlightSearchAirportParams flightDestination = request.getLegs().get(0).getDestination();
        if (isFlightDestinationRegion(flightDestination)) {
            return;
        }
        CarSearchLocationParams updatedLocation = CarSearchLocationParams.from(request.getLegs().get(0).getDestination());
        LocalDate startDate = request.getLegs().get(0).getDepartureDate();
        LocalDate endDate;
        if (request.getLegs().size() == 2) {
            endDate = request.getLegs().get(1).getDepartureDate();
        } else {
            endDate = startDate.plusDays(DEFAULT_RENTAL_LENGTH_DAYS);
        }
        saveParamsToStorage(context, updatedLocation, startDate, endDate);
        SearchParamsStore.clearCarsLiveStore(context);
        if (viewModel != null) {
            viewModel.updateUiWithNewParams(updatedLocation, startDate, endDate);
        }
    }

    /**
     * Any exception from converting the hotel location is swallowed and leaves the car params
     * untouched. Otherwise check-in and check-out become the pickup and dropoff dates at noon.
     */
    public static void onHotelRequestSubmitted(Context context, HotelSearchRequest request, HboViewModel viewModel) {
        CarSearchLocationParams updatedLocation = null;
        try {
            updatedLocation = CarSearchLocationParams.from(request.getLocation());
        } catch (Exception ignored) {
        }
        if (updatedLocation != null) {
            LocalDate startDate = request.getDates().getCheckIn();
            LocalDate endDate = request.getDates().getCheckOut();
            saveParamsToStorage(context, updatedLocation, startDate, endDate);
            SearchParamsStore.clearCarsLiveStore(context);
            if (viewModel != null) {
                viewModel.updateUiWithNewParams(updatedLocation, startDate, endDate);
            }
        }
    }

    /**
     * A destination with no airport code is treated as a region and not copied into the car form.
     */
    private static boolean isFlightDestinationRegion(FlightSearchAirportParams flightSearchAirportParams) {
        return flightSearchAirportParams.getAirportCode() == null;
    }

    /**
     * Copies a package destination into the car form with the request's reference start and end
     * dates, unless isInvalidCarLocation rejects it.
     */
    public static void onPackageRequestSubmitted(Context context, StreamingPackageSearchRequest request, HboViewModel viewModel) {
        if (isInvalidCarLocation(request.getDestination())) return;
        CarSearchLocationParams carLocation = CarSearchLocationParams.from(request.getDestination());
        LocalDate startDate = request.getReferenceStartDate();
        LocalDate endDate = request.getReferenceEndDate();
        saveParamsToStorage(context, carLocation, startDate, endDate);
        SearchParamsStore.clearCarsLiveStore(context);
        if (viewModel != null) {
            viewModel.updateUiWithNewParams(carLocation, startDate, endDate);
        }
    }

    /**
     * Writes a round trip at one location with both times at noon; the stored driver age is not
     * touched.
     */
    private static void saveParamsToStorage(Context context, CarSearchLocationParams location, LocalDate startDate, LocalDate endDate) {
        SearchParamsStore.HotelDateSource source = SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST;
        SearchParamsStore.saveCarPickupLocation(context, source, location);
        SearchParamsStore.saveCarDropoffLocation(context, source, location);
        SearchParamsStore.saveCarSearchParamsPageType(context, CarSearchType.ROUNDTRIP);
        SearchParamsStore.saveCarPickupDate(context, source, startDate);
        SearchParamsStore.saveCarDropoffDate(context, source, endDate);
        SearchParamsStore.saveCarPickupTime(context, source, DEFAULT_TIME);
        SearchParamsStore.saveCarDropoffTime(context, source, DEFAULT_TIME);
    }

    @Override
    protected ComponentCategory getVestigoSearchFormTag() {
        return ComponentCategory.CARS;
    }

    /**
     * Saves without car class types by passing null to the full overload.
     */
    public static void persistCarRequest(Context context, StreamingCarSearchRequest request) {
        persistCarRequest(context, request, null);
    }

    /**
     * Server config wins when the selected server has a car search config. Otherwise the input's
     * visibility comes from preferences and fixed bounds apply: young drivers from 18 to 26,
     * senior drivers from 70, and a hard maximum of 110.
     */
    private void readServerProperties() {
        ServerStaticProperties serverStatics = KoinJavaComponent.<ServersRepository>get(ServersRepository.class).getSelectedServer().getStaticProperties();
        if (serverStatics != null && serverStatics.getCarSearchConfig() != null) {
            showAgeCell = serverStatics.getCarSearchConfig().isShowDriverAgeInput();
            maxYoungAge = serverStatics.getCarSearchConfig().getMaxYoungDriverAge();
            minYougAge = serverStatics.getCarSearchConfig().getMinYoungDriverAge();
            minOldAge = serverStatics.getCarSearchConfig().getMinOldDriverAge();
            maxOldAge = serverStatics.getCarSearchConfig().getMaxOldDriverAge();
        } else {
            showAgeCell = PreferenceAccess.isDriverAgeInputRequired();
            maxYoungAge = 26;
            minYougAge = 18;
            minOldAge = 70;
            maxOldAge = 110;
        }
    }

    /**
     * Any slot holding a target location is turned back into the current-location placeholder, so
     * the next search from this form goes through the device-location lookup again.
     */
    private void resetCurrentLocation() {
        if (pickupLocation != null && pickupLocation.getTargetLocation() != null) {
            onNewPickupLocation(CarSearchLocationParams.Builder.buildCurrentLocationPlaceholder());
        }
        if (dropoffLocation != null && dropoffLocation.getTargetLocation() != null) {
            onNewDropoffLocation(CarSearchLocationParams.Builder.buildCurrentLocationPlaceholder());
        }
    }

    /**
     * Same view update as applyDates; handleSmartyResult uses it after the date clamp.
     */
    private void applyDatesToView(CarSearchFormView formView) {
        formView.updateDates(pickupLocalDate, dropoffLocalDate, pickupLocalTime, dropoffLocalTime);
    }

    /**
     * A null intent only re-renders the form, and a picker that returns data without OK changes
     * nothing. On OK, the tracker snapshot is taken before onNewDates so it can report which dates
     * and times changed.
     */
    private void handleDatePickerResult(int resultCode, Intent data) {
        if (data == null) {
            updateUi();
        } else {
            if (resultCode == Activity.RESULT_OK) {
                ParamsChangeTracker paramsChangeTracker = new ParamsChangeTracker(this);
                onNewDates(DatePickerResultIntents.getRangeStart(data), DatePickerResultIntents.getRangeEnd(data), DatePickerResultIntents.getPickupTime(data), DatePickerResultIntents.getDropoffTime(data));
                paramsChangeTracker.recordDiffsAndPropagateNewParams(this);
            }
        }
    }

    /**
     * Captures the seven params before an edit and, afterwards, fires one tracking event per field
     * that differs. The instance must be created before the change, and the original date and time
     * fields must be non-null for the equals calls.
     */
    private static class ParamsChangeTracker {

        private final CarSearchLocationParams originalPickup;
        private final LocalDate originalPickupLocalDate;
        private final LocalTime originalPickupLocalTime;
        private final CarSearchLocationParams originalDropoff;
        private final LocalDate originalDropoffLocalDate;
        private final LocalTime originalDropoffLocalTime;
        private final Integer originalDriverAge;

        private ParamsChangeTracker(HboViewModel delegate) {
            originalPickup = delegate.pickupLocation;
            originalPickupLocalDate = delegate.pickupLocalDate;
            originalPickupLocalTime = delegate.pickupLocalTime;
            originalDropoff = delegate.dropoffLocation;
            originalDropoffLocalDate = delegate.dropoffLocalDate;
            originalDropoffLocalTime = delegate.dropoffLocalTime;
            originalDriverAge = delegate.driverAge;
        }

        /**
         * Locations are compared with CarSearchDateTimes.isLocationChanged and the possibly-null
         * age with ObjectUtils.eq, while dates and times use equals on the stored originals.
         */
        private void recordDiffsAndPropagateNewParams(HboViewModel delegate) {
            if (CarSearchDateTimes.isLocationChanged(originalPickup, delegate.pickupLocation)) {
                CarTracking.onPickupLocationChanged();
            }
            if (CarSearchDateTimes.isLocationChanged(originalDropoff, delegate.dropoffLocation)) {
                CarTracking.onDropoffLocationChanged();
            }

            boolean isPickupDateChanged = !originalPickupLocalDate.equals(delegate.pickupLocalDate);
            boolean isDropoffDateChanged = !originalDropoffLocalDate.equals(delegate.dropoffLocalDate);
            if (isPickupDateChanged || isDropoffDateChanged) {
                if (isPickupDateChanged) {
                    CarTracking.onPickupDateChanged();
                }
                if (isDropoffDateChanged) {
                    CarTracking.onDropoffDateChanged();
                }
            }
            if (!originalPickupLocalTime.equals(delegate.pickupLocalTime)) {
                CarTracking.onPickupTimeChanged();
            }
            if (!originalDropoffLocalTime.equals(delegate.dropoffLocalTime)) {
                CarTracking.onDropoffTimeChanged();
            }
            if (!ObjectUtils.eq(originalDriverAge, delegate.driverAge)) {
                CarTracking.onDriverAgeChanged();
            }
        }
    }

    /**
     * CITY and AIRPORT destinations are always accepted. Other types are rejected when they name a
     * hotel or landmark; otherwise they are accepted only with a city id or an airport code, so a
     * destination with neither is rejected.
     */
    private static boolean isInvalidCarLocation(PackageSearchDestinationParams packageSearchDestinationParams) {
        DestinationType destinationType = packageSearchDestinationParams.getDestinationType();
        if (destinationType != DestinationType.CITY && destinationType != DestinationType.AIRPORT) {
            if (packageSearchDestinationParams.getHotelId() != null || packageSearchDestinationParams.getLandmarkId() != null) {
                return true;
            } else {
                return packageSearchDestinationParams.getCityId() == null && packageSearchDestinationParams.getAirportCode() == null;
            }
        }
        return false;
    }

    /**
     * requestCode is a resource id resolved with getInteger, matching the checks in
     * onActivityResult. The picker offers an around-me entry that returns a placeholder, plus
     * search history. The scene-transition flag on the builder and the options bundle are chosen
     * by the same test, so the intent and the launch agree.
     */
    private void startSmartyForResult(int smartyHint, int requestCode, View transitionView, boolean isPickup, CarSearchLocationParams selectedLocation) {
        SmartyIntentBuilder builder = new SmartyIntentBuilder(this.activity)
                .setSmartyKind(SmartyKind.CAR)
                .setSmartyHint(smartyHint)
                .setCurrentLocationConfig(CurrentLocationConfig.RETURN_PLACEHOLDER_AROUND_ME)
                .setSearchHistoryEnabled(true)
                .setVestigoDataBundle(KoinJavaComponent.<AppBaseDeviceInfo>get(AppBaseDeviceInfo.class).fromCarSearch(!frontDoorSource, isPickup, pageType.getVestigoFormTypeKey(), selectedLocation));

        boolean supportsSceneTransition = supportsParamsTransitionAnimation();
        if (supportsSceneTransition) {
            builder.withSceneTransition();
        }

        Intent intent = builder.build();

        if (supportsSceneTransition) {
            Bundle options = SmartyIntentBuilder.getSceneTransitionBundle(this.activity, transitionView);
            activity.startActivityForResult(intent, getInteger(requestCode), options);
        } else {
            activity.startActivityForResult(intent, getInteger(requestCode));
        }
    }

    /**
     * Target of the deferred post in handleSmartyResult; it reuses the view saved by
     * launchPickupSmarty.
     */
    private void launchDropoffSmartyWithStoredView() {
        launchDropoffSmarty(dropoffTransitioningView);
    }

    /**
     * Applies a seeded search: the same location in both slots, round-trip display, and noon
     * times.
     */
    private void updateUiWithNewParams(CarSearchLocationParams location, LocalDate startDate, LocalDate endDate) {
        onNewPickupDropoff(location);
        applyNewDates(startDate, endDate);
    }

    /**
     * Mirrors a submitted request into the SUBMITTED_REQUEST store that resetParams reads. The
     * page type is recomputed from location equality rather than taken from the form, and the
     * latest search timestamp is updated. One build flavor also saves interstitial parameters.
     */
    public static void persistCarRequest(Context context, StreamingCarSearchRequest request, List<CarClassType> carClassTypes) {
        SearchParamsStore.HotelDateSource location = SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST;

        boolean isRoundTrip = ObjectUtils.eq(request.getPickupLocation(), request.getDropoffLocation());
        SearchParamsStore.saveCarSearchParamsPageType(context, isRoundTrip ? CarSearchType.ROUNDTRIP : CarSearchType.ONEWAY);
        SearchParamsStore.saveCarPickupLocation(context, location, request.getPickupLocation());
        SearchParamsStore.saveCarPickupDate(context, location, request.getPickupDate());
        SearchParamsStore.saveCarPickupTime(context, location, request.getPickupTime());
        SearchParamsStore.saveCarDropoffLocation(context, location, request.getDropoffLocation());
        SearchParamsStore.saveCarDropoffDate(context, location, request.getDropoffDate());
        SearchParamsStore.saveCarDropoffTime(context, location, request.getDropoffTime());
        SearchParamsStore.saveCarDriverAge(context, location, request.getDriverAge());
        SearchParamsStore.saveLatestSearchTimestamp(context);
        SearchParamsStore.saveCarClassTypes(context, location, carClassTypes);

        final FlavorChecker buildConfigHelper = KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class);
        if (buildConfigHelper.isMomondo()) {
            InterstitialManager.saveCarInterstitialParameters(context, request);
        }
    }

    /**
     * Updates the field first, then lets the view animate between the old and new types when
     * asked.
     */
    public void handleNewPageType(CarSearchType pageType, boolean animate) {
        final CarSearchType oldPageType = this.pageType;
        this.pageType = pageType;
        updateViewIfNotNull(formView -> formView.showHidePageSpecificViews(pageType, oldPageType, animate));
    }

    /**
     * Kick off an actual search for a manual (not current location) search. It is persisted and then
     * dispatched to the results activity via an intent.
     */
    private static void kickOffManualSearch(FragmentActivity context, StreamingCarSearchRequest request, View transitionView, boolean roundTrip, boolean frontDoorSource, CarSearchType pageType, CarSearchFormData originalSameDropOffSearchFormData, CarSearchFormData originalDifferentDropOffSearchFormData) {
        persistCarRequest(context, request);
        // Logging picks the snapshot that matches the form's page type, not the request's.
        logSearchForm(request, frontDoorSource, pageType, originalSameDropOffSearchFormData, originalDifferentDropOffSearchFormData);
        Intent intent = new Intent(context, StreamingCarSearchResultsActivity.class);
        intent.putExtra("StreamingCarSearchResultsActivity.EXTRA_CAR_REQUEST", request);
        intent.putExtra("PhoenixSearchResultsActivity.EXTRA_SHOW_INTERSTITIAL", true);
        // CLEAR_TOP with SINGLE_TOP reuses a results activity already on the back stack, dropping
        // those above it, instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        final FlavorChecker buildConfigHelper = KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class);
        // Three launch paths: one flavor adds circular reveal extras and may turn off the
        // transition animation; otherwise a scene transition bundle is used when roundTrip is
        // true, and a plain start is used when it is false.
        if (buildConfigHelper.isMomondo()) {
            StreamingSearchIntents.addCircularRevealExtras(intent, transitionView);
            context.startActivity(intent);
            StreamingSearchIntents.disableTransitionAnimationIfRequired(context);
        } else if (roundTrip) {
            final Bundle options = SaveResultListener.getSceneTransitionBundle(context, transitionView);
            context.startActivity(intent, options);
        } else {
            context.startActivity(intent);
        }
        // After the launch, the form id is reset, the submit event tracked and the search start
        // time marked.
        invalidateComponentFormId();
        CarTracking.onSearchSubmitted(request);
        SearchTimings.markSearchStart();
    }

    /**
     * Tracks original against final form data. Round trips compare the same-dropoff snapshot with
     * the request mapped with the flag true; other types use the full snapshot with the flag
     * false. A missing snapshot skips tracking entirely.
     */
    private static void logSearchForm(StreamingCarSearchRequest request, boolean isFrontDoor,
                               CarSearchType pageType,
                               CarSearchFormData originalSameDropOffSearchFormData,
                               CarSearchFormData originalDifferentDropOffSearchFormData) {
        CarSearchFormData originalSearchFormData = null;
        CarSearchFormData finalSearchFormData = null;
        if (pageType == CarSearchType.ROUNDTRIP) {
            if (originalSameDropOffSearchFormData == null) {
                return;
            }
            originalSearchFormData = originalSameDropOffSearchFormData;
            finalSearchFormData =
                    KoinJavaComponent.<VestigoCarSearchMapper>get(VestigoCarSearchMapper.class)
                            .mapToVestigoCarSearchFormData(request, true);
        } else {
            if (originalDifferentDropOffSearchFormData == null) {
                return;
            }
            originalSearchFormData = originalDifferentDropOffSearchFormData;
            finalSearchFormData =
                    KoinJavaComponent.<VestigoCarSearchMapper>get(VestigoCarSearchMapper.class)
                            .mapToVestigoCarSearchFormData(request, false);
        }
        final SearchFormTracker searchFormTracker = KoinJavaComponent.<SearchFormTracker>get(SearchFormTracker.class);
        searchFormTracker.trackCarSearchFormEvent(isFrontDoor, originalSearchFormData,
                finalSearchFormData);
    }

    /**
     * Fallback when the current location cannot be used: it fills the pickup with the default city
     * only if the pickup is empty, and leaves the dropoff alone.
     */
    private void useDefaultLocation() {
        if (pickupLocation == null) {
            onNewPickupLocation(CarSearchLocationParams.Builder.buildFrom(SmartyDefaults.defaultCity(activity)));
        }
    }

    /**
     * Both times default to noon.
     */
    public void applyNewDates(LocalDate startDate, LocalDate endDate) {
        onNewDates(startDate, endDate, DEFAULT_TIME, DEFAULT_TIME);
    }

    /**
     * Dates go to the picker as epoch millis and times as second-of-day. The result returns under
     * REQUEST_CALENDAR_PICKER and lands in handleDatePickerResult, and the tracking page type
     * depends on frontDoorSource.
     */
    public void launchDatePicker(View transitionView) {
        CarDateSelectorParameters sP = new CarDateSelectorParameters(
                LocalDateUtilsKt.epochMillisFromLocalDate(pickupLocalDate),
                LocalDateUtilsKt.epochMillisFromLocalDate(dropoffLocalDate),
                DateSelectorDateUtils.secondOfDayFromLocalTime(pickupLocalTime),
                DateSelectorDateUtils.secondOfDayFromLocalTime(dropoffLocalTime),
                pageType.getVestigoFormTypeKey()
        );

        CarDateSelectorViewModel dsVM = new CarDateSelectorViewModel(sP, frontDoorSource ? VsPageType.CAR_SEARCH_FRONT_DOOR : VsPageType.CAR_SEARCH_INLINE);
        int requestCode = getInteger(R.integer.REQUEST_CALENDAR_PICKER);
        if (supportsParamsTransitionAnimation()) {
            Intent datePickerIntent = DateSelectorActivity.getActivityIntentWithSceneTransition(activity, dsVM);
            Bundle options = DateSelectorActivity.getSceneTransitionBundle(activity, transitionView);
            activity.startActivityForResult(datePickerIntent, requestCode, options);
        } else {
            Intent intent = DateSelectorActivity.getActivityIntent(activity, dsVM);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Shows an existing request. The page type shown follows location equality, while the pageType
     * field is not changed here.
     */
    public void displayRequest(StreamingCarSearchRequest request) {
        onNewPickupLocation(request.getPickupLocation());
        onNewDropoffLocation(request.getDropoffLocation());
        onNewDates(request.getPickupDate(), request.getDropoffDate(), request.getPickupTime(), request.getDropoffTime());
        onNewDriverAge(request.getDriverAge());
        applyNewPageType(getUpdatedPageType());
    }

    /**
     * Remembers whether the dropoff picker should follow and which view it animates from, then
     * opens the pickup picker seeded with the current pickup.
     */
    public void launchPickupSmarty(boolean dropoffCtaRequired, @NonNull View transitionView, @NonNull View dropoffTransitioningView) {
        dropoffSmartyRequired = dropoffCtaRequired;
        this.dropoffTransitioningView = dropoffTransitioningView;
        startSmartyForResult(R.string.SMARTY_HINT_TEXT_CAR_SEARCH_PICKUP, R.integer.REQUEST_SMARTY_PICKUP, transitionView, true, pickupLocation);
    }

    public void launchDropoffSmarty(@NonNull View transitionView) {
        startSmartyForResult(R.string.SMARTY_HINT_TEXT_CAR_SEARCH_DROPOFF, R.integer.REQUEST_SMARTY_DROPOFF, transitionView, false, dropoffLocation);
    }

    /**
     * The snapshot is taken before any change. An OK result is read in order: a city, then a
     * history entry, then the around-me choice, and a pickup in round-trip mode also sets the
     * dropoff. Dates are then clamped for the new locations' zones, even on a non-OK result,
     * before the differences are tracked.
     */
    private void handleSmartyResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            updateUi();
        } else {
            ParamsChangeTracker paramsChangeTracker = new ParamsChangeTracker(this);
            if (resultCode == Activity.RESULT_OK) {
                SmartyCityResult smarty = (SmartyCityResult) SmartyResultUtils.getSmartyItem(data);
                AccountHistoryCarSearch recentSearch = SmartyResultUtils.getCarSearchHistory(data);
                if (smarty != null) {
                    CarSearchLocationParams newSearchLocation = CarSearchLocationParams.Builder.buildFrom(smarty);
                    if (requestCode == getInteger(R.integer.REQUEST_SMARTY_PICKUP)) {
                        onNewPickupLocation(newSearchLocation);
                        if (pageType == CarSearchType.ROUNDTRIP) {
                            onNewDropoffLocation(newSearchLocation);
                        }
                    } else if (requestCode == getInteger(R.integer.REQUEST_SMARTY_DROPOFF)) {
                        onNewDropoffLocation(newSearchLocation);
                    }
                } else if (recentSearch != null) {
                    onNewSearchHistoryResult(recentSearch);
                } else if (SmartyResultUtils.isCurrentLocation(data)) {
                    CarTracking.onAroundMeSelected();
                    CarSearchLocationParams newSearchLocation = CarSearchLocationParams.Builder.buildCurrentLocationPlaceholder();
                    if (requestCode == getInteger(R.integer.REQUEST_SMARTY_PICKUP)) {
                        onNewPickupLocation(newSearchLocation);
                        if (pageType == CarSearchType.ROUNDTRIP) {
                            onNewDropoffLocation(newSearchLocation);
                        }
                    } else if (requestCode == getInteger(R.integer.REQUEST_SMARTY_DROPOFF)) {
                        onNewDropoffLocation(newSearchLocation);
                    }
                }
            }
            if (enforceDatesWithinBounds()) {
                updateViewIfNotNull(this::applyDatesToView);
            }
            paramsChangeTracker.recordDiffsAndPropagateNewParams(this);
            if (resultCode == Activity.RESULT_OK && requestCode == getInteger(R.integer.REQUEST_SMARTY_PICKUP) && dropoffSmartyRequired) {
                // Posting queues the dropoff launch on the current thread's looper, so it starts
                // only after this result has been fully handled.
                new Handler().post(this::launchDropoffSmartyWithStoredView);
            }
        }
    }

    /**
     * Entry point for a new driver age; wraps the change with the before-and-after tracking.
     */
    public void onDriverAgeUpdated(@NonNull Integer driverAge) {
        ParamsChangeTracker paramsChangeTracker = new ParamsChangeTracker(this);
        onNewDriverAge(driverAge);
        paramsChangeTracker.recordDiffsAndPropagateNewParams(this);
    }

    /**
     * Updates the field even when no form is shown; a later updateUi renders it.
     */
    protected void onNewDriverAge(Integer driverAge) {
        this.driverAge = driverAge;
        updateViewIfNotNull(formView -> applyDriverAgeToView(driverAge, formView));
    }

    /**
     * Applies a history entry's locations, dates and times, then recomputes the page type with
     * animation and redraws the whole form.
     */
    private void onNewSearchHistoryResult(AccountHistoryCarSearch location) {
        onNewPickupLocation(location.getPickupLocationParams());
        onNewDropoffLocation(location.getDropoffLocationParams());
        onNewDates(location.getPickup().getDate(), location.getDropoff().getDate(), location.getPickup().getTime(), location.getDropoff().getTime());
        handleNewPageType(getUpdatedPageType(), true);
        updateUi();
    }

    /**
     * All four fields are replaced together without ordering checks; validateSearch enforces that
     * the dropoff follows the pickup.
     */
    protected void onNewDates(LocalDate pickupDate, LocalDate dropoffDate, LocalTime pickupTime, LocalTime dropoffTime) {
        pickupLocalDate = pickupDate;
        dropoffLocalDate = dropoffDate;
        pickupLocalTime = pickupTime;
        dropoffLocalTime = dropoffTime;
        updateViewIfNotNull(this::applyDates);
    }

    protected void onNewDropoffLocation(CarSearchLocationParams newSearchLocation) {
        dropoffLocation = newSearchLocation;
        updateViewIfNotNull((formView) -> formView.updateDropoff(newSearchLocation));
    }

    protected void onNewPickupLocation(CarSearchLocationParams newSearchLocation) {
        pickupLocation = newSearchLocation;
        updateViewIfNotNull((formView) -> formView.updatePickup(newSearchLocation));
    }

    /**
     * Puts the same place in both slots and shows round trip without changing the pageType field.
     */
    private void onNewPickupDropoff(CarSearchLocationParams newSearchLocation) {
        onNewPickupLocation(newSearchLocation);
        onNewDropoffLocation(newSearchLocation);
        applyNewPageType(CarSearchType.ROUNDTRIP);
    }

    /**
     * Every view update goes through here, so a missing form view is simply skipped.
     */
    private void updateViewIfNotNull(@NonNull ImageErrorAction<CarSearchFormView> updateUi) {
        CarSearchFormView formView = getSearchFormView();
        if (formView != null) {
            updateUi.call(formView);
        }
    }

    /**
     * The method reference resolves to the public updateUi(CarSearchFormView) overload.
     */
    private void updateUi() {
        updateViewIfNotNull(this::updateUi);
    }

    /**
     * Passes the car request to the flight and package delegates with no view model, and to the
     * shared request listener from Koin.
     */
    public void onCarRequestSubmitted(StreamingCarSearchRequest carsRequest) {
        AbsFlightSearchParamsDelegate.onCarRequestSubmitted(activity, carsRequest, null);
        KoinJavaComponent.<SearchRequestListener>get(SearchRequestListener.class).onCarsRequestSubmitted(activity, carsRequest);
        AbsPackageSearchParamsDelegate.onCarRequestSubmitted(activity, carsRequest, null);
    }

    /**
     * Opens the driver age sheet preset with the current age, which may be null.
     */
    public void launchSearchOptions() {
        DriverAgeBottomSheet.show(activity.getSupportFragmentManager(), driverAge);
    }

    /**
     * The permission delegate gets two callbacks: one restarts the current-location search for
     * this page type, and the other falls back to the default city.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, @NonNull SearchPageType pageType) {
        permissionsDelegate.onRequestPermissionsResult(activity, new PermissionsRequestBundle(
                () -> startCurrentLocationSearch(pageType),
                this::fallbackToDefaultLocation,
                requestCode, permissions, grantResults
        ));
    }

    /**
     * Saves both snapshots so restoreInstanceState can keep the pre-edit baseline across
     * recreation.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(KEY_SAME_DROP_OFF_ORIGINAL_SEARCH_FORM_DATA,
                originalSameDropOffSearchFormData);
        outState.putSerializable(KEY_DIFFERENT_DROP_OFF_ORIGINAL_SEARCH_FORM_DATA,
                originalDifferentDropOffSearchFormData);
    }

}
