/*
 * Keeps the values of a hotel search form and drives an inline form view and the pickers that edit
 * them. The values are location, check-in and checkout dates, adult, child and room counts, child
 * ages and a pinned stay id. restoreInstanceState or resetParamsFromStore loads them from the
 * submitted request in SearchParamsStore, overlays any saved bundle and pulls the dates into the
 * allowed window before the form is drawn. The location picker, date picker, guests sheet, map
 * moves and current-location lookup all change state through onNewLocation, onNewDates and
 * onNewSearchOptions, which write the fields and redraw the view only when it exists. A submit
 * validates, builds a UIStaysSearchRequest, hands it to the flight, car and package delegates,
 * persists it and opens results or details. SearchStateSnapshot wraps each edit to report what
 * changed to ExpiredSearchTracker.
 */
package com.pelratra.android.streamingsearch.params.inlineform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelratra.android.account.history.model.AccountHistoryHotelSearch;
import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo;
import com.pelratra.android.appbase.tracking.vestigo.ComponentCategory;
import com.pelratra.android.appbase.tracking.HotelSearchFormData;
import com.pelratra.android.appbase.tracking.SearchFormDataLocation;
import com.pelratra.android.appbase.tracking.SearchFormTracker;
import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.PermissionsRequestBundle;
import com.pelratra.android.common.device.LocationSettings;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.location.LocationProvider;
import com.pelratra.android.core.account.AccountDataStore;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.dateselector.DatePickerResultIntents;
import com.pelratra.android.dateselector.DateSelectorActivity;
import com.pelratra.android.dateselector.calendar.net.HotelBuzzRequest;
import com.pelratra.android.dateselector.hotels.HotelDateSelector;
import com.pelratra.android.dateselector.hotels.HotelDateSelectorParameters;
import com.pelratra.android.frontdoor.UIStaysSearchRequest;
import com.pelratra.android.frontdoor.bottomsheets.GuestsBottomSheet;
import com.pelratra.android.hotels.search.controller.HotelSearchController;
import com.pelratra.android.search.common.model.SearchPageType;
import com.pelratra.android.search.hotels.model.HotelResultSource;
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.search.hotels.model.HotelSearchRequestDates;
import com.pelratra.android.search.hotels.model.HotelSearchRequestPTC;
import com.pelratra.android.search.hotels.model.HotelsDatesData;
import com.pelratra.android.search.hotels.model.HotelsPTCData;
import com.pelratra.android.search.hotels.model.VestigoMapper;
import com.pelratra.android.smarty.CurrentLocationConfig;
import com.pelratra.android.smarty.SmartyIntentBuilder;
import com.pelratra.android.smarty.SmartyResultUtils;
import com.pelratra.android.smarty.model.SmartyDefaults;
import com.pelratra.android.smarty.model.SmartyResultBase;
import com.pelratra.android.smarty.model.SmartyResultHotel;
import com.pelratra.android.smarty.SmartyKind;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;
import com.pelratra.android.streamingsearch.params.HotelDatePolicy;
import com.pelratra.android.streamingsearch.params.RoomsGuestsDelegate;
import com.pelratra.android.streamingsearch.params.SearchParamsStore;
import com.pelratra.android.streamingsearch.params.SearchParamsStore.HotelDateSource;
import com.pelratra.android.streamingsearch.params.SearchRequestListener;
import com.pelratra.android.streamingsearch.params.inline.view.InlineHotelSearchFormView;
import com.pelratra.android.streamingsearch.params.AbsCarSearchParamsDelegate;
import com.pelratra.android.streamingsearch.params.AbsFlightSearchParamsDelegate;
import com.pelratra.android.streamingsearch.params.AbsPackageSearchParamsDelegate;
import com.pelratra.android.streamingsearch.params.BaseSearchParamsDelegate;
import com.pelratra.android.streamingsearch.params.view.HotelSearchFormView;
import com.pelratra.android.streamingsearch.results.details.hotel.HotelResultDetailsActivity;
import com.pelratra.android.streamingsearch.results.list.hotel.HotelSearchResultsActivity;
import com.pelratra.android.streamingsearch.service.SearchTimings;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.ExpiredSearchTracker;
import com.pelratra.android.tracking.pagetypes.VsPageType;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import io.reactivex.rxjava3.core.Maybe;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

import static com.pelratra.android.dateselector.LocalDateUtilsKt.epochMillisFromLocalDate;

public class HotelSearchParamsDelegate extends BaseSearchParamsDelegate {

    /**
     * Bundle keys shared by onSaveInstanceState and readLocalChanges; the original-search-form key
     * is read back in restoreInstanceState instead.
     */
    private static final String KEY_DESTINATION = "AbsHotelSearchParamsDelegate.KEY_DESTINATION";
    private static final String KEY_CHECK_IN_DATE = "AbsHotelSearchParamsDelegate.KEY_CHECKIN_DATE";
    private static final String KEY_CHECKOUT_DATE = "AbsHotelSearchParamsDelegate.KEY_CHECKOUT_DATE";
    private static final String KEY_CHILDREN_COUNT = "AbsHotelSearchParamsDelegate.KEY_CHILDREN_COUNT";
    private static final String KEY_ADULTS_COUNT = "AbsHotelSearchParamsDelegate.KEY_ADULTS_COUNT";
    private static final String KEY_ROOMS_COUNT = "AbsHotelSearchParamsDelegate.KEY_ROOMS_COUNT";
    private static final String KEY_CHILD_AGES = "AbsHotelSearchParamsDelegate.KEY_CHILD_AGES";
    private static final String KEY_PINNED_STAY_ID = "AbsHotelSearchParamsDelegate.KEY_PINNED_STAY_ID";
    private static final String KEY_ORIGINAL_SEARCH_FORM_DATA = "AbsHotelSearchParamsDelegate.KEY_ORIGINAL_SEARCH_FORM_DATA";

    /**
     * Owns the inline form view. getInlineForm can return null, so every redraw goes through a
     * null check and edits made without a view just wait in the fields until updateUi.
     */
    private final InlineSearchViewDelegate<InlineHotelSearchFormView> inlineSearchViewDelegate;

    /**
     * Either date may be null after a bundle restore; validateSearch skips checks on null dates
     * and enforceDatesWithinBounds replaces a null with a range starting at the earliest allowed
     * day.
     */
    private LocalDate checkInDate;
    private LocalDate checkoutDate;
    /**
     * validateSearch requires adultCount to be at least roomCount, and the form shows adultCount
     * plus childCount as one guest total.
     */
    private int adultCount;
    private int childCount;
    private int roomCount;
    /**
     * Null means no destination is chosen. validateSearchAndStartResultsActivity then tries the
     * device location when location services are allowed, and a new manual search sets it back to
     * null after building its request.
     */
    private HotelSearchLocationParams location;
    /**
     * Always set together with location by onNewLocation; only the manual search sends it, and
     * search-this-area passes null instead.
     */
    private String pinnedStayId;
    /**
     * Replaced by reference in onNewSearchOptions, so the list given by the caller becomes this
     * field.
     */
    private List<String> childAges = new ArrayList<>();
    /**
     * Baseline for logSearchForm; while it is null no form event is tracked. It is rebuilt from
     * the current fields or read back from the saved bundle.
     */
    private HotelSearchFormData originalSearchFormData = null;

    /**
     * Each dependency is fetched from Koin when the object is built, so every one of these types
     * must be registered before construction or the get call throws.
     */
    private final AccountDataStore accountPreferencesStorage = org.koin.java.KoinJavaComponent.<AccountDataStore>get(AccountDataStore.class);
    private final app.rx.SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);
    private final LocationProvider locationController = org.koin.java.KoinJavaComponent.<LocationProvider>get(LocationProvider.class);
    private final VestigoMapper conversion = org.koin.java.KoinJavaComponent.<VestigoMapper>get(VestigoMapper.class);
    private final com.pelratra.android.core.settings.ApplicationSettings applicationSettings = org.koin.java.KoinJavaComponent.<com.pelratra.android.core.settings.ApplicationSettings>get(com.pelratra.android.core.settings.ApplicationSettings.class);
    private final LocationSettings locationUtils = org.koin.java.KoinJavaComponent.<LocationSettings>get(LocationSettings.class);
    private final HotelSearchController hotelSearchController = org.koin.java.KoinJavaComponent.<HotelSearchController>get(HotelSearchController.class);
    private final AppBaseDeviceInfo vestigoSmartyBundle = org.koin.java.KoinJavaComponent.<AppBaseDeviceInfo>get(AppBaseDeviceInfo.class);
    private final SearchFormTracker vestigoSearchFormTracker = org.koin.java.KoinJavaComponent.<SearchFormTracker>get(SearchFormTracker.class);
    private final SearchRequestListener searchParamsManager = org.koin.java.KoinJavaComponent.<SearchRequestListener>get(SearchRequestListener.class);
    private final AppConfig appConfig = org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class);

    public HotelSearchParamsDelegate(NavigationDrawerActivity navigationActivity) {
        super(navigationActivity);
        // resetParamsFromStore is handed to the view delegate as its callback for reloading the
        // form from the stored request.
        inlineSearchViewDelegate = new InlineSearchViewDelegate<>(navigationActivity, R.layout.streamingsearch_inlinesearch_hotels, this::resetParamsFromStore);
    }

    /**
     * Checks run in order and the first failure shows its message and returns false. Example:
     * check-in and checkout both on day 10 fail the third check, since day 10 is before day 11.
     * Three rooms with two adults fail the rooms check.
     */
    private boolean validateSearch() {
        if (location == null) {
            showInvalidSearch(R.string.HOTEL_VALIDATION_CHOOSE_LOCATION);
            return false;
        }
        if (checkInDate != null && checkInDate.isBefore(HotelDatePolicy.getEarliestDateAllowed())) {
            showInvalidSearch(R.string.HOTEL_VALIDATION_CHECKIN_DATE_IN_PAST);
            return false;
        }
        if (checkoutDate != null && checkInDate != null && checkoutDate.isBefore(checkInDate.plusDays(1))) {
            showInvalidSearch(R.string.HOTEL_VALIDATION_CHECKOUT_BEFORE_CHECKIN);
            return false;
        }
        if (checkoutDate != null && checkoutDate.isBefore(LocalDate.now())) {
            showInvalidSearch(R.string.HOTEL_VALIDATION_CHECKOUT_DATE_IN_PAST);
            return false;
        }
        if (adultCount < roomCount) {
            showInvalidSearch(R.string.HOTEL_VALIDATION_TOO_MANY_ROOMS);
            return false;
        }
        return true;
    }

    /**
     * Offline comes first. A missing location with location services allowed leads to a
     * current-location search, or to a dialog when location is off. Otherwise validateSearch runs,
     * so a missing location with services disallowed gets the choose-location message.
     */
    public void validateSearchAndStartResultsActivity(boolean newSearch, SearchPageType searchPageType) {
        if (!NetworkUtils.deviceIsOnline(activity)) {
            showNoInternetDialog();
        } else if (location == null && applicationSettings.isLocationServicesAllowed()) {
            if (locationUtils.hasLocationTurnedOn()) {
                kickOffCurrentLocationSearch(searchPageType);
            } else {
                showLocationDisabledDialog();
            }
        } else if (validateSearch()) {
            kickOffManualSearch(newSearch, searchPageType);
        }
    }

    public boolean onBackPressed() {
        // Returns the view delegate's answer on whether the back press was consumed.
        return inlineSearchViewDelegate.onBackPressed(getInlineFormHost());
    }

    private InlineFormHost getInlineFormHost() {
        // Throws ClassCastException unless the host activity implements InlineFormHost.
        return (InlineFormHost) activity;
    }

    /**
     * Runs the action only when the inline form exists, so field changes made earlier are drawn
     * later by updateUi.
     */
    private void updateViewIfNotNull(ImageErrorAction<HotelSearchFormView> action) {
        final HotelSearchFormView inlineForm = inlineSearchViewDelegate.getInlineForm();
        if (inlineForm != null) {
            action.call(inlineForm);
        }
    }

    private void updateUi() {
        final HotelSearchFormView inlineForm = inlineSearchViewDelegate.getInlineForm();
        if (inlineForm != null) {
            // The form takes one guest total; for example 2 adults and 1 child show as 3.
            final int numGuests = adultCount + childCount;
            inlineForm.updateUi(location, checkInDate, checkoutDate, numGuests, roomCount);
        }
    }

    private void onHotelRequestSubmitted(HotelSearchRequest request, boolean isNewSearch) {
        HotelSearchRequest newRequest = request;
        // Shares one request with the flight, car and package helpers, each given null as the
        // third argument; only the flight helper also gets isNewSearch.
        AbsFlightSearchParamsDelegate.onHotelRequestSubmitted(activity, newRequest, null, isNewSearch);
        AbsCarSearchParamsDelegate.onHotelRequestSubmitted(activity, request, null);
        AbsPackageSearchParamsDelegate.onHotelRequestSubmitted(activity, request, null);
    }

    @Override
    protected ComponentCategory getVestigoSearchFormTag() {
        return ComponentCategory.HOTELS;
    }

    private void kickOffCurrentLocationSearch(SearchPageType searchPageType) {
        // startCurrentLocationSearch runs only through permissionsDelegate. The explanation text
        // is filled with the brand name, and a permission answer given later comes back through
        // onRequestPermissionsResult.
        permissionsDelegate.doWithLocationPermission(
                activity,
                () -> startCurrentLocationSearch(searchPageType),
                activity.getString(R.string.LOCATION_EXPLANATION_HOTEL_SEARCH, activity.getString(R.string.BRAND_NAME)));
    }

    private void startCurrentLocationSearch(SearchPageType searchPageType) {
        // The progress dialog shown here is hidden by each of the three outcome handlers of the
        // lookup below.
        showLocationProgressDialog();
        kickoffHotelsActivityCurrentLocationSearch(searchPageType);
    }

    private void kickoffHotelsActivityCurrentLocationSearch(SearchPageType searchPageType) {
        // Coordinates are mapped to location params on the io scheduler and delivered on main to
        // the success, error or completion handler. The subscription is given to the activity
        // through addSubscription.
        activity.addSubscription(locationController.getFastLocationCoordinates()
                .observeOn(schedulersProvider.io())
                .map(this::buildCurrentLocationParams)
                .observeOn(schedulersProvider.main())
                .subscribeOn(schedulersProvider.io())
                .subscribe(params -> onCurrentLocationResolved(searchPageType, params), this::onCurrentLocationError, this::onCurrentLocationNotFound));
    }

    /**
     * getFirst() and getSecond() are cast to Double and passed to LatLng in that order. One localized label
     * serves as both display name and primary form text.
     */
    private HotelSearchLocationParams buildCurrentLocationParams(Pair coords) throws Throwable {
        String currentLocationLabel = activity.getString(R.string.CURRENT_LOCATION_LABEL);
        return new HotelSearchLocationParams.HotelSearchLocationParamsBuilder()
                .setDisplayName(currentLocationLabel)
                .setSearchFormPrimary(currentLocationLabel)
                .setTargetLocation(new LatLng((Double) coords.getFirst(), (Double) coords.getSecond()))
                .build();
    }

    /**
     * Writes the fields directly instead of through onNewLocation, so the inline form is not
     * redrawn. It then re-enters validation with newSearch true, and the location is now non-null,
     * so this time the call goes to validateSearch and the manual search.
     */
    private void onCurrentLocationResolved(SearchPageType searchPageType, HotelSearchLocationParams params) throws Throwable {
        hideProgressDialog();
        location = params;
        pinnedStayId = null;
        validateSearchAndStartResultsActivity(true, searchPageType);
    }

    /**
     * An error is only reported and the progress dialog hidden; location and dates stay as they
     * were and no dialog is shown.
     */
    private void onCurrentLocationError(Throwable e) throws Throwable {
        hideProgressDialog();
        CrashReporter.crashlytics(e);
    }

    /**
     * Clears location and pinned stay through onNewLocation so the form's destination is cleared
     * as well.
     */
    private void onCurrentLocationNotFound() throws Throwable {
        hideProgressDialog();
        showCurrentLocationNotFoundDialog();
        onNewLocation(null, null);
    }

    /**
     * Nothing happens until the caller subscribes. Then params are built on the computation
     * scheduler with the LatLng's toString as both labels, applied to this delegate on main, and
     * emitted. The source is a Single.just, so the Maybe carries a value unless building fails.
     */
    public Maybe<HotelSearchLocationParams> mapAreaChanged(LatLng latLng) {
        return io.reactivex.rxjava3.core.Single.just(latLng)
                .map(target -> {
                    String label = target.toString();
                    return new HotelSearchLocationParams.HotelSearchLocationParamsBuilder()
                            .setDisplayName(label).setSearchFormPrimary(label).setTargetLocation(target)
                            .build();
                }).subscribeOn(schedulersProvider.computation())
                .observeOn(schedulersProvider.main())
                .doOnSuccess(this::onMapAreaLocationChanged)
                .toMaybe();
    }

    /**
     * The map location has no pinned stay. Dates are redrawn only when clamping moved them.
     */
    private void onMapAreaLocationChanged(HotelSearchLocationParams params) throws Throwable {
        onNewLocation(params, null);
        if (enforceDatesWithinBounds()) {
            updateViewIfNotNull(this::updateInlineFormDates);
        }
        new SearchStateSnapshot(this).recordDiffs(this);
    }

    private void updateInlineFormDates(HotelSearchFormView newView) {
        newView.updateDates(checkInDate, checkoutDate);
    }

    /**
     * Adapter for PermissionsRequestBundle, which takes callbacks that return Unit; this one
     * returns null.
     */
    private Unit kickOffCurrentLocationSearchAsync(SearchPageType searchPageType) {
        kickOffCurrentLocationSearch(searchPageType);
        return null;
    }

    private Unit useDefaultLocationAsync() {
        useDefaultLocation();
        return null;
    }

    /**
     * Fills the default city from SmartyDefaults only when no location is set, so a chosen
     * destination is never overwritten.
     */
    private void useDefaultLocation() {
        if (location == null) {
            onNewLocation(
                    new HotelSearchLocationParams.HotelSearchLocationParamsBuilder()
                            .setFrom(SmartyDefaults.defaultCity(activity), true).build(), null);
        }
    }

    /**
     * Pull selections from the UI and kickoff a new search.
     */
    private void kickOffManualSearch(boolean isNewSearch, SearchPageType searchPageType) {
        // Built from the current fields with the pinned stay and HotelResultSource.USER; the
        // reveal-secret-deals flag comes from AppConfig.
        UIStaysSearchRequest request = new UIStaysSearchRequest(
                new HotelsDatesData(checkInDate, checkoutDate),
                location,
                new HotelsPTCData(roomCount, adultCount, childCount, childAges),
                null,
                appConfig.Feature_Reveal_Secret_Deals(),
                false,
                pinnedStayId,
                HotelResultSource.USER,
                searchPageType
        );
        // The request already holds the location, so clearing the field just below does not affect
        // what is submitted or persisted.
        onHotelRequestSubmitted(request, isNewSearch);
        if (isNewSearch) {
            // After a new search the field is empty, so the next submit without a new pick goes to
            // the current-location branch when location services are allowed.
            location = null;
        }
        // Persisted with the isNewSearch flag before the controller starts the search and the
        // results screen opens.
        searchParamsManager.persistHotelRequest(activity, request, isNewSearch, null);
        hotelSearchController.startSearch(request);
        invalidateVestigoComponentId();
        ExpiredSearchTracker.onSearchSubmitted();
        SearchTimings.markSearchStart();
        // Compares the submitted request with the baseline; this does nothing when no baseline
        // exists.
        logSearchForm(request);
        Intent intent = new Intent(activity, HotelSearchResultsActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a results activity already on the back stack, removes
        // the activities above it and sends it the intent as a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("HotelSearchResultsActivity.EXTRA_HOTEL_REQUEST", request);
        intent.putExtra("HotelSearchResultsActivity.EXTRA_TRANSFER_FILTERS", true);
        activity.startActivity(intent);
        // The overlay is closed only after the results activity has been started.
        inlineSearchViewDelegate.animateOverlayClosed(getInlineFormHost());
    }

    /**
     * Used by search-this-area. It persists the request as not new and does not call startSearch
     * itself. A request whose location has no hotel id goes to the results list with the
     * interstitial extra, after idling the controller; a hotel id opens the details screen
     * instead.
     */
    private void kickOffManualSearch(HotelSearchRequest request) {
        searchParamsManager.persistHotelRequest(activity, request, false, null);
        logSearchForm(request);
        if (request.getLocation() == null || request.getLocation().getHotelId() == null) {
            hotelSearchController.idleIfNotPerformingInstasearch();
            Intent intent = new Intent(activity, HotelSearchResultsActivity.class);
            intent.putExtra("HotelSearchResultsActivity.EXTRA_HOTEL_REQUEST", request);
            intent.putExtra("HotelSearchResultsActivity.EXTRA_TRANSFER_FILTERS", true);
            intent.putExtra("PhoenixSearchResultsActivity.EXTRA_SHOW_INTERSTITIAL", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        } else {
            Intent intent = HotelResultDetailsActivity.buildIntentWithFilterTransferOption(activity, request, true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
        searchParamsManager.invalidateComponentId();
        ExpiredSearchTracker.onSearchSubmitted();
        SearchTimings.markSearchStart();
    }

    /**
     * Tracks the submitted search form against the original form data.
     */
    private void logSearchForm(HotelSearchRequest request) {
        // Without a baseline there is nothing to compare against, so no event is tracked.
        if (originalSearchFormData == null) {
            return;
        }
        HotelSearchFormData submittedSearchFormData = conversion.mapRequestToVestigoSearchFormData(request);
        vestigoSearchFormTracker.trackHotelSearchFormEvent(false, originalSearchFormData, submittedSearchFormData);
    }

    /**
     * Null data only redraws the form; otherwise the result is applied only when resultCode is RESULT_OK.
     * A same-day range is reported and its checkout replaced by the policy default. The snapshot
     * is taken before the change so recordDiffs can see it.
     */
    private void handleDatePickerResult(int resultCode, Intent data) {
        if (data == null) {
            updateUi();
        } else if (resultCode == Activity.RESULT_OK) {
            final SearchStateSnapshot snapshot = new SearchStateSnapshot(this);
            // The range start and end come from the picker's result intent.
            final LocalDate newCheckinDate = DatePickerResultIntents.getRangeStart(data);
            LocalDate newCheckoutDate = DatePickerResultIntents.getRangeEnd(data);
            // Example: check-in and checkout both on day 10 are reported to Crashlytics, and
            // checkout is replaced by the policy default for day 10.
            if (newCheckoutDate.equals(newCheckinDate)) {
                CrashReporter.crashlyticsNoContext(new IllegalStateException("checkoutDate == checkInDate"));
                newCheckoutDate = HotelDatePolicy.getDefaultCheckoutDate(newCheckinDate);
            }
            onNewDates(newCheckinDate, newCheckoutDate);
            // Reports date changes against the state held before onNewDates.
            snapshot.recordDiffs(this);
        }
    }

    /**
     * Null data only redraws the form from the current fields. Otherwise the result is applied
     * only when resultCode is RESULT_OK. The sources are tried in a fixed order: a smarty item, then a
     * popular destination, then a history entry, then the current-location placeholder. The first
     * one present wins.
     */
    private void handleSmartyResult(int resultCode, Intent data) {
        if (data == null) {
            updateUi();
        } else if (resultCode == Activity.RESULT_OK) {
            final SearchStateSnapshot snapshot = new SearchStateSnapshot(this);
            final SmartyResultBase smartyItem = SmartyResultUtils.getSmartyItem(data);
            final AccountHistoryHotelSearch historyItem = SmartyResultUtils.getHotelSearchHistory(data);
            final boolean isCurrentLocation = SmartyResultUtils.isCurrentLocation(data);
            if (smartyItem != null) {
                // When this flag is on, the builder gets false as its second argument and a
                // SmartyResultHotel's hotel id becomes the pinned stay. When it is off, the
                // builder gets true and no stay is pinned.
                boolean isUsingHotelAPIs2 = appConfig.Feature_Stays_Search_Land_On_SRP();
                onNewLocation(
                        new HotelSearchLocationParams.HotelSearchLocationParamsBuilder()
                                .setFrom(smartyItem, !isUsingHotelAPIs2)
                                .build(),
                        isUsingHotelAPIs2 && (smartyItem instanceof SmartyResultHotel) ? ((SmartyResultHotel)smartyItem).getHotelId() : null);
                // The new location may come with dates moved back into the window; the form's
                // dates are redrawn only in that case.
                if (enforceDatesWithinBounds()) {
                    updateViewIfNotNull(this::applySmartyDates);
                }
            } else if (SmartyResultUtils.hasPopularHotelDestinationItem(data)) {
                // A popular destination supplies only a location, so the current dates and guests
                // are kept apart from clamping.
                HotelSearchLocationParams p = SmartyResultUtils.getPopularHotelDestinationItem(data).getHotelLocationParams();
                onNewLocation(p, null);
                if (enforceDatesWithinBounds()) {
                    updateViewIfNotNull(this::applyPopularDestinationDates);
                }
            } else if (historyItem != null) {
                // A history entry replaces location, dates and guests at once. Its dates are not
                // clamped here, so validateSearch can still reject a past check-in.
                onNewLocation(historyItem.getLocationParams(), null);
                onNewDates(historyItem.getCheckinDate(), historyItem.getCheckoutDate());
                int newRoomCount = historyItem.getOptions().getRoomsCount();
                Integer newAdultCount = historyItem.getOptions().getAdultsCount();
                // A missing adult count falls back to the entry's guest count and a missing child
                // count to zero. Example: adults null, guests 3, children null gives 3 adults and
                // 0 children.
                int newAdultCountO = newAdultCount != null ? newAdultCount : historyItem.getOptions().getGuestsCount();
                Integer newChildCount = historyItem.getOptions().getChildrenCount();
                int newChildCountO = newChildCount != null ? newChildCount : 0;
                onNewSearchOptions(newAdultCountO, newChildCountO, newRoomCount, historyItem.getOptions().getChildAges());
            } else if (isCurrentLocation) {
                // The current-location placeholder clears the location, so the next submit
                // resolves the device position, and it resets the stay to one night from the
                // earliest allowed day.
                onNewLocation(null, null);
                LocalDate earliestDateAllowed = HotelDatePolicy.getEarliestDateAllowed();
                onNewDates(earliestDateAllowed, earliestDateAllowed.plusDays(1));
            }
            // Runs for every branch, including the case where no source matched and nothing
            // changed.
            snapshot.recordDiffs(this);
        }
    }

    /**
     * Every date change goes through here so the fields and the inline form stay in step.
     */
    private void onNewDates(LocalDate newCheckInDate, LocalDate newCheckoutDate) {
        checkInDate = newCheckInDate;
        checkoutDate = newCheckoutDate;
        updateViewIfNotNull((HotelSearchFormView target) -> target.updateDates(newCheckInDate, newCheckoutDate));
    }

    /**
     * Location and pinned stay always change together, so a new location without an id clears any
     * earlier pin.
     */
    private void onNewLocation(HotelSearchLocationParams newLocation, String newPinnedStayId) {
        location = newLocation;
        pinnedStayId = newPinnedStayId;
        updateViewIfNotNull((HotelSearchFormView newView) -> newView.updateDestination(newLocation));
    }

    private void onNewSearchOptions(int adultCount, int childCount, int roomCount, List<String> childAges) {
        this.adultCount = adultCount;
        this.childCount = childCount;
        this.roomCount = roomCount;
        this.childAges = childAges;
        // The view gets the guest total and the room count; child ages are stored but not passed
        // to the view.
        updateViewIfNotNull((HotelSearchFormView newView) -> newView.updateSearchOptions(adultCount + childCount, roomCount));
    }

    /**
     * A null bundle means a fresh start: the hotels live store is cleared and the values loaded
     * from the store stay. Otherwise every field is overwritten. Missing ints read as 0 and a
     * missing age list becomes empty.
     */
    public void readLocalChanges(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            SearchParamsStore.clearHotelsLiveStore(activity);
        } else {
            location = savedInstanceState.getParcelable(KEY_DESTINATION);
            checkInDate = (LocalDate) savedInstanceState.getSerializable(KEY_CHECK_IN_DATE);
            checkoutDate = (LocalDate) savedInstanceState.getSerializable(KEY_CHECKOUT_DATE);
            adultCount = savedInstanceState.getInt(KEY_ADULTS_COUNT);
            childCount = savedInstanceState.getInt(KEY_CHILDREN_COUNT);
            roomCount = savedInstanceState.getInt(KEY_ROOMS_COUNT);
            ArrayList<String> ages = savedInstanceState.getStringArrayList(KEY_CHILD_AGES);
            childAges = ages == null ? new ArrayList<>() : ages;
            pinnedStayId = savedInstanceState.getString(KEY_PINNED_STAY_ID);
        }
    }

    private void resetParams() {
        // Each getter takes a fallback used when the submitted request has no such value.
        LocalDate earliestDateAllowed = HotelDatePolicy.getEarliestDateAllowed();

        location = SearchParamsStore.getHotelLocation(activity, HotelDateSource.SUBMITTED_REQUEST, null);
        checkInDate = SearchParamsStore.getHotelCheckinDate(activity,HotelDateSource.SUBMITTED_REQUEST, earliestDateAllowed);
        // Without a stored checkout the stay defaults to three nights; for example, check-in on
        // day 10 gives checkout on day 13.
        checkoutDate = SearchParamsStore.getHotelCheckoutDate(activity, HotelDateSource.SUBMITTED_REQUEST, checkInDate.plusDays(3));
        // Defaults when nothing was submitted: 2 adults, 0 children, 1 room and HotelsPTCData's
        // default child ages.
        adultCount = SearchParamsStore.getHotelAdults(activity, HotelDateSource.SUBMITTED_REQUEST, 2);
        childCount = SearchParamsStore.getHotelChildren(activity, HotelDateSource.SUBMITTED_REQUEST, 0);
        roomCount = SearchParamsStore.getHotelNumRooms(activity, HotelDateSource.SUBMITTED_REQUEST, 1);
        childAges = SearchParamsStore.getHotelChildAges(activity, HotelDateSource.SUBMITTED_REQUEST, HotelsPTCData.DEFAULT_CHILD_AGES);
        pinnedStayId = SearchParamsStore.getStaysPinnedStayId(activity, HotelDateSource.SUBMITTED_REQUEST, null);
    }

    /**
     * The order matters. Store values come first, the bundle overrides them, dates are then
     * clamped, and only after that is a fresh baseline taken, so the baseline holds the clamped
     * dates. Drawing is the last step.
     */
    public void restoreInstanceState(Bundle savedInstanceState) {
        inlineSearchViewDelegate.restoreInstanceState(savedInstanceState);
        resetParams();
        readLocalChanges(savedInstanceState);
        enforceDatesWithinBounds();
        if (savedInstanceState == null) {
            setOriginalSearchFormData();
        } else {
            // After recreation the baseline from before is kept, so the tracking still compares
            // with the form as it was first shown.
            originalSearchFormData = (HotelSearchFormData) savedInstanceState.getSerializable(KEY_ORIGINAL_SEARCH_FORM_DATA);
        }
        updateUi();
    }

    /**
     * Like restoreInstanceState without a bundle, except the live store is not cleared; the
     * baseline is replaced on every call.
     */
    public void resetParamsFromStore() {
        resetParams();
        enforceDatesWithinBounds();
        setOriginalSearchFormData();
        updateUi();
    }

    private void setOriginalSearchFormData() {
        SearchFormDataLocation location = conversion.mapLocationToVestigoSearchFormLocation(this.location);
        // Child ages are mapped together with childCount.
        List<Integer> childAges = conversion.mapChildAgesToVestigoChildAges(childCount, this.childAges);
        originalSearchFormData = new HotelSearchFormData(location, checkInDate, checkoutDate, adultCount, childAges, roomCount);
    }

    public void onSaveInstanceState(Bundle outState) {
        // Each field readLocalChanges reads is written here, along with the view delegate's own
        // state and the baseline.
        outState.putSerializable(KEY_ORIGINAL_SEARCH_FORM_DATA, originalSearchFormData);
        inlineSearchViewDelegate.onSaveInstanceState(outState);
        outState.putParcelable(KEY_DESTINATION, location);
        outState.putSerializable(KEY_CHECK_IN_DATE, checkInDate);
        outState.putSerializable(KEY_CHECKOUT_DATE, checkoutDate);
        outState.putInt(KEY_ROOMS_COUNT, roomCount);
        outState.putInt(KEY_ADULTS_COUNT, adultCount);
        outState.putInt(KEY_CHILDREN_COUNT, childCount);
        // putStringArrayList needs an ArrayList, so the field's list is copied into one.
        outState.putStringArrayList(KEY_CHILD_AGES, new ArrayList<>(childAges));
        outState.putString(KEY_PINNED_STAY_ID, pinnedStayId);
    }

    public void onGuestsUpdated(RoomsGuestsDelegate newData) {
        // The snapshot is taken before the new counts are applied so recordDiffs can see the
        // change.
        final SearchStateSnapshot snapshot = new SearchStateSnapshot(this);
        onNewSearchOptions(newData.getAdultsCount(), newData.getChildrenCount(), newData.getRoomsCount(), newData.getChildAges());
        snapshot.recordDiffs(this);
    }

    public void launchSearchOptions() {
        // The sheet opens with the current room, adult and child counts and child ages.
        GuestsBottomSheet.show(activity.getSupportFragmentManager(),
                new HotelsPTCData(roomCount, adultCount, childCount, childAges));
    }

    public void launchDatePicker() {
        HotelBuzzRequest buzzRequest = null;
        // A buzz request is sent only for a location with a non-empty city id.
        if (location != null && !StringUtils.isEmpty(location.getCityId())) {
            buzzRequest = new HotelBuzzRequest(location.getCityId());
        }

        LocalDate earliestDateAllowed = HotelDatePolicy.getEarliestDateAllowed();

        // With no check-in the picker starts at the earliest allowed day; with no checkout it ends
        // three days after the start, for example day 10 to day 13.
        LocalDate start = checkInDate != null ? checkInDate : earliestDateAllowed;
        LocalDate end = checkoutDate != null ? checkoutDate : start.plusDays(3);

        // Selection is bounded by the earliest allowed day and the policy's latest day for it. The
        // result comes back to onActivityResult under REQUEST_HOTEL_CALENDAR_PICKER.
        HotelDateSelectorParameters params = new HotelDateSelectorParameters(
                epochMillisFromLocalDate(start),
                epochMillisFromLocalDate(end),
                buzzRequest,
                activity.getString(R.string.CALENDAR_CHECK_OUT_LABEL),
                earliestDateAllowed,
                HotelDatePolicy.getLatestDateAllowed(earliestDateAllowed)
        );
        HotelDateSelector dateSelector = new HotelDateSelector(params, VsPageType.HOTEL_SEARCH_INLINE);
        int requestCode = getInteger(R.integer.REQUEST_HOTEL_CALENDAR_PICKER);
        Intent intent = DateSelectorActivity.getActivityIntent(activity, dateSelector);
        activity.startActivityForResult(intent, requestCode);
    }

    public void launchSmarty() {
        // Popular destinations use the flight origin from the live flights store when there is
        // one, and otherwise the home airport from the account store.
        FlightSearchAirportParams flightOrigin = SearchParamsStore.getFlightOrigin(activity, HotelDateSource.LIVE_STORE_FLIGHTS, null);

        String originAirportCode;
        String originCityName;
        if (flightOrigin != null) {
            originAirportCode = flightOrigin.getAirportCode();
            originCityName = flightOrigin.getDisplayName();
        } else {
            originAirportCode = accountPreferencesStorage.getHomeAirportCode();
            originCityName = accountPreferencesStorage.getHomeAirportCity();
        }
        SmartyIntentBuilder smartyIntentBuilder = new SmartyIntentBuilder(activity);
        // When more than one flag is on, V2 is chosen over Algolia, and the plain hotel kind is
        // used only when both are off.
        if (appConfig.Feature_Stays_Smarty_V2()) {
            smartyIntentBuilder.setSmartyKind(SmartyKind.HOTEL_V2);
        } else if (appConfig.Feature_Algolia_AutoCompleter()) {
            smartyIntentBuilder.setSmartyKind(SmartyKind.HOTEL_ALGOLIA);
        } else {
            smartyIntentBuilder.setSmartyKind(SmartyKind.HOTEL);
        }
        smartyIntentBuilder
                .setShowPopularDestinations(true)
                .setOriginAirportCodeForPopularResults(originAirportCode)
                .setOriginCityNameForPopularResults(originCityName)
                .setSmartyHint(R.string.SMARTY_HINT_TEXT_HOTEL_SEARCH)
                .setSearchHistoryEnabled(true)
                .setCurrentLocationConfig(CurrentLocationConfig.RETURN_PLACEHOLDER_AROUND_ME)
                .setVestigoDataBundle(vestigoSmartyBundle.fromHotelSearch(true, location));
        Intent intent = smartyIntentBuilder.build();
        // The result comes back to onActivityResult under this request code.
        int requestCode = getInteger(R.integer.REQUEST_SMARTY_HOTEL_DESTINATION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns true for the two request codes this delegate started, so the caller can pass any
     * other code to another handler.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == getInteger(R.integer.REQUEST_SMARTY_HOTEL_DESTINATION)) {
            handleSmartyResult(resultCode, data);
            return true;
        } else if (requestCode == getInteger(R.integer.REQUEST_HOTEL_CALENDAR_PICKER)) {
            handleDatePickerResult(resultCode, data);
            return true;
        }
        return false;
    }

    public void openInlineForm() {
        inlineSearchViewDelegate.animateOverlayOpen(getInlineFormHost());
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, SearchPageType searchPageType) {
        // The first callback retries the current-location search and the second fills the default
        // city only while no location is set.
        permissionsDelegate.onRequestPermissionsResult(
                activity,
                new PermissionsRequestBundle(
                        () -> kickOffCurrentLocationSearchAsync(searchPageType),
                        this::useDefaultLocationAsync,
                        requestCode,
                        permissions,
                        grantResults));
    }

    /**
     * Redraws the dates after clamping moved them for a new location.
     */
    private void applySmartyDates(HotelSearchFormView formView) {
        formView.updateDates(checkInDate, checkoutDate);
    }

    private void applyPopularDestinationDates(HotelSearchFormView formView) {
        formView.updateDates(checkInDate, checkoutDate);
    }

    /**
     * Copies a request into the fields and the form without clamping or a snapshot, so no change
     * events are reported.
     */
    public void displayRequest(HotelSearchRequest request) {
        onNewLocation(request.getLocation(), request.getPinnedResultId());
        HotelSearchRequestDates dates = request.getDates();
        HotelSearchRequestPTC ptc = request.getPtc();
        onNewDates(dates.getCheckIn(), dates.getCheckOut());
        onNewSearchOptions(ptc.getAdultCount(), ptc.getChildCount(), ptc.getRoomCount(), ptc.getChildAges());
    }

    /**
     * Unlike validateSearchAndStartResultsActivity, a missing location is never replaced by the
     * device position here; validateSearch simply rejects it.
     */
    public void kickOffSearchThisArea() {
        if (NetworkUtils.deviceIsOnline(activity)) {
            if (validateSearch()) {
                // Built with no pinned stay and the results page type. The location field is kept,
                // since this is not treated as a new search.
                UIStaysSearchRequest request = new UIStaysSearchRequest(
                        new HotelsDatesData(checkInDate, checkoutDate),
                        location,
                        new HotelsPTCData(roomCount, adultCount, childCount, childAges),
                        null,
                        appConfig.Feature_Reveal_Secret_Deals(),
                        false,
                        null,
                        HotelResultSource.USER,
                        SearchPageType.RESULTS_PAGE
                );

                onHotelRequestSubmitted(request, false);
                kickOffManualSearch(request);
                inlineSearchViewDelegate.animateOverlayClosed(getInlineFormHost());
            }
        } else {
            showNoInternetDialog();
        }
    }

    /**
     * Moves the dates into the allowed window while keeping the stay length, and returns true only
     * when it changed something. Example: earliest day 10 and latest day 40. A stay from day 5 to
     * 8 becomes day 10 to 13. A stay from day 38 to 44 becomes day 34 to 40.
     */
    private boolean enforceDatesWithinBounds() {
        LocalDate earliestDate = HotelDatePolicy.getEarliestDateAllowed();
        LocalDate latestDateAllowed = HotelDatePolicy.getLatestDateAllowed(earliestDate);

        // The length is capped at the window's length so a shifted stay still fits. When either
        // date is missing, the policy's default length is used.
        long requestedDays = Math.min(
                checkInDate != null && checkoutDate != null
                        ? (int) ChronoUnit.DAYS.between(checkInDate, checkoutDate)
                        : (int) ChronoUnit.DAYS.between(earliestDate, HotelDatePolicy.getDefaultCheckoutDate(earliestDate)),
                (int) ChronoUnit.DAYS.between(earliestDate, latestDateAllowed));

        // A valid check-in with a null checkout falls to the else branch, so checkout becomes the
        // latest allowed day and check-in is set that default length earlier.
        if (checkInDate == null || checkInDate.isBefore(earliestDate) ||
                checkoutDate == null || checkoutDate.isAfter(latestDateAllowed)) {

            if (checkInDate == null || checkInDate.isBefore(earliestDate)) {
                // shift to the earliest allowed date
                checkInDate = earliestDate;
                checkoutDate = checkInDate.plusDays(requestedDays);
            } else {
                // shift to the latest date allowed
                checkoutDate = latestDateAllowed;
                checkInDate = checkoutDate.minusDays(requestedDays);
            }
            return true;
        }
        return false;
    }

    /**
     * Captures location, dates and counts when created; recordDiffs then compares them with the
     * delegate's current state. Child ages and the pinned stay are not captured.
     */
    private static class SearchStateSnapshot {

        private final HotelSearchLocationParams originalLocation;
        private final LocalDate originalCheckInDate;
        private final LocalDate originalCheckoutDate;
        private final int originalRoomCount;
        private final int originalAdultCount;
        private final int originalChildCount;

        public SearchStateSnapshot(HotelSearchParamsDelegate params) {
            originalLocation = params.location;
            originalCheckInDate = params.checkInDate;
            originalCheckoutDate = params.checkoutDate;
            originalRoomCount = params.roomCount;
            originalAdultCount = params.adultCount;
            originalChildCount = params.childCount;
        }

        private boolean isDateRangeChanged(HotelSearchParamsDelegate params) {
            // The dates stored at capture are the receivers of equals, so the check compares each
            // end against the current date.
            return !originalCheckInDate.equals(params.checkInDate)
                    || !originalCheckoutDate.equals(params.checkoutDate);
        }

        private boolean isRoomsCountChanged(HotelSearchParamsDelegate params) {
            return originalRoomCount != params.roomCount;
        }

        private boolean isTotalGuestsCountChanged(HotelSearchParamsDelegate params) {
            // Adults and children are compared separately. Example: 2 adults and 0 children
            // becoming 1 adult and 1 child counts as a change although the total stays 2.
            return originalAdultCount != params.adultCount
                    || originalChildCount != params.childCount;
        }

        public void recordDiffs(HotelSearchParamsDelegate params) {
            // Whether the location changed is decided by HotelDatePolicy.isLocationChanged rather
            // than by equals here.
            if (HotelDatePolicy.isLocationChanged(originalLocation, params.location)) {
                ExpiredSearchTracker.onLocationChanged();
            }
            if (isDateRangeChanged(params)) {
                ExpiredSearchTracker.onDateRangeChanged();
            }
            // A change in rooms, guests or both fires the same event at most once per recordDiffs.
            if (isRoomsCountChanged(params) || isTotalGuestsCountChanged(params)) {
                ExpiredSearchTracker.onRoomsGuestsChanged();
            }
        }
    }
}
