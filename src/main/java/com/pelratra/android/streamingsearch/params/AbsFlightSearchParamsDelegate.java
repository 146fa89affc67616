/*
 * Keeps the flight search form's state for the one-way, round-trip and multi-city tabs, opens the
 * airport, date and options pickers, and writes their results back into that state and into the
 * form view. State is loaded from SearchParamsStore by resetParamsFromStore or
 * restoreInstanceState. Both then fill in missing dates, clamp dates into range and build the
 * multi-city rows. Each picker result enters through onActivityResult and is wrapped in an
 * OriginalParamsSnapshot, so fields that changed fire tracking events. Submitting validates the
 * current tab, builds a StreamingFlightSearchRequest, saves it to the store and opens the results
 * screen. Static entry points also copy hotel, car and package submissions into the stored flight
 * parameters, so the flight form follows those searches.
 */
package com.pelratra.android.streamingsearch.params;

import static com.pelratra.android.streamingsearch.params.SearchParamsStore.HotelDateSource.LIVE_STORE_FLIGHTS;
import static com.pelratra.android.streamingsearch.params.SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelratra.android.account.history.model.AccountHistoryFlightSearch;
import com.pelratra.android.account.history.model.AccountHistoryFlightSearchLeg;
import com.pelratra.android.appbase.tracking.FlightSearchFormDataDate;
import com.pelratra.android.appbase.tracking.FlightSearchFormData;
import com.pelratra.android.appbase.tracking.MultiCityFlightSearchFormData;
import com.pelratra.android.appbase.tracking.MultiCityFlightSearchFormDataLeg;
import com.pelratra.android.appbase.tracking.PassengerType;
import com.pelratra.android.appbase.tracking.SearchFormDataLocation;
import com.pelratra.android.appbase.tracking.SearchFormTracker;
import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo;
import com.pelratra.android.appbase.tracking.vestigo.ComponentCategory;
import com.pelratra.android.appbase.tracking.vestigo.ComponentIdUtil;
import com.pelratra.android.common.data.explore.ExploreRequest;
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.account.AccountDataStore;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.core.location.LocationProvider;
import com.pelratra.android.core.util.FabricLogger;
import com.pelratra.android.core.util.ObjectUtils;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.dateselector.DatePickerResultIntents;
import com.pelratra.android.dateselector.DateSelectorActivity;
import com.pelratra.android.dateselector.LocalDateUtilsKt;
import com.pelratra.android.dateselector.calendar.net.FlightBuzzRequest;
import com.pelratra.android.dateselector.flights.FlightDateSelectorParameters;
import com.pelratra.android.dateselector.flights.FlightDateSelectorViewModel;
import com.pelratra.android.FlavorChecker;
import com.pelratra.android.frontdoor.commands.FrontDoorSearchUtils;
import com.pelratra.android.search.cabin.CabinClass;
import com.pelratra.android.search.common.model.SearchPageType;
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams;
import com.pelratra.android.search.hotels.model.HotelSearchRequest;
import com.pelratra.android.smarty.CurrentLocationConfig;
import com.pelratra.android.smarty.NearbyAirportsConfig;
import com.pelratra.android.smarty.NearbyAirportsService;
import com.pelratra.android.smarty.SmartyIntentBuilder;
import com.pelratra.android.smarty.SmartyKind;
import com.pelratra.android.smarty.SmartyResultUtils;
import com.pelratra.android.smarty.model.NearbyAirport;
import com.pelratra.android.smarty.model.SmartyResultBase;
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams;
import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg;
import com.pelratra.android.streamingsearch.model.flight.VestigoMapper;
import com.pelratra.android.streamingsearch.model.packages.PackageSearchDestinationParams;
import com.pelratra.android.streamingsearch.model.packages.StreamingPackageSearchRequest;
import com.pelratra.android.streamingsearch.params.SearchParamsStore.HotelDateSource;
import com.pelratra.android.streamingsearch.params.ptc.FlightSearchOptionsActivity;
import com.pelratra.android.streamingsearch.params.ptc.PtcTotalPriceForLapInfantsDialog;
import com.pelratra.android.streamingsearch.params.ptc.PtcParams;
import com.pelratra.android.streamingsearch.params.view.FlightSearchFormView;
import com.pelratra.android.streamingsearch.results.list.StreamingSearchIntents;
import com.pelratra.android.streamingsearch.results.list.common.SaveResultListener;
import com.pelratra.android.streamingsearch.results.list.common.branded.InterstitialManager;
import com.pelratra.android.streamingsearch.service.SearchTimings;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.FlightTrackingEvents;
import com.pelratra.android.tracking.pagetypes.VsPageType;

import app.rx.SchedulersProvider;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import io.reactivex.rxjava3.core.SingleSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public abstract class AbsFlightSearchParamsDelegate extends BaseSearchParamsDelegate {

    /**
     * Used as the initial capacity of the leg builder list. A leg index must fit the low nibble of
     * the multi-city request codes (0 to 15), and six legs stay inside that range.
     */
    public static final int MULTICITY_MAXIMUM_LEGS = 6;
    public static final int MULTICITY_DEFAULT_NUM_LEGS = 1;

    /**
     * Default departure and return flex that resetParams uses when the store holds no flex option
     * for the submitted request.
     */
    public static final DatePickerFlexibleDateOption DEFAULT_FLEX_OPTION = DatePickerFlexibleDateOption.EXACT;
    /**
     * Default cabin that resetParams uses when the store holds none.
     */
    public static final CabinClass DEFAULT_CABIN_CLASS = CabinClass.ECONOMY;
    /**
     * Trip length used to derive a missing return date: in enforceNonNullDates after a reset, and
     * in loadParamsFromRequestLeg when a one-way request is shown. For example, a departure on day
     * D gives a return on D+3.
     */
    private static final int DEFAULT_TRIP_LENGTH_DAYS = 3;
    /**
     * Offset from today used by enforceNonNullDates when no departure date is stored, so a fresh
     * form departs tomorrow in the device's zone.
     */
    private static final int DEFAULT_DEPARTURE_DATE_NUM_DAYS_AWAY = 1;
    // multicity request codes carry the action in the high nibble and the leg index in the low nibble
    private static final int MASK_LEGNUM = 0x0f;
    /**
     * Action values below all lie inside MASK_ACTION, so OR-ing in a leg index never changes the
     * action. For example, FLAG_ACTION_DEPARTURE_DATE with leg 4 gives 0x34, which decodes back to
     * 0x30 and 4.
     */
    private static final int MASK_ACTION = 0xf0;
    private static final int FLAG_ACTION_ORIGIN = 0x10;
    private static final int FLAG_ACTION_DESTINATION = 0x20;
    private static final int FLAG_ACTION_DEPARTURE_DATE = 0x30;

    /**
     * Bundle keys for the three tracking baselines that onSaveInstanceState writes and
     * restoreInstanceState reads back.
     */
    private static final String KEY_MULTI_CITY_ORIGINAL_SEARCH_FORM_DATA = "AbsFlightSearchParamsDelegate.KEY_MULTI_CITY_ORIGINAL_SEARCH_FORM_DATA";
    private static final String KEY_ONE_WAY_ORIGINAL_SEARCH_FORM_DATA = "AbsFlightSearchParamsDelegate.KEY_ONE_WAY_ORIGINAL_SEARCH_FORM_DATA";
    private static final String KEY_ROUND_TRIP_ORIGINAL_SEARCH_FORM_DATA = "AbsFlightSearchParamsDelegate.KEY_ROUND_TRIP_ORIGINAL_SEARCH_FORM_DATA";

    /**
     * Origin of the one-way and round-trip tabs. It stays null until it comes from the store, a
     * picker, history or the location lookup in setOriginIfNeeded.
     */
    protected FlightSearchAirportParams origin;
    protected FlightSearchAirportParams destination;
    /**
     * After resetParamsFromStore or restoreInstanceState this is never null, because
     * enforceNonNullDates runs before anything reads it. Validation, clamping and the snapshot
     * comparison all dereference it.
     */
    protected LocalDate departureDate;
    protected LocalDate returnDate;
    protected DatePickerFlexibleDateOption departureFlex;
    protected DatePickerFlexibleDateOption returnFlex;
    protected PtcParams ptcParams;
    protected CabinClass cabinClass;
    /**
     * Selects which state the date picker, buildLegs and validation use: the single
     * origin/destination/date fields, or the multi-city rows.
     */
    protected FlightSearchTab pageType;
    /**
     * Editable multi-city rows, which may be empty or partly filled. multicityLegs holds complete
     * built legs; it is filled from the store or a request, and is rebuilt from these rows each
     * time validateMulticityLegs succeeds.
     */
    protected ArrayList<StreamingFlightSearchRequestLeg.Builder> legBuilders;
    protected ArrayList<StreamingFlightSearchRequestLeg> multicityLegs;
    /**
     * Chooses the page type sent with date-picker and airport-picker tracking data.
     */
    private final boolean frontDoorSource;

    /**
     * Supplies the home airport code and city that the destination pickers use for popular results
     * when no origin is chosen.
     */
    private AccountDataStore accountPreferencesStorage = org.koin.java.KoinJavaComponent.<AccountDataStore>get(AccountDataStore.class);

    /**
     * Tracking baselines captured by setOriginalSearchFormData. logSearchForm compares them with
     * the submitted request and skips tracking while the matching baseline is null.
     */
    private FlightSearchFormData oneWayOriginalSearchFormData = null;
    private FlightSearchFormData roundTripOriginalSearchFormData = null;
    private MultiCityFlightSearchFormData multiCityOriginalSearchFormData = null;

    /**
     * Set by launchOriginSmarty. When an origin result comes back OK, onActivityResult reads this
     * flag and chains straight into the destination picker, animating from the stored view.
     */
    private boolean destinationSmartyRequired;
    private View destinationTransitioningView;

    /**
     * The scheduler, location and nearby-airport services are used only by setOriginIfNeeded to
     * fill a missing origin from the device location.
     */
    private final SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    private final LocationProvider locationController = org.koin.java.KoinJavaComponent.<LocationProvider>get(LocationProvider.class);
    private final NearbyAirportsService nearbyAirportsRepository = org.koin.java.KoinJavaComponent.<NearbyAirportsService>get(NearbyAirportsService.class);


    public AbsFlightSearchParamsDelegate(NavigationDrawerActivity activity, boolean frontDoorSource) {
        super(activity);

        this.frontDoorSource = frontDoorSource;
    }

    /**
     * Captures the trackable fields before a picker result is applied;
     * recordDiffsAndPropagateNewParams compares them with the delegate afterwards and fires one
     * tracking event per kind of change. It holds references, not copies, so a change is seen only
     * when a field is reassigned to a different value.
     */
    private static class OriginalParamsSnapshot {

        private final int originalMulticityLegCount;
        private final FlightSearchAirportParams originalOrigin;
        private final FlightSearchAirportParams originalDestination;
        private final LocalDate originalDepartureDate;
        private final DatePickerFlexibleDateOption originalDepartureFlex;
        private final LocalDate originalReturnDate;
        private final DatePickerFlexibleDateOption originalReturnFlex;
        private final PtcParams originalPtcParams;
        private final CabinClass originalCabinClass;

        private OriginalParamsSnapshot(AbsFlightSearchParamsDelegate delegate) {
            // The leg count comes from multicityLegs, not legBuilders, so edits that only touch
            // the rows leave this count unchanged. multicityLegs must be non-null, which
            // resetParams ensures.
            originalMulticityLegCount = delegate.multicityLegs.size();
            originalOrigin = delegate.origin;
            originalDestination = delegate.destination;
            originalDepartureDate = delegate.departureDate;
            originalDepartureFlex = delegate.departureFlex;
            originalReturnDate = delegate.returnDate;
            originalReturnFlex = delegate.returnFlex;
            originalPtcParams = delegate.ptcParams;
            originalCabinClass = delegate.cabinClass;
        }

        /**
         * Null on both sides is no change, and null on exactly one side is a change. Otherwise
         * only airport codes are compared, so flipping includeNearbyAirports on the same airport
         * is not reported as a location change.
         */
        private boolean isLocationChanged(FlightSearchAirportParams origin, FlightSearchAirportParams ended) {
            if (origin == null && ended == null) {
                return false;
            }
            if (origin == null || ended == null) {
                return true;
            }

            return !ObjectUtils.eq(origin.getAirportCode(), ended.getAirportCode());
        }

        private void recordDiffsAndPropagateNewParams(AbsFlightSearchParamsDelegate delegate) {
            if (originalMulticityLegCount != delegate.multicityLegs.size()) {
                // Reports the new count, not the difference.
                FlightTrackingEvents.onMulticityLegsCountChanged(delegate.multicityLegs.size());
            }

            if (isLocationChanged(originalOrigin, delegate.origin)) {
                FlightTrackingEvents.onOriginChanged();
            }
            if (isLocationChanged(originalDestination, delegate.destination)) {
                FlightTrackingEvents.onDestinationChanged();
            }

            // The original dates are dereferenced, so both must be non-null when the snapshot was
            // taken. Flex options are enums and are compared by identity. One onDatesChanged event
            // covers any combination of the four date changes.
            final boolean isDepartureDateChanged = !originalDepartureDate.equals(delegate.departureDate);
            final boolean isDepartureFlexChanged = originalDepartureFlex != delegate.departureFlex;
            final boolean isReturnDateChanged = !originalReturnDate.equals(delegate.returnDate);
            final boolean isReturnFlexChanged = originalReturnFlex != delegate.returnFlex;
            if (isDepartureDateChanged || isDepartureFlexChanged || isReturnDateChanged || isReturnFlexChanged) {
                FlightTrackingEvents.onDatesChanged();
            }

            // Passenger counts are compared with equals and the cabin by identity. The original
            // PtcParams must be non-null; resetParams defaults it to a single adult.
            if (!originalPtcParams.equals(delegate.ptcParams)) {
                FlightTrackingEvents.onPtcParamsChanged();
            }
            if (originalCabinClass != delegate.cabinClass) {
                FlightTrackingEvents.onCabinClassChanged();
            }
        }
    }

    /**
     * Used as a method reference after a clamp has moved dates, so the view shows the adjusted
     * values.
     */
    private void updateDatesInView(FlightSearchFormView view) {
        view.updateDates(pageType, departureDate, departureFlex, returnDate, returnFlex);
    }

    /**
     * Queued through addPendingAction when the chosen passengers include a lap infant, rather than
     * being shown inside the result callback.
     */
    private void showSearchOptionsDialog() {
        PtcTotalPriceForLapInfantsDialog.showWith(activity.getSupportFragmentManager());
    }

    /**
     * Reads the view stored by launchOriginSmarty, so the chained destination picker animates from
     * the view the caller chose.
     */
    private void launchDestinationSmartyDelayed() {
        launchDestinationSmarty(destinationTransitioningView);
    }

    private void updateDatesInViewWithOptions(LocalDate startDate, DatePickerFlexibleDateOption startDateOption, LocalDate endDate, DatePickerFlexibleDateOption endDateOption, FlightSearchFormView view) {
        view.updateDates(pageType, startDate, startDateOption, endDate, endDateOption);
    }

    /**
     * The swap button is refreshed with the current origin field and the new destination, because
     * its state depends on both ends.
     */
    private void updateDestinationView(FlightSearchAirportParams destination, boolean animated, FlightSearchFormView view) {
        view.updateDestination(destination, animated);
        view.updateSwapButton(pageType, origin, destination);
    }

    private void updateMultiCityRowsView(FlightSearchFormView view) {
        view.updateAllMultiCityRows(legBuilders);
    }

    private void scrollToNewMultiCityRow(FlightSearchFormView view) {
        view.updateAllMultiCityRowsAutoScroll(legBuilders);
    }

    /**
     * Mirrors updateDestinationView: the new origin is paired with the current destination field
     * when refreshing the swap button.
     */
    private void updateOriginView(FlightSearchAirportParams origin, boolean animated, FlightSearchFormView view) {
        view.updateOrigin(origin, animated);
        view.updateSwapButton(pageType, origin, destination);
    }

    /**
     * Appends a row that continues the trip: its origin is the last row's destination and it
     * departs three days after the last row, with exact flex. For example, if the last row flies
     * to X on day D, the new row starts at X on D+3. The last row must already have a departure
     * date, and at least one row must exist.
     */
    public void addMulticityLeg() {
        StreamingFlightSearchRequestLeg.Builder previous = legBuilders.get(legBuilders.size() - 1);
        StreamingFlightSearchRequestLeg.Builder newLegBuilder = new StreamingFlightSearchRequestLeg.Builder()
            .setDepartureFlex(DatePickerFlexibleDateOption.EXACT)
            .setOrigin(previous.getDestination())
            .setDepartureDate(previous.getDepartureDate().plusDays(3));
        legBuilders.add(newLegBuilder);
        // The auto-scroll update brings the appended row into view.
        updateViewIfNotNull(this::scrollToNewMultiCityRow);
    }

    /**
     * Runs on the main thread at the end of the location lookup. The baselines are re-captured
     * after the origin is set, so the located airport counts as the form's starting state rather
     * than as a user edit.
     */
    private void handleOriginLocated(FlightSearchAirportParams nearbyAirport) throws Throwable {
        onNewOrigin(nearbyAirport);
        setOriginalSearchFormData();
    }

    /**
     * Passes the pair's first and second values as the first two arguments of the nearby-airport
     * query.
     */
    private SingleSource<List<NearbyAirport>> findNearbyAirportsForLocation(Pair<Double, Double> coordinates) throws Throwable {
        return nearbyAirportsRepository.listNearbyAirports(coordinates.getFirst(), coordinates.getSecond(), false);
    }

    /**
     * Both ends are forced to exact flex. Dates arriving from hotel, car or package submissions
     * carry no flex option.
     */
    public void applyNewDates(LocalDate startLocalDate, LocalDate endLocalDate) {
        onDatePickerResult(startLocalDate, DatePickerFlexibleDateOption.EXACT, endLocalDate, DatePickerFlexibleDateOption.EXACT);
    }

    /**
     * Loads a submitted request back into the form. One-way reads leg 0; round-trip reads legs 0
     * and 1, treating leg 1's date as the return; multi-city replaces all rows. Passenger counts
     * and cabin are applied next. Finally the request's trip type is mapped to a tab and applied
     * to the view only; this method does not assign the pageType field.
     */
    public void displayRequest(StreamingFlightSearchRequest request) {
        switch (request.getTripType()) {
            case ONEWAY:
                loadParamsFromRequestLeg(request.getLegs().get(0), null);
                break;
            case ROUNDTRIP:
                loadParamsFromRequestLeg(request.getLegs().get(0), request.getLegs().get(1));
                break;
            case MULTICITY:
                onNewMulticityLegs(new ArrayList<>(request.getLegs()));
                break;
            default:
                throw new IllegalStateException("unexpected tripType: " + request.getTripType());
        }

        onSearchOptionsResults(request.getPtcParams(), request.getCabinClass());

        FlightSearchTab pageType = request.getTripType().toPageType();
        applyNewPageType(pageType);
    }

    /**
     * The old tab is kept before overwriting, so the view can animate hiding and showing
     * page-specific views between the two tabs.
     */
    public void handleNewPageType(final FlightSearchTab newPageType, final boolean animated) {
        final FlightSearchTab oldPageType = pageType;
        pageType = newPageType;

        updateViewIfNotNull(view -> updatePageTypeViews(newPageType, oldPageType, animated, view));
    }

    private void applyNewPageType(final FlightSearchTab pageType) {
        updateViewIfNotNull(view -> view.applyPageType(pageType));
    }

    /**
     * Only valid on the one-way and round-trip tabs. The round-trip return leg reverses origin and
     * destination and departs on returnDate with returnFlex. Multi-city searches submit
     * multicityLegs instead.
     */
    private List<StreamingFlightSearchRequestLeg> buildLegs() {
        if (pageType == FlightSearchTab.ONEWAY) {
            return Collections.singletonList(new StreamingFlightSearchRequestLeg(origin, destination, departureDate, departureFlex));
        } else if (pageType == FlightSearchTab.ROUNDTRIP) {
            return Arrays.asList(
                new StreamingFlightSearchRequestLeg(origin, destination, departureDate, departureFlex),
                new StreamingFlightSearchRequestLeg(destination, origin, returnDate, returnFlex));
        } else {
            throw new IllegalStateException("Can't build multicity legs for ow-rt search");
        }
    }

    /**
     * Walks backwards from the previous row to the nearest row that has a date. For example, if
     * row 0 departs on day D and row 1 is undated, row 2 gets D. With no dated earlier row it
     * returns today in the device's zone.
     */
    private LocalDate determineFirstLegalDate(int legIndex) {
        for (int i = legIndex - 1; i >= 0; i--) {
            StreamingFlightSearchRequestLeg.Builder legBuilder = legBuilders.get(i);
            if (legBuilder.getDepartureDate() != null) {
                return legBuilder.getDepartureDate();
            }
        }
        return LocalDate.now();
    }

    /**
     * Opens the range date picker for the one-way and round-trip tabs and does nothing on the
     * multi-city tab. The result returns under REQUEST_DATE_PICKER and is applied by
     * handleDatePickerResult.
     */
    public void launchDatePicker(View view) {
        if (pageType == FlightSearchTab.ONEWAY || pageType == FlightSearchTab.ROUNDTRIP) {
            String origin = null;
            String destination = null;
            FlightBuzzRequest flightBuzzRequest = null;
            // The calendar request and airport codes are sent only when both airports are set and
            // the destination has an airport code. Otherwise the picker opens with null codes and
            // no calendar request.
            if (this.origin != null && this.destination != null && this.destination.getAirportCode() != null) {
                origin = this.origin.getAirportCode();
                destination = this.destination.getAirportCode();
                boolean isOneWay = this.pageType == FlightSearchTab.ONEWAY;
                flightBuzzRequest = new FlightBuzzRequest(origin, destination, isOneWay);
            }

            String returnLabel = activity.getString(R.string.CALENDAR_RETURN_LABEL);
            FlightDateSelectorParameters params = new FlightDateSelectorParameters(
                    LocalDateUtilsKt.epochMillisFromLocalDate(departureDate),
                    LocalDateUtilsKt.epochMillisFromLocalDate(returnDate),
                    origin,
                    destination,
                    0, this.pageType == FlightSearchTab.ONEWAY, -1, true,
                    false, returnLabel, flightBuzzRequest,
                    departureFlex, returnFlex,
                    FrontDoorSearchUtils.getEarliestDepartureDateForAirport(this.origin),
                    null,
                    this.pageType.getGoogleAnalyticsKey());
            // The tracking page type depends on whether this delegate serves the front door or the
            // inline form.
            FlightDateSelectorViewModel viewModel = new FlightDateSelectorViewModel(params,
                    frontDoorSource ? VsPageType.FLIGHT_SEARCH_FRONT_DOOR : VsPageType.FLIGHT_SEARCH_INLINE);
            int code = getInteger(R.integer.REQUEST_DATE_PICKER);
            // A null view opens the picker without a shared-element transition. The multi-city
            // picker chooses instead by supportsParamsTransitionAnimation.
            if (view == null) {
                Intent intent = DateSelectorActivity.getActivityIntent(activity, viewModel);
                activity.startActivityForResult(intent, code);
            } else {
                Intent intent = DateSelectorActivity.getActivityIntentWithSceneTransition(activity, viewModel);
                Bundle bundle = DateSelectorActivity.getSceneTransitionBundle(activity, view);
                activity.startActivityForResult(intent, code, bundle);
            }
        }
    }

    /**
     * Opens a single-date picker for one multi-city row, passing the row's date as both start and
     * end. An undated row opens on the nearest earlier row's date, or today. The request code
     * carries the leg index with the departure-date flag; for example, leg 2 gives 0x32, which
     * handleMulticityResult decodes.
     */
    public void launchMultiCityDatePicker(View view, int legIndex) {
        StreamingFlightSearchRequestLeg.Builder leg = legBuilders.get(legIndex);
        LocalDate departureDate = leg.getDepartureDate();
        LocalDate firstLegalDate = determineFirstLegalDate(legIndex);
        if (departureDate == null) {
            departureDate = firstLegalDate;
        }
        String origin = null;
        String destination = null;
        // Airport codes are passed only when the row has both ends and a destination code;
        // otherwise both stay null.
        if (leg.getOrigin() != null && leg.getDestination() != null && leg.getDestination().getAirportCode() != null) {
            origin = leg.getOrigin().getAirportCode();
            destination = leg.getDestination().getAirportCode();
        }
        String returnLabel = activity.getString(R.string.CALENDAR_RETURN_LABEL);
        FlightDateSelectorParameters params = new FlightDateSelectorParameters(
                LocalDateUtilsKt.epochMillisFromLocalDate(departureDate),
                LocalDateUtilsKt.epochMillisFromLocalDate(departureDate),
                origin, destination,
                0,
                pageType == FlightSearchTab.MULTICITY, -1, true, true, returnLabel, null,
                DatePickerFlexibleDateOption.EXACT, DatePickerFlexibleDateOption.EXACT,
                FrontDoorSearchUtils.getEarliestDepartureDateForAirport(leg.getOrigin()),
                null,
                FlightSearchTab.MULTICITY.getGoogleAnalyticsKey());
        FlightDateSelectorViewModel viewModel = new FlightDateSelectorViewModel(params);
        int code = FLAG_ACTION_DEPARTURE_DATE | legIndex;
        if (supportsParamsTransitionAnimation()) {
            Intent intent = DateSelectorActivity.getActivityIntentWithSceneTransition(activity, viewModel);
            Bundle bundle = DateSelectorActivity.getSceneTransitionBundle(activity, view);
            activity.startActivityForResult(intent, code, bundle);
        } else {
            Intent intent = DateSelectorActivity.getActivityIntent(activity, viewModel);
            activity.startActivityForResult(intent, code);
        }
    }

    /**
     * Opens the destination airport picker for the one-way and round-trip tabs. The result returns
     * under REQUEST_SMARTY_DESTINATION and goes to handleDestinationSmartyResult.
     */
    public void launchDestinationSmarty(View transitioningView) {
        final NearbyAirportsConfig nearbyAirportsConfig;
        // The nearby-airports box starts checked only if the current destination already includes
        // nearby airports.
        if (destination != null && destination.isIncludeNearbyAirports()) {
            nearbyAirportsConfig = NearbyAirportsConfig.ENABLED_PRECHECKED;
        } else {
            nearbyAirportsConfig = NearbyAirportsConfig.ENABLED_UNCHECKED;
        }

        // The explore option is offered only on the round-trip tab, and only when the activity
        // reports its map as ready or recoverable.
        final boolean exploreOptionEnabled = pageType == FlightSearchTab.ROUNDTRIP &&
            (activity.isGoogleMapsReady() || activity.isGoogleMapsRecoverable());

        // The explore deep link carries the origin code, when set, and the current travel months
        // taken from the departure and return dates.
        final ExploreRequest exploreDeepLinkParams = new ExploreRequest.Builder()
            .airportCode(origin != null ? origin.getAirportCode() : null)
            .firstMonth(departureDate)
            .lastMonth(returnDate)
            .build();

        // Popular destinations are keyed by the chosen origin. Without one, they fall back to the
        // home airport code and city from the account store.
        final String originAirportCode = origin != null ? origin.getAirportCode() : accountPreferencesStorage.getHomeAirportCode();
        final String originCity = origin != null ? origin.getDisplayName() : accountPreferencesStorage.getHomeAirportCity();

        SmartyIntentBuilder intentBuilder = new SmartyIntentBuilder(activity)
            .setSmartyKind(SmartyKind.FLIGHT_WITH_REGION)
            .setSmartyHint(R.string.SMARTY_HINT_TEXT_FLIGHT_SEARCH_DESTINATION)
            .setExploreOptionEnabled(exploreOptionEnabled)
            .setShowPopularDestinations(true)
            .setOriginAirportCodeForPopularResults(originAirportCode)
            .setOriginCityNameForPopularResults(originCity)
            .setExploreDeeplinkParams(exploreDeepLinkParams)
            .setCurrentLocationConfig(CurrentLocationConfig.RESOLVE_IMMEDIATELY)
            .setNearbyAirportsConfig(nearbyAirportsConfig)
            .setSearchHistoryEnabled(true)
            .setVestigoDataBundle(org.koin.java.KoinJavaComponent.<AppBaseDeviceInfo>get(AppBaseDeviceInfo.class).fromFlightSearch(!frontDoorSource, false, pageType.getGoogleAnalyticsKey(), destination));
        // The same flag decides both whether the intent asks for a scene transition and whether
        // the options bundle is built, so the two stay consistent.
        boolean animated = supportsParamsTransitionAnimation();
        if (animated) {
            intentBuilder.withSceneTransition();
        }
        Intent intent = intentBuilder.build();
        int code = getInteger(R.integer.REQUEST_SMARTY_DESTINATION);
        if (animated) {
            Bundle options = SmartyIntentBuilder.getSceneTransitionBundle(activity, transitioningView);
            activity.startActivityForResult(intent, code, options);
        } else {
            activity.startActivityForResult(intent, code);
        }
    }

    /**
     * Multi-city variant of the destination picker for one row. Popular results use that row's
     * origin, or the home airport. The request code is FLAG_ACTION_DESTINATION with the row index;
     * for example, row 1 gives 0x21.
     */
    public void launchMulticityDestinationSmarty(View transitioningView, int legIdx) {
        final NearbyAirportsConfig nearbyAirportsConfig;
        // Prechecks nearby airports from this row's destination, not from the one-way/round-trip
        // destination field.
        if (legBuilders.get(legIdx).getDestination() != null && legBuilders.get(legIdx).getDestination().isIncludeNearbyAirports()) {
            nearbyAirportsConfig = NearbyAirportsConfig.ENABLED_PRECHECKED;
        } else {
            nearbyAirportsConfig = NearbyAirportsConfig.ENABLED_UNCHECKED;
        }

        final FlightSearchAirportParams originSelection = legBuilders.get(legIdx).getOrigin();
        final String originAirportCode = originSelection != null ? originSelection.getAirportCode() : accountPreferencesStorage.getHomeAirportCode();
        final String originCity = originSelection != null ? originSelection.getDisplayName() : accountPreferencesStorage.getHomeAirportCity();

        SmartyIntentBuilder intentBuilder = new SmartyIntentBuilder(activity)
            .setSmartyKind(SmartyKind.FLIGHT)
            .setShowPopularDestinations(true)
            .setOriginAirportCodeForPopularResults(originAirportCode)
            .setOriginCityNameForPopularResults(originCity)
            .setSmartyHint(R.string.SMARTY_HINT_TEXT_FLIGHT_SEARCH_DESTINATION)
            .setCurrentLocationConfig(CurrentLocationConfig.RESOLVE_IMMEDIATELY)
            .setNearbyAirportsConfig(nearbyAirportsConfig)
            .setSearchHistoryEnabled(true)
            .setVestigoDataBundle(org.koin.java.KoinJavaComponent.<AppBaseDeviceInfo>get(AppBaseDeviceInfo.class).fromFlightSearch(!frontDoorSource, false, pageType.getGoogleAnalyticsKey(), destination));
        boolean animated = supportsParamsTransitionAnimation();
        if (animated) {
            intentBuilder.withSceneTransition();
        }
        Intent intent = intentBuilder.build();
        int code = FLAG_ACTION_DESTINATION | legIdx;
        if (animated) {
            Bundle options = SmartyIntentBuilder.getSceneTransitionBundle(activity, transitioningView);
            activity.startActivityForResult(intent, code, options);
        } else {
            activity.startActivityForResult(intent, code);
        }
    }

    /**
     * Opens the origin picker for one multi-city row. The request code is FLAG_ACTION_ORIGIN with
     * the row index; for example, row 0 gives 0x10.
     */
    public void launchMulticityOriginSmarty(View view, int legIdx) {
        final NearbyAirportsConfig nearbyAirportsConfig;
        if (legBuilders.get(legIdx).getOrigin() != null && legBuilders.get(legIdx).getOrigin().isIncludeNearbyAirports()) {
            nearbyAirportsConfig = NearbyAirportsConfig.ENABLED_PRECHECKED;
        } else {
            nearbyAirportsConfig = NearbyAirportsConfig.ENABLED_UNCHECKED;
        }

        SmartyIntentBuilder intentBuilder = new SmartyIntentBuilder(activity)
            .setSmartyKind(SmartyKind.FLIGHT)
            .setSmartyHint(R.string.SMARTY_HINT_TEXT_FLIGHT_SEARCH_ORIGIN)
            .setCurrentLocationConfig(CurrentLocationConfig.RESOLVE_IMMEDIATELY)
            .setNearbyAirportsConfig(nearbyAirportsConfig)
            .setSearchHistoryEnabled(true)
            .setVestigoDataBundle(org.koin.java.KoinJavaComponent.<AppBaseDeviceInfo>get(AppBaseDeviceInfo.class).fromFlightSearch(!frontDoorSource, true, pageType.getGoogleAnalyticsKey(), origin));
        boolean animated = supportsParamsTransitionAnimation();
        if (animated) {
            intentBuilder.withSceneTransition();
        }
        Intent intent = intentBuilder.build();
        int code = FLAG_ACTION_ORIGIN | legIdx;
        if (animated) {
            Bundle options = SmartyIntentBuilder.getSceneTransitionBundle(activity, view);
            activity.startActivityForResult(intent, code, options);
        } else {
            activity.startActivityForResult(intent, code);
        }
    }

    /**
     * Opens the origin picker for the one-way and round-trip tabs. It first stores whether the
     * destination picker should follow, and from which view, because onActivityResult needs both
     * after this activity call has returned.
     */
    public void launchOriginSmarty(boolean openDestinationSmarty, View transitioningView, View destinationTransitioningView) {
        this.destinationSmartyRequired = openDestinationSmarty;
        this.destinationTransitioningView = destinationTransitioningView;
        final NearbyAirportsConfig nearbyAirportsConfig;
        if (origin != null && origin.isIncludeNearbyAirports()) {
            nearbyAirportsConfig = NearbyAirportsConfig.ENABLED_PRECHECKED;
        } else {
            nearbyAirportsConfig = NearbyAirportsConfig.ENABLED_UNCHECKED;
        }

        SmartyIntentBuilder intentBuilder = new SmartyIntentBuilder(activity)
            .setSmartyKind(SmartyKind.FLIGHT)
            .setSmartyHint(R.string.SMARTY_HINT_TEXT_FLIGHT_SEARCH_ORIGIN)
            .setCurrentLocationConfig(CurrentLocationConfig.RESOLVE_IMMEDIATELY)
            .setNearbyAirportsConfig(nearbyAirportsConfig)
            .setSearchHistoryEnabled(true)
            .setVestigoDataBundle(org.koin.java.KoinJavaComponent.<AppBaseDeviceInfo>get(AppBaseDeviceInfo.class).fromFlightSearch(!frontDoorSource, true, pageType.getGoogleAnalyticsKey(), origin));
        boolean animated = supportsParamsTransitionAnimation();
        if (animated) {
            intentBuilder.withSceneTransition();
        }
        Intent intent = intentBuilder.build();
        int code = getInteger(R.integer.REQUEST_SMARTY_SOURCE);
        if (animated) {
            Bundle options = SmartyIntentBuilder.getSceneTransitionBundle(activity, transitioningView);
            activity.startActivityForResult(intent, code, options);
        } else {
            activity.startActivityForResult(intent, code);
        }
    }

    /**
     * Opens the passenger and cabin screen with the current values. The scene-transition extra is
     * written as false first and overwritten with true only on the animated path. The result
     * returns under REQUEST_PTC.
     */
    public void launchSearchOptions(View view) {
        Intent intent = new Intent(activity, FlightSearchOptionsActivity.class);
        intent.putExtra("FlightSearchOptionsActivity.EXTRA_PTC_PARAMS", ptcParams);
        intent.putExtra("FlightSearchOptionsActivity.EXTRA_CABIN_CLASS", cabinClass);
        intent.putExtra("FlightSearchOptionsActivity.EXTRA_USE_SCENE_TRANSITION", false);

        int code = getInteger(R.integer.REQUEST_PTC);

        boolean animated = supportsParamsTransitionAnimation();
        if (animated) {
            intent.putExtra("FlightSearchOptionsActivity.EXTRA_USE_SCENE_TRANSITION", true);
            Bundle options = FlightSearchOptionsActivity.getSceneTransitionBundle(activity, view);
            activity.startActivityForResult(intent, code, options);
        } else {
            activity.startActivityForResult(intent, code);
        }
    }

    /**
     * An index past the end removes nothing, but the rows are still re-rendered. Only indexes
     * below zero are not guarded.
     */
    public void removeMulticityLeg(int legIndex) {
        if (legIndex < legBuilders.size()) {
            legBuilders.remove(legIndex);
        }
        onNewLegBuilders(legBuilders);
    }

    /**
     * Routes every picker result. The fixed request codes are compared first, and each returns
     * true. Any other code except login is decoded as multi-city: 0x22 gives action 0x20
     * (destination) and leg 2. Multi-city results, login and unknown codes return false, even when
     * a multi-city result was applied.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == getInteger(R.integer.REQUEST_SMARTY_SOURCE)) {
            handleOriginSmartyResult(resultCode, intent);
            if (destinationSmartyRequired && resultCode == FragmentActivity.RESULT_OK) {
                // If an origin was selected, open the destination smarty next.
                Handler handler = new Handler();
                // A Handler created without a looper binds to the current thread's looper, so the
                // destination picker starts only after this result callback has finished.
                handler.post(this::launchDestinationSmartyDelayed);
            }
            return true;
        } else if (requestCode == getInteger(R.integer.REQUEST_SMARTY_DESTINATION)) {
            handleDestinationSmartyResult(resultCode, intent);
            return true;
        } else if (requestCode == getInteger(R.integer.REQUEST_DATE_PICKER)) {
            handleDatePickerResult(resultCode, intent);
            return true;
        } else if (requestCode == getInteger(R.integer.REQUEST_PTC)) {
            handleSearchOptionsResult(resultCode, intent);
            return true;
        } else if (requestCode != getInteger(R.integer.REQUEST_LOGIN_SIGNUP)) {
            // multicity
            int action = requestCode & MASK_ACTION;
            switch (action) {
                case FLAG_ACTION_ORIGIN:
                case FLAG_ACTION_DESTINATION:
                case FLAG_ACTION_DEPARTURE_DATE:
                    handleMulticityResult(requestCode, resultCode, action, intent);
                    break;
                default:
                    break;
            }

        }
        return false;
    }

    /**
     * A null intent only redraws the form and records no tracking. On OK, three sources are
     * checked in order: a picked airport, a popular destination, then a search-history entry. The
     * first one present wins.
     */
    private void handleOriginSmartyResult(int resultCode, Intent intent) {
        if (intent == null) {
            updateUi();
            return;
        }

        OriginalParamsSnapshot snapshot = new OriginalParamsSnapshot(this);

        if (resultCode == Activity.RESULT_OK) {
            SmartyResultBase item = SmartyResultUtils.getSmartyItem(intent);
            boolean includeNearbyAirports = SmartyResultUtils.isIncludeNearbyAirports(intent);
            AccountHistoryFlightSearch historyFlightSearch = SmartyResultUtils.getFlightSearchHistory(intent);
            if (item != null) {
                final FlightSearchAirportParams airportParams = FlightSearchAirportParams.FlightSearchAirportParamsBuilder.buildFrom(item)
                        .withIncludeNearbyAirports(includeNearbyAirports);
                onNewOrigin(airportParams);
                // The origin's time zone sets the earliest allowed date, so a new origin can push
                // the dates forward. The view's dates are refreshed only when the clamp actually
                // moved them.
                if (enforceDatesWithinBounds()) {
                    updateViewIfNotNull(this::updateDatesInView);
                }
            } else if (SmartyResultUtils.hasPopularFlightDestinationItem(intent)) {
                onNewOrigin(SmartyResultUtils.getPopularFlightDestinationItem(intent).getDestinationAirportParams(includeNearbyAirports));
                if (enforceDatesWithinBounds()) {
                    updateViewIfNotNull(this::updateDatesInView);
                }
            } else if (historyFlightSearch != null) {
                // A history entry replaces the whole form, including the tab and passengers, not
                // just the origin.
                onSearchHistoryResult(historyFlightSearch);
            }
        } else if (resultCode == Activity.RESULT_CANCELED && origin != null) {
            boolean includeNearbyAirports = SmartyResultUtils.isIncludeNearbyAirports(intent);
            onOriginNearbyAirportsUpdated(includeNearbyAirports);
        }

        snapshot.recordDiffsAndPropagateNewParams(this);
    }

    /**
     * Requires a non-null origin; the only caller checks this first.
     */
    private void onOriginNearbyAirportsUpdated(boolean includeNearbyAirports) {
        final FlightSearchAirportParams updatedOrigin = origin.withIncludeNearbyAirports(includeNearbyAirports);
        onNewOrigin(updatedOrigin);
    }

    /**
     * Same flow as the origin result, applied to the destination. On cancel with no destination,
     * the form is only redraw.
     */
    private void handleDestinationSmartyResult(int resultCode, Intent intent) {
        if (intent == null) {
            updateUi();
            return;
        }

        OriginalParamsSnapshot snapshot = new OriginalParamsSnapshot(this);

        if (resultCode == Activity.RESULT_OK) {
            SmartyResultBase item = SmartyResultUtils.getSmartyItem(intent);
            boolean includeNearbyAirports = SmartyResultUtils.isIncludeNearbyAirports(intent);
            AccountHistoryFlightSearch historyFlightSearch = SmartyResultUtils.getFlightSearchHistory(intent);
            if (item != null) {
                final FlightSearchAirportParams airportParams = FlightSearchAirportParams.FlightSearchAirportParamsBuilder.buildFrom(item)
                        .withIncludeNearbyAirports(includeNearbyAirports);
                onNewDestination(airportParams);
                // The latest allowed date depends on the destination's time zone, so a new
                // destination can pull the dates back.
                if (enforceDatesWithinBounds()) {
                    updateViewIfNotNull(this::updateDatesInView);
                }
            } else if (SmartyResultUtils.hasPopularFlightDestinationItem(intent)) {
                onNewDestination(SmartyResultUtils.getPopularFlightDestinationItem(intent).getDestinationAirportParams(includeNearbyAirports));
                if (enforceDatesWithinBounds()) {
                    updateViewIfNotNull(this::updateDatesInView);
                }
            } else if (historyFlightSearch != null) {
                onSearchHistoryResult(historyFlightSearch);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (destination != null) {
                final boolean includeNearbyAirports = SmartyResultUtils.isIncludeNearbyAirports(intent);
                onDestinationNearbyAirportsUpdated(includeNearbyAirports);
            } else {
                updateUi();
            }
        }

        snapshot.recordDiffsAndPropagateNewParams(this);
    }

    /**
     * Requires a non-null destination; the caller checks this first.
     */
    private void onDestinationNearbyAirportsUpdated(boolean includeNearbyAirports) {
        final FlightSearchAirportParams updatedDestination = destination.withIncludeNearbyAirports(includeNearbyAirports);
        onNewDestination(updatedDestination);
    }

    /**
     * Applies a picker result to one multi-city row. The row index comes from the low nibble of
     * the request code. A null intent only redraws the form.
     */
    private void handleMulticityResult(int requestCode, int resultCode, int action, Intent intent) {
        if (intent == null) {
            updateUi();
            return;
        }

        OriginalParamsSnapshot snapshot = new OriginalParamsSnapshot(this);

        int legIdx = requestCode & MASK_LEGNUM;
        SmartyResultBase item = SmartyResultUtils.getSmartyItem(intent);
        boolean includeNearbyAirports = SmartyResultUtils.isIncludeNearbyAirports(intent);
        AccountHistoryFlightSearch historyFlightSearch = SmartyResultUtils.getFlightSearchHistory(intent);

        // An index past the end of the list leaves everything unchanged. This happens when there
        // are fewer rows now than the index the picker was opened for. The snapshot taken above is
        // then not recorded.
        if (legIdx >= legBuilders.size()) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            switch (action) {
                case FLAG_ACTION_ORIGIN:
                    if (item != null) {
                        legBuilders.get(legIdx).setOrigin(FlightSearchAirportParams.FlightSearchAirportParamsBuilder.buildFrom(item)
                                .withIncludeNearbyAirports(includeNearbyAirports));
                        // A new origin can change the row's allowed date window, so the row's date
                        // is re-clamped before the rows are re-rendered.
                        enforceDepartureDateWithinBounds(legBuilders.get(legIdx));
                        onNewLegBuilders(legBuilders);
                    } else if (historyFlightSearch != null) {
                        onSearchHistoryResult(historyFlightSearch);
                    }
                    break;
                case FLAG_ACTION_DESTINATION:
                    // Only a picked airport or a popular destination sets the destination. A
                    // history entry replaces the form, and the break skips the row update.
                    FlightSearchAirportParams destination;
                    if (item != null) {
                        destination = FlightSearchAirportParams.FlightSearchAirportParamsBuilder.buildFrom(item)
                                .withIncludeNearbyAirports(includeNearbyAirports);
                    } else if (SmartyResultUtils.hasPopularFlightDestinationItem(intent)) {
                        destination = SmartyResultUtils.getPopularFlightDestinationItem(intent).getDestinationAirportParams(includeNearbyAirports);
                    } else {
                        if (historyFlightSearch != null) {
                            onSearchHistoryResult(historyFlightSearch);
                        }
                        break;
                    }
                    legBuilders.get(legIdx).setDestination(destination);
                    // Chains rows: the next row inherits this destination as its origin, but only
                    // if its origin is still empty. For example, setting row 0's destination to X
                    // fills an empty row 1 origin with X; an existing origin is kept. The
                    // inherited origin can then move the next row's date window.
                    if (legBuilders.size() >= legIdx + 2 && legBuilders.get(legIdx + 1) != null
                            && legBuilders.get(legIdx + 1).getOrigin() == null) {
                        legBuilders.get(legIdx + 1).setOrigin(destination);
                        enforceDepartureDateWithinBounds(legBuilders.get(legIdx + 1));
                    }
                    onNewLegBuilders(legBuilders);
                    break;
                case FLAG_ACTION_DEPARTURE_DATE:
                    // After a new date, later rows that would depart earlier are pushed forward,
                    // so the trip stays in order.
                    LocalDate departDate = DatePickerResultIntents.getSingleDate(intent);
                    legBuilders.get(legIdx).setDepartureDate(departDate);
                    updateSubsequentDepartureDatesIfTooEarly(legIdx);
                    onNewLegBuilders(legBuilders);
                    break;
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // On cancel, only the nearby-airports flag is re-applied to the existing airport. A
            // cancelled date picker changes nothing but still re-renders the rows.
            includeNearbyAirports = SmartyResultUtils.isIncludeNearbyAirports(intent);
            switch (action) {
                case FLAG_ACTION_ORIGIN:
                    if (legBuilders.get(legIdx).getOrigin() != null) {
                        FlightSearchAirportParams newOrigin = legBuilders.get(legIdx).getOrigin().withIncludeNearbyAirports(includeNearbyAirports);
                        legBuilders.get(legIdx).setOrigin(newOrigin);
                    }
                    break;
                case FLAG_ACTION_DESTINATION:
                    if (legBuilders.get(legIdx).getDestination() != null) {
                        FlightSearchAirportParams newDestination = legBuilders.get(legIdx).getDestination().withIncludeNearbyAirports(includeNearbyAirports);
                        legBuilders.get(legIdx).setDestination(newDestination);
                    }
                    break;
            }
            onNewLegBuilders(legBuilders);
        }
        snapshot.recordDiffsAndPropagateNewParams(this);
    }

    /**
     * Compares each later row with the changed row, not with its neighbour. For example, if row 1
     * moves to D+5 and row 2 is on D+3, row 2 becomes D+5, while row 3 on D+7 keeps its date.
     * Undated rows are skipped.
     */
    private void updateSubsequentDepartureDatesIfTooEarly(int legIdx) {
        LocalDate previousLegDepartureDate = legBuilders.get(legIdx).getDepartureDate();
        for (int i = legIdx + 1; i < legBuilders.size(); i++) {
            StreamingFlightSearchRequestLeg.Builder nextLegBuilder = legBuilders.get(i);
            if (nextLegBuilder.getDepartureDate() != null && nextLegBuilder.getDepartureDate().isBefore(previousLegDepartureDate)) {
                nextLegBuilder.setDepartureDate(previousLegDepartureDate);
            }
        }
    }

    /**
     * Only an OK result changes anything; a cancel with an intent leaves the dates and tracking
     * untouched.
     */
    private void handleDatePickerResult(int resultCode, Intent intent) {
        if (intent == null) {
            updateUi();
            return;
        }

        if (resultCode == FragmentActivity.RESULT_OK) {
            OriginalParamsSnapshot snapshot = new OriginalParamsSnapshot(this);

            LocalDate startLocalDate = DatePickerResultIntents.getRangeStart(intent);
            DatePickerFlexibleDateOption startFlexibleDateOption = DatePickerResultIntents.getDepartFlexOption(intent);
            LocalDate endLocalDate = DatePickerResultIntents.getRangeEnd(intent);
            DatePickerFlexibleDateOption endFlexibleDateOption = DatePickerResultIntents.getReturnFlexOption(intent);

            onDatePickerResult(startLocalDate, startFlexibleDateOption, endLocalDate, endFlexibleDateOption);

            snapshot.recordDiffsAndPropagateNewParams(this);
        }
    }

    /**
     * The new passenger counts and cabin are applied before the null check. A null PtcParams is
     * therefore already stored when the intent extras are logged and the exception is thrown. With
     * one or more lap infants, an explanatory dialog is queued.
     */
    private void handleSearchOptionsResult(int resultCode, Intent intent) {
        if (intent == null) {
            updateUi();
            return;
        }

        if (resultCode == FragmentActivity.RESULT_OK) {
            OriginalParamsSnapshot snapshot = new OriginalParamsSnapshot(this);

            PtcParams ptcParams = intent.getParcelableExtra("FlightSearchOptionsActivity.EXTRA_PTC_PARAMS");
            CabinClass cabinClass = (CabinClass) intent.getSerializableExtra("FlightSearchOptionsActivity.EXTRA_CABIN_CLASS");

            onSearchOptionsResults(ptcParams, cabinClass);

            if (ptcParams == null) {
                FabricLogger.dumpIntentExtrasToFabric(intent, "FlightParams");
                throw new NullPointerException("ptcParams is null; check fabric logs for details");
            } else if (ptcParams.getLapInfantsCount() > 0) {
                activity.addPendingAction(this::showSearchOptionsDialog);
            }

            snapshot.recordDiffsAndPropagateNewParams(this);
        }
    }

    /**
     * Assigns both fields before updating the view, so the rendered state matches the fields.
     */
    protected void onSearchOptionsResults(PtcParams ptcParams, CabinClass cabinClass) {
        this.ptcParams = ptcParams;
        this.cabinClass = cabinClass;
        updateViewIfNotNull(view -> view.updateSearchOptions(ptcParams, cabinClass));
    }

    /**
     * Takes the dates as given, without clamping or ordering checks. Callers that need bounds must
     * run enforceDatesWithinBounds themselves.
     */
    protected void onDatePickerResult(LocalDate startLocalDate, DatePickerFlexibleDateOption startDateOption, LocalDate endLocalDate, DatePickerFlexibleDateOption endDateOption) {
        departureDate = startLocalDate;
        departureFlex = startDateOption;
        returnDate = endLocalDate;
        returnFlex = endDateOption;

        updateViewIfNotNull(view -> updateDatesInViewWithOptions(startLocalDate, startDateOption, endLocalDate, endDateOption, view));
    }

    /**
     * Submits from code paths without a source view: no transition, the results page type and no
     * last-search source.
     */
    public void validateAndStartOwRtSearch(boolean shouldPerformTracking) {
        validateAndStartOwRtSearch(null, SearchPageType.RESULTS_PAGE, null, shouldPerformTracking);
    }

    /**
     * When the device is offline, the no-internet dialog is shown and nothing is validated or
     * sent. When validation fails, its message has already been shown and no request is built.
     */
    public void validateAndStartOwRtSearch(View view, SearchPageType searchType, String lastSearchSource, boolean shouldPerformTracking) {
        if (NetworkUtils.deviceIsOnline(activity)) {
            if (validateOwRtSearch()) {
                kickOffManualSearch(buildLegs(), view, searchType, lastSearchSource, shouldPerformTracking);
            }
        } else {
            showNoInternetDialog();
        }
    }

    /**
     * Checks run in a fixed order, and only the first failing check shows its message. Origin and
     * destination count as the same when their airport codes match. Past-date checks use today in
     * the device's zone. On round-trip, a return before departure is reported before a return in
     * the past. Both dates must be non-null.
     */
    private boolean validateOwRtSearch() {
        if (this.origin == null) {
            showInvalidSearch(R.string.FLIGHT_VALIDATION_MISSING_ORIGIN_AIRPORT);
            return false;
        } else if (this.destination == null) {
            showInvalidSearch(R.string.FLIGHT_VALIDATION_MISSING_DESTINATION_AIRPORT);
            return false;
        } else if (origin.getAirportCode().equals(destination.getAirportCode())) {
            showInvalidSearch(R.string.FLIGHT_VALIDATION_SAME_LOCATIONS);
            return false;
        } else if (departureDate.isBefore(LocalDate.now())) {
            showInvalidSearch(R.string.FLIGHT_VALIDATION_DEPARTURE_DATE_IN_PAST);
            return false;
        } else if (pageType == FlightSearchTab.ROUNDTRIP) {
            if (returnDate.isBefore(departureDate)) {
                showInvalidSearch(R.string.FLIGHT_VALIDATION_RETURN_BEFORE_DEPARTURE);
                return false;
            } else if (returnDate.isBefore(LocalDate.now())) {
                showInvalidSearch(R.string.FLIGHT_VALIDATION_RETURN_DATE_IN_PAST);
                return false;
            }
        }
        return true;
    }

    /**
     * Multi-city counterpart of the convenience submit: no view and the results page type.
     */
    public void validateAndStartMulticitySearch(boolean shouldPerformTracking) {
        validateAndStartMulticitySearch(null, SearchPageType.RESULTS_PAGE, shouldPerformTracking);
    }

    /**
     * validateMulticityLegs must succeed first, because it rebuilds multicityLegs, the list
     * submitted here.
     */
    public void validateAndStartMulticitySearch(View view, SearchPageType searchType, boolean shouldPerformTracking) {
        if (NetworkUtils.deviceIsOnline(activity)) {
            if (validateMulticityLegs()) {
                kickOffManualSearch(multicityLegs, view, searchType, null, shouldPerformTracking);
            }
        } else {
            showNoInternetDialog();
        }
    }

    /**
     * Every row is checked for equal origin and destination first. A non-empty row must have an
     * origin, a destination and a date, and the row index goes with the message. Empty rows are
     * dropped when building multicityLegs. If every row is empty, the search is rejected with the
     * leg-required message.
     */
    private boolean validateMulticityLegs() {
        for (int i = 0; i < legBuilders.size(); i++) {
            StreamingFlightSearchRequestLeg.Builder legItem = legBuilders.get(i);
            if (legItem.hasSameOriginDestination()) {
                showInvalidSearch(R.string.FLIGHT_MULTI_SEARCH_ACTIVITY_VALIDATION_MSG_SAME_LOCATIONS, i);
                return false;
            }
            if (!legItem.isEmpty()) {
                if (legItem.getOrigin() == null) {
                    showInvalidSearch(R.string.FLIGHT_MULTI_SEARCH_ACTIVITY_VALIDATION_MSG_REQ_FROM, i);
                    return false;
                } else if (legItem.getDestination() == null) {
                    showInvalidSearch(R.string.FLIGHT_MULTI_SEARCH_ACTIVITY_VALIDATION_MSG_REQ_TO, i);
                    return false;
                } else if (legItem.getDepartureDate() == null) {
                    showInvalidSearch(R.string.FLIGHT_MULTI_SEARCH_ACTIVITY_VALIDATION_MSG_REQ_DATE, i);
                    return false;
                }
            }
        }
        multicityLegs = new ArrayList<>(legBuilders.size());
        for (StreamingFlightSearchRequestLeg.Builder legItem : legBuilders) {
            if (!legItem.isEmpty()) {
                multicityLegs.add(legItem.build());
            }
        }
        if (multicityLegs.isEmpty()) {
            showInvalidSearch(R.string.FLIGHT_MULTI_SEARCH_ACTIVITY_VALIDATION_MSG_LEG_REQ);
            return false;
        }
        return true;
    }

    /**
     * Called by restoreInstanceState after the stored values are loaded and before dates are
     * clamped. The bundle is null on a fresh start.
     */
    public abstract void readLocalChanges(Bundle args);

    /**
     * Replaces the rows and re-renders them all. Callers usually pass the same list they just
     * mutated.
     */
    protected void onNewLegBuilders(ArrayList<StreamingFlightSearchRequestLeg.Builder> newLegBuilders) {
        legBuilders = newLegBuilders;
        updateViewIfNotNull(view -> view.updateAllMultiCityRows(newLegBuilders));
    }

    /**
     * The rows are cleared first so ensureLegBuildersSetup rebuilds them from the new legs. It
     * only fills an empty list.
     */
    protected void onNewMulticityLegs(ArrayList<StreamingFlightSearchRequestLeg> newMulticityLegs) {
        multicityLegs = newMulticityLegs;
        legBuilders = new ArrayList<>();
        ensureLegBuildersSetup();
        updateViewIfNotNull(this::updateMultiCityRowsView);
    }

    private void onNewDestination(FlightSearchAirportParams newDestination) {
        onNewDestination(newDestination, false);
    }

    /**
     * Animated only on a swap; the other paths pass false.
     */
    protected void onNewDestination(FlightSearchAirportParams newDestination, boolean animated) {
        destination = newDestination;
        updateViewIfNotNull(view -> updateDestinationView(newDestination, animated, view));
    }

    /**
     * Tells the car and package delegates and the registered SearchRequestListener about the
     * submitted request, so their forms can follow it.
     */
    public void onFlightRequestSubmitted(StreamingFlightSearchRequest request) {
        AbsCarSearchParamsDelegate.onFlightRequestSubmitted(activity, request, null);
        org.koin.java.KoinJavaComponent.<SearchRequestListener>get(SearchRequestListener.class).onFlightsRequestSubmitted(activity, request);
        AbsPackageSearchParamsDelegate.onFlightRequestSubmitted(activity, request, null);
    }

    /**
     * Page-specific views need the current airports and rows to decide what to show. The dates are
     * re-rendered for the new tab.
     */
    private void updatePageTypeViews(FlightSearchTab pageType, FlightSearchTab oldPageType, boolean animated, FlightSearchFormView view) {
        view.showHidePageSpecificViews(pageType, oldPageType, origin, destination, legBuilders, animated);
        view.updateDates(pageType, departureDate, departureFlex, returnDate, returnFlex);
    }

    /**
     * Fills the rows only when the list is empty. Stored multi-city legs become rows, with each
     * date clamped to its origin's window. Without stored legs, one row is made with the
     * one-way/round-trip departure date and no airports. Requires a non-null multicityLegs and,
     * for the fallback row, a departure date set beforehand.
     */
    private void ensureLegBuildersSetup() {
        if (legBuilders == null) {
            legBuilders = new ArrayList<>(MULTICITY_MAXIMUM_LEGS);
        }
        if (legBuilders.isEmpty()) {
            if (!multicityLegs.isEmpty()) {
                for (StreamingFlightSearchRequestLeg item : multicityLegs) {
                    StreamingFlightSearchRequestLeg.Builder legItem = new StreamingFlightSearchRequestLeg.Builder(item);
                    enforceDepartureDateWithinBounds(legItem);
                    legBuilders.add(legItem);
                }
            } else {
                StreamingFlightSearchRequestLeg.Builder legItem = new StreamingFlightSearchRequestLeg.Builder()
                        .setDepartureFlex(DatePickerFlexibleDateOption.EXACT)
                        .setDepartureDate(departureDate);
                legBuilders.add(legItem);
            }
        }
    }

    /**
     * Only the tracking baselines are saved here. The form fields are restored from the store and
     * through readLocalChanges.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable(KEY_ONE_WAY_ORIGINAL_SEARCH_FORM_DATA, oneWayOriginalSearchFormData);
        outState.putSerializable(KEY_ROUND_TRIP_ORIGINAL_SEARCH_FORM_DATA, roundTripOriginalSearchFormData);
        outState.putSerializable(KEY_MULTI_CITY_ORIGINAL_SEARCH_FORM_DATA, multiCityOriginalSearchFormData);
    }

    /**
     * Wraps the legs with the current passenger counts and cabin. The search counts as front-door
     * exactly when searchType is FRONT_DOOR.
     */
    protected void kickOffManualSearch(List<StreamingFlightSearchRequestLeg> legs, View view, SearchPageType searchType, String lastSearchSource, boolean shouldPerformTracking) {
        StreamingFlightSearchRequest request = new StreamingFlightSearchRequest(ptcParams, cabinClass, legs, lastSearchSource, searchType);
        onFlightRequestSubmitted(request);
        kickOffManualSearch(activity, request, pageType, view, showSearchInterstitial(), shouldPerformTracking, searchType == SearchPageType.FRONT_DOOR,
            oneWayOriginalSearchFormData, roundTripOriginalSearchFormData, multiCityOriginalSearchFormData);
    }

    public abstract FlightSearchFormView getSearchFormView();

    /**
     * The order matters: dates must be non-null before clamping, and the fallback row copies the
     * clamped departure date. Baselines are captured before redrawing, so tracking compares
     * submissions with the state just loaded.
     */
    public void resetParamsFromStore() {
        resetParams();

        enforceNonNullDates();
        enforceDatesWithinBounds();
        ensureLegBuildersSetup();

        setOriginalSearchFormData();

        updateUi();
    }

    /**
     * Stored values are loaded first, then overlaid by readLocalChanges. The location lookup
     * starts only after the UI is drawn. When it succeeds later, handleOriginLocated re-captures
     * the baselines, which can replace values restored from the bundle.
     */
    public void restoreInstanceState(Bundle savedInstanceState) {
        resetParams();

        readLocalChanges(savedInstanceState);

        enforceNonNullDates();
        enforceDatesWithinBounds();
        ensureLegBuildersSetup();

        updateUi();

        setOriginIfNeeded();

        // A fresh start captures new baselines; a recreation reads the saved ones instead.
        if (savedInstanceState == null) {
            setOriginalSearchFormData();
        } else {
            oneWayOriginalSearchFormData = (FlightSearchFormData) savedInstanceState.getSerializable(KEY_ONE_WAY_ORIGINAL_SEARCH_FORM_DATA);
            roundTripOriginalSearchFormData = (FlightSearchFormData) savedInstanceState.getSerializable(KEY_ROUND_TRIP_ORIGINAL_SEARCH_FORM_DATA);
            multiCityOriginalSearchFormData = (MultiCityFlightSearchFormData) savedInstanceState.getSerializable(KEY_MULTI_CITY_ORIGINAL_SEARCH_FORM_DATA);
        }
    }

    /**
     * The last remaining row is never removed. A row that is not filled goes at once; a filled row
     * first asks for confirmation through a queued dialog.
     */
    public void showRemoveLegDialogOrRemove(int legIdx) {
        if (legBuilders.size() > 1) {
            StreamingFlightSearchRequestLeg.Builder legItem = legBuilders.get(legIdx);
            if (!legItem.isFilled()) {
                removeMulticityLeg(legIdx);
            } else {
                activity.addPendingAction(() -> showRemoveLegConfirmation(legIdx, legItem));
            }
        }
    }

    /**
     * The dialog shows both airport codes, so the row must have both ends; the isFilled check
     * before this guards that.
     */
    private void showRemoveLegConfirmation(int legIdx, StreamingFlightSearchRequestLeg.Builder legItem) {
        FlightMulticityRemoveLegDialog.show(activity.getSupportFragmentManager(), legIdx,
                legItem.getOrigin().getAirportCode(), legItem.getDestination().getAirportCode());
    }

    /**
     * With no second leg, the return date is set three days after departure with exact flex, so
     * switching to round-trip shows a ready range.
     */
    private void loadParamsFromRequestLeg(StreamingFlightSearchRequestLeg leg, StreamingFlightSearchRequestLeg leg2) {
        onNewOrigin(leg.getOrigin());
        onNewDestination(leg.getDestination());
        LocalDate startLocalDate = leg.getDepartureDate();
        DatePickerFlexibleDateOption startLocalDateOption = leg.getDepartureFlex();
        LocalDate endLocalDate = (leg2 != null) ? leg2.getDepartureDate() : startLocalDate.plusDays(DEFAULT_TRIP_LENGTH_DAYS);
        DatePickerFlexibleDateOption endLocalDateOption = (leg2 != null) ? leg2.getDepartureFlex() : DatePickerFlexibleDateOption.EXACT;
        onDatePickerResult(startLocalDate, startLocalDateOption, endLocalDate, endLocalDateOption);
    }

    /**
     * Saves the request, logs the form event and opens the interstitial results screen on a
     * cleared stack. The flavor that FlavorChecker flags uses circular-reveal extras; other
     * flavors use a scene transition only when there is a view and an interstitial is shown.
     * Afterwards the flights component id is invalidated, the submit is tracked and search timing
     * starts.
     */
    private static void kickOffManualSearch(FragmentActivity activity, StreamingFlightSearchRequest request, FlightSearchTab pageType,
                                      View view, boolean showsInterstitial, boolean shouldPerformTracking, boolean isFrontDoorFlightSearchBox,
                                      FlightSearchFormData oneWayOriginalFormData,
                                      FlightSearchFormData roundTripOriginalFormData,
                                      MultiCityFlightSearchFormData multiCityOriginalFormData) {
        persistFlightRequest(activity, request);
        logSearchForm(request, shouldPerformTracking, isFrontDoorFlightSearchBox, oneWayOriginalFormData,
                roundTripOriginalFormData, multiCityOriginalFormData);
        Intent intent = StreamingSearchIntents.createInterstitialIntentToClearStack(activity, request);
        if (org.koin.java.KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
            StreamingSearchIntents.addCircularRevealExtras(intent, view);
            activity.startActivity(intent);
            StreamingSearchIntents.disableTransitionAnimationIfRequired(activity);
        } else {
            if ((view != null) && showsInterstitial) {
                Bundle options = SaveResultListener.getSceneTransitionBundle(activity, view);
                activity.startActivity(intent, options);
            } else {
                activity.startActivity(intent);
            }
        }
        invalidateComponentFormId();
        FlightTrackingEvents.onSearchSubmitted(pageType, request);
        SearchTimings.markSearchStart();
    }

    /**
     * Skipped when tracking is off, or when the baseline for the submitted trip type is missing.
     * Multi-city compares with the multi-city baseline; the other trip types pick the one-way or
     * round-trip baseline. Each is compared with a form record mapped from the request.
     */
    private static void logSearchForm(StreamingFlightSearchRequest request, boolean shouldPerformTracking,
                                      boolean isFrontDoorFlightSearchBox, FlightSearchFormData oneWayOriginalSearchFormData,
                                      FlightSearchFormData roundTripOriginalSearchFormData,
                                      MultiCityFlightSearchFormData multiCityOriginalSearchFormData) {
        if (!shouldPerformTracking) {
            return;
        }

        if (request.getTripType() == StreamingFlightSearchRequest.TripType.MULTICITY) {
            if (multiCityOriginalSearchFormData != null) {
                MultiCityFlightSearchFormData searchFormData = org.koin.java.KoinJavaComponent.<VestigoMapper>get(VestigoMapper.class).mapToMultiCityVestigoFlightSearchFormData(request);
                org.koin.java.KoinJavaComponent.<SearchFormTracker>get(SearchFormTracker.class).trackFlightMultiCitySearchFormEvent(isFrontDoorFlightSearchBox, multiCityOriginalSearchFormData, searchFormData);
            }
        } else {
            FlightSearchFormData originalSearchFormData = request.getTripType() == StreamingFlightSearchRequest.TripType.ONEWAY ? oneWayOriginalSearchFormData : roundTripOriginalSearchFormData;
            if (originalSearchFormData != null) {
                FlightSearchFormData searchFormData = org.koin.java.KoinJavaComponent.<VestigoMapper>get(VestigoMapper.class).mapToRegularVestigoFlightSearchFormData(request);
                org.koin.java.KoinJavaComponent.<SearchFormTracker>get(SearchFormTracker.class).trackFlightSearchFormEvent(isFrontDoorFlightSearchBox, originalSearchFormData, searchFormData);
            }
        }
    }

    /**
     * Dropping the flights component id makes the next form interaction get a new one after a
     * submit.
     */
    private static void invalidateComponentFormId() {
        org.koin.java.KoinJavaComponent.<ComponentIdUtil>get(ComponentIdUtil.class).invalidateComponentId(ComponentCategory.FLIGHTS);
    }

    @Override
    protected ComponentCategory getVestigoSearchFormTag() {
        return ComponentCategory.FLIGHTS;
    }

    public FlightSearchAirportParams getDestination() {
        return destination;
    }

    /**
     * Stores only the outbound leg's airports, plus its date and flex. The return leg adds just
     * its date and flex, since its airports are the reverse. Without a return leg, the tab is
     * saved as one-way and any stored return date and flex are removed.
     */
    private static void persistFlightLegs(Context context, StreamingFlightSearchRequestLeg leg,
            StreamingFlightSearchRequestLeg returnLeg, HotelDateSource hotelDateSource) {
        SearchParamsStore.saveFlightOrigin(context, hotelDateSource, leg.getOrigin());
        SearchParamsStore.saveFlightDestination(context, hotelDateSource, leg.getDestination());
        SearchParamsStore.saveFlightDepartureDate(context, hotelDateSource, leg.getDepartureDate());
        SearchParamsStore.saveFlightDepartureFlex(context, hotelDateSource, leg.getDepartureFlex());
        if (returnLeg != null) {
            SearchParamsStore.saveFlightSearchParamsPageType(context, FlightSearchTab.ROUNDTRIP);
            SearchParamsStore.saveFlightReturnDate(context, hotelDateSource, returnLeg.getDepartureDate());
            SearchParamsStore.saveFlightReturnFlex(context, hotelDateSource, returnLeg.getDepartureFlex());
        } else {
            SearchParamsStore.saveFlightSearchParamsPageType(context, FlightSearchTab.ONEWAY);
            SearchParamsStore.removeFlightReturnDate(context, hotelDateSource);
            SearchParamsStore.removeFlightReturnFlex(context, hotelDateSource);
        }
    }

    /**
     * A hotel search is turned into a flight destination, with check-in as departure and check-out
     * as return, always as a round trip. Unconvertible locations change nothing. The live store is
     * cleared so the saved values take effect. A given delegate updates its form at once.
     */
    public static void onHotelRequestSubmitted(Context context, HotelSearchRequest request, AbsFlightSearchParamsDelegate delegate, boolean isFrontDoorHotelSearchBox) {
        FlightSearchAirportParams destination = getDestinationFromHotelLocation(request.getLocation(), isFrontDoorHotelSearchBox);
        if (destination != null) {
            LocalDate departureDate = request.getDates().getCheckIn();
            LocalDate returnDate = request.getDates().getCheckOut();

            saveParamsToStorage(context, destination, departureDate, returnDate, true);
            SearchParamsStore.clearFlightsParamsLiveStore(context);
            if (delegate != null) {
                delegate.updateUiWithNewParams(destination, departureDate, returnDate);
            }

            if (org.koin.java.KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
                InterstitialManager.saveHotelInterstitialParameters(context, request.getLocation());
            }

        }
    }

    /**
     * A package search carries its own origin, so both ends are saved, along with its reference
     * start and end dates as a round trip. A given delegate also gets the origin.
     */
    public static void onPackageRequestSubmitted(Context context, StreamingPackageSearchRequest request, AbsFlightSearchParamsDelegate delegate) {
        FlightSearchAirportParams destination = getDestinationFromPackageDestination(request.getDestination());
        if (destination != null) {
            FlightSearchAirportParams origin = FlightSearchAirportParams.from(request.getOrigin());
            LocalDate pickupDate = request.getReferenceStartDate();
            LocalDate dropoffDate = request.getReferenceEndDate();
            saveParamsToStorage(context, origin, destination, pickupDate, dropoffDate, true);
            SearchParamsStore.clearFlightsParamsLiveStore(context);

            if (delegate != null) {
                delegate.updateUiWithNewParams(destination, pickupDate, dropoffDate);
                delegate.onNewOrigin(origin);
            }
        }
    }

    /**
     * Picks the origin from the live store, falling back to the last submitted origin. Either can
     * be null, which selects the destination-only path below.
     */
    private static void saveParamsToStorage(Context context, FlightSearchAirportParams destination, LocalDate pickupDate, LocalDate dropoffDate, boolean isReturn) {
        FlightSearchAirportParams existingOrigin = SearchParamsStore.getFlightOrigin(context, SUBMITTED_REQUEST, null);
        FlightSearchAirportParams origin = SearchParamsStore.getFlightOrigin(context, LIVE_STORE_FLIGHTS, existingOrigin);
        saveParamsToStorage(context, origin, destination, pickupDate, dropoffDate, isReturn);
    }

    /**
     * With an origin, full legs are saved through persistFlightLegs, which also sets the tab.
     * Without one, only the destination and the dates are written, and the stored tab is left as
     * it was.
     */
    private static void saveParamsToStorage(Context context, FlightSearchAirportParams origin, FlightSearchAirportParams destination, LocalDate pickupDate, LocalDate dropoffDate, boolean isReturn) {
        HotelDateSource dateSource = HotelDateSource.SUBMITTED_REQUEST;
        if (origin != null) {
            StreamingFlightSearchRequestLeg.Builder legBuilder = new StreamingFlightSearchRequestLeg.Builder()
                    .setOrigin(origin)
                    .setDestination(destination)
                    .setDepartureDate(pickupDate)
                    .setDepartureFlex(DatePickerFlexibleDateOption.EXACT);
            StreamingFlightSearchRequestLeg.Builder returnLegBuilder = null;
            if (isReturn) {
                returnLegBuilder = new StreamingFlightSearchRequestLeg.Builder()
                        .setOrigin(destination)
                        .setDestination(origin)
                        .setDepartureDate(dropoffDate)
                        .setDepartureFlex(DatePickerFlexibleDateOption.EXACT);
            }
            StreamingFlightSearchRequestLeg leg = legBuilder.build();
            // isReturn false leaves returnLeg null, so the store is switched to one-way and the
            // return date is removed.
            StreamingFlightSearchRequestLeg returnLeg = isReturn ? returnLegBuilder.build() : null;
            persistFlightLegs(context, leg, returnLeg, dateSource);
        } else {
            SearchParamsStore.saveFlightDestination(context, dateSource, destination);
            saveNewDatesToStorage(context, pickupDate, dropoffDate);
        }
    }

    /**
     * Writes both dates with exact flex, whatever flex was stored before.
     */
    private static void saveNewDatesToStorage(Context context, LocalDate pickup, LocalDate dropoff) {
        HotelDateSource dateSource = HotelDateSource.SUBMITTED_REQUEST;
        SearchParamsStore.saveFlightDepartureDate(context, dateSource, pickup);
        SearchParamsStore.saveFlightDepartureFlex(context, dateSource, DatePickerFlexibleDateOption.EXACT);
        SearchParamsStore.saveFlightReturnDate(context, dateSource, dropoff);
        SearchParamsStore.saveFlightReturnFlex(context, dateSource, DatePickerFlexibleDateOption.EXACT);
    }

    /**
     * Multi-city saves the tab and the whole leg list instead of single fields. The passenger
     * counts, cabin and search timestamp are saved for every trip type. Clearing the live store
     * makes the submitted values the ones the form loads next time.
     */
    public static void persistFlightRequest(Context context, StreamingFlightSearchRequest request) {
        HotelDateSource dateSource = HotelDateSource.SUBMITTED_REQUEST;
        switch (request.getTripType()) {
            case ONEWAY:
                persistFlightLegs(context, request.getLegs().get(0), null, dateSource);
                break;
            case ROUNDTRIP:
                persistFlightLegs(context, request.getLegs().get(0), request.getLegs().get(1), dateSource);
                break;
            case MULTICITY:
                SearchParamsStore.saveFlightSearchParamsPageType(context, FlightSearchTab.MULTICITY);
                SearchParamsStore.saveFlightMulticityLegs(context, request.getLegs());
                break;
            default:
                throw new IllegalStateException("unexpected tripType: " + request.getTripType());
        }

        SearchParamsStore.saveFlightPtcParams(context, dateSource, request.getPtcParams());
        SearchParamsStore.saveFlightCabinClass(context, dateSource, request.getCabinClass());
        SearchParamsStore.clearFlightsParamsLiveStore(context);
        SearchParamsStore.saveLatestSearchTimestamp(context);

        if (org.koin.java.KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
            InterstitialManager.saveFlightInterstitialParameters(context, request.getDestination());
        }
    }

    /**
     * Only a pickup location with an airport code becomes a flight destination. The car search's
     * isRoundTrip decides whether a return leg is stored.
     */
    public static void onCarRequestSubmitted(Context context, StreamingCarSearchRequest request, AbsFlightSearchParamsDelegate delegate) {
        CarSearchLocationParams carDestination = request.getPickupLocation();
        FlightSearchAirportParams destination = getDestinationFromCarPickup(carDestination);
        if (destination != null) {
            LocalDate pickupDate = request.getPickupDate();
            LocalDate dropoffDate = request.getDropoffDate();
            saveParamsToStorage(context, destination, pickupDate, dropoffDate, request.isRoundTrip());
            SearchParamsStore.clearFlightsParamsLiveStore(context);
            if (delegate != null) {
                delegate.updateUiWithNewParams(destination, pickupDate, dropoffDate);
            }
        }
    }

    private static FlightSearchAirportParams getDestinationFromCarPickup(CarSearchLocationParams carDestination) {
        return carDestination.getAirportCode() != null ? FlightSearchAirportParams.from(carDestination) : null;
    }

    /**
     * Outside the front door, an airport code alone is enough. A region or free-region id converts
     * the location in either case.
     */
    private static FlightSearchAirportParams getDestinationFromHotelLocation(HotelSearchLocationParams locationParams, boolean isFrontDoorHotelSearchBox) {
        boolean shouldConvertAirportParamToDestination = !isFrontDoorHotelSearchBox && (locationParams.getAirportCode() != null);
        if (shouldConvertAirportParamToDestination || (locationParams.getRegionId() != null) || (locationParams.getFreeRegionId() != null)) {
            return FlightSearchAirportParams.from(locationParams);
        }
        return null;
    }

    /**
     * An airport code converts a package destination only when no hotel and no landmark is set. A
     * region or free-region id always converts it.
     */
    private static FlightSearchAirportParams getDestinationFromPackageDestination(PackageSearchDestinationParams packageDestination) {
        boolean converPackageWithAirportToDestination = (packageDestination.getHotelId() == null) && (packageDestination.getLandmarkId() == null) && (packageDestination.getAirportCode() != null);
        if (converPackageWithAirportToDestination || (packageDestination.getRegionId() != null) || (packageDestination.getFreeRegionId() != null)) {
            return FlightSearchAirportParams.from(packageDestination);
        }
        return null;
    }

    /**
     * Both dates get exact flex; the origin is left unchanged.
     */
    private void updateUiWithNewParams(FlightSearchAirportParams destination, LocalDate pickupDate, LocalDate dropoffDate) {
        applyNewDates(pickupDate, dropoffDate);
        onNewDestination(destination);
    }

    private void onNewOrigin(FlightSearchAirportParams newOrigin) {
        onNewOrigin(newOrigin, false);
    }

    protected void onNewOrigin(FlightSearchAirportParams newOrigin, boolean animateTransition) {
        origin = newOrigin;
        updateViewIfNotNull(view -> updateOriginView(newOrigin, animateTransition, view));
    }

    /**
     * All view updates go through here. When no form view is attached, the fields still change and
     * the next updateUi shows them.
     */
    private void updateViewIfNotNull(ImageErrorAction<FlightSearchFormView> call) {
        FlightSearchFormView view = getSearchFormView();
        if (view != null) {
            call.call(view);
        }
    }

    /**
     * For example, with nothing stored, departure becomes today+1 and return becomes today+4 in
     * the device's zone. A stored departure with no return gets a return three days after it.
     */
    private void enforceNonNullDates() {
        if (departureDate == null) {
            LocalDate checkInDate = LocalDate.now().plusDays(DEFAULT_DEPARTURE_DATE_NUM_DAYS_AWAY);
            departureDate = checkInDate;
        }
        if (returnDate == null) {
            LocalDate checkOutDate = departureDate.plusDays(DEFAULT_TRIP_LENGTH_DAYS);
            returnDate = checkOutDate;
        }
    }

    /**
     * The window runs from today at the origin to one year after today at the destination. The
     * trip length is capped at the window's length. A too-early trip slides forward: if departure
     * is E-2 with a 5-day trip and E is earliest, it becomes E to E+5. A trip past the end slides
     * back so that it ends on the latest day. Returns whether the dates moved.
     */
    private boolean enforceDatesWithinBounds() {
        boolean dateUpdated;
        LocalDate earliestDateAllowed = getEarliestDateAllowedAt(origin);
        LocalDate latestDateAllowed = getLatestDateAllowedAt(destination);
        int maxAllowedTripLength = Math.min((int) ChronoUnit.DAYS.between(departureDate, returnDate), (int) ChronoUnit.DAYS.between(earliestDateAllowed, latestDateAllowed));
        if (departureDate.isBefore(earliestDateAllowed)) {
            dateUpdated = true;
            departureDate = earliestDateAllowed;
            returnDate = departureDate.plusDays(maxAllowedTripLength);
        }
        else if (returnDate.isAfter(latestDateAllowed)) {
            dateUpdated = true;
            departureDate = latestDateAllowed.minusDays(maxAllowedTripLength);
            returnDate = latestDateAllowed;
        }
        else {
            dateUpdated = false;
        }
        return dateUpdated;
    }

    /**
     * Both bounds come from the row's origin. Undated rows are left alone, and a date outside the
     * window snaps to the nearer edge.
     */
    private void enforceDepartureDateWithinBounds(StreamingFlightSearchRequestLeg.Builder leg) {
        if (leg.getDepartureDate() == null) {
            return;
        }
        LocalDate earliestDateAllowed = getEarliestDateAllowedAt(leg.getOrigin());
        LocalDate latestDateAllowed = getLatestDateAllowedAt(leg.getOrigin());
        if (leg.getDepartureDate().isBefore(earliestDateAllowed)) {
            leg.setDepartureDate(earliestDateAllowed);
        }
        else if (leg.getDepartureDate().isAfter(latestDateAllowed)) {
            leg.setDepartureDate(latestDateAllowed);
        }
    }

    /**
     * Today in the airport's zone. When that airport is already a day ahead of the device, the
     * earliest date is the device's tomorrow. A missing airport or zone falls back to the device's
     * today.
     */
    private static LocalDate getEarliestDateAllowedAt(FlightSearchAirportParams airport) {
        if (airport == null || airport.getTimeZoneId() == null) {
            return LocalDate.now();
        }
        ZoneId zoneId = ZoneId.of(airport.getTimeZoneId());
        return ZonedDateTime.now().withZoneSameInstant(zoneId).toLocalDate();
    }

    /**
     * One year after today at the same airport.
     */
    private static LocalDate getLatestDateAllowedAt(FlightSearchAirportParams airport) {
        return getEarliestDateAllowedAt(airport).plusYears(1);
    }

    /**
     * Runs only when there is no origin and the device is online. The device location is looked
     * up, nearby airports are listed for it, and the first one becomes the origin on the main
     * thread. An empty list ends the chain without a value, so the origin stays null. Errors are
     * only logged.
     */
    private void setOriginIfNeeded() {
        if (origin == null && NetworkUtils.deviceIsOnline(activity)) {
            locationController.getFastLocationCoordinatesSingle()
                    .observeOn(schedulersProvider.io())
                    .flatMap(this::findNearbyAirportsForLocation)
                    .observeOn(schedulersProvider.computation())
                    .filter(list -> !list.isEmpty())
                    .map(list -> list.iterator().next())
                    .map(FlightSearchAirportParams.FlightSearchAirportParamsBuilder::buildFrom)
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .subscribe(this::handleOriginLocated, RxUtils.rx3LogExceptions());
        }
    }

    public abstract boolean supportsParamsTransitionAnimation();

    /**
     * Replaces the form with a past search. A multi-city entry becomes new rows and switches to
     * that tab. Otherwise, the first leg gives the airports and departure. The return comes from
     * the last leg on round-trips; one-ways get departure+3 and keep the current return flex.
     * Passengers and cabin follow, then a full redraw; no date clamping is done.
     */
    private void onSearchHistoryResult(AccountHistoryFlightSearch accountHistoryFlightSearch) {
        if (accountHistoryFlightSearch.isMulticity()) {
            ArrayList<StreamingFlightSearchRequestLeg.Builder> newLegs = new ArrayList<>();
            for (AccountHistoryFlightSearchLeg leg : accountHistoryFlightSearch.getLegs()) {
                newLegs.add(new StreamingFlightSearchRequestLeg.Builder()
                        .setOrigin(leg.getOriginAirportParams())
                        .setDestination(leg.getDestinationAirportParams())
                        .setDepartureDate(leg.getDepartureDate())
                        .setDepartureFlex(leg.getDepartureFlex()));
            }
            onNewLegBuilders(newLegs);
            handleNewPageType(FlightSearchTab.MULTICITY, true);
        } else {
            onNewOrigin(accountHistoryFlightSearch.getFirstLeg().getOriginAirportParams());
            onNewDestination(accountHistoryFlightSearch.getFirstLeg().getDestinationAirportParams());
            onDatePickerResult(accountHistoryFlightSearch.getFirstLeg().getDepartureDate(),
                    accountHistoryFlightSearch.getFirstLeg().getDepartureFlex(),
                    accountHistoryFlightSearch.isRoundTrip() ? accountHistoryFlightSearch.getLastLeg().getDepartureDate() : accountHistoryFlightSearch.getFirstLeg().getDepartureDate().plusDays(3),
                    accountHistoryFlightSearch.isRoundTrip() ? accountHistoryFlightSearch.getLastLeg().getDepartureFlex() : returnFlex);
            handleNewPageType(accountHistoryFlightSearch.isRoundTrip() ? FlightSearchTab.ROUNDTRIP : FlightSearchTab.ONEWAY, true);
        }
        onSearchOptionsResults(accountHistoryFlightSearch.getOptions().getPtcParams(), accountHistoryFlightSearch.getOptions().getCabinClass());
        updateUi();
    }

    public abstract boolean showSearchInterstitial();

    /**
     * Reads the last submitted values, with defaults: round-trip tab, single adult, economy and
     * exact flex. Dates and airports may still be null here. The rows are emptied so
     * ensureLegBuildersSetup rebuilds them.
     */
    private void resetParams() {
        pageType = SearchParamsStore.getFlightSearchParamsPageType(activity, FlightSearchTab.ROUNDTRIP);
        origin = SearchParamsStore.getFlightOrigin(activity, SUBMITTED_REQUEST, null);
        destination = SearchParamsStore.getFlightDestination(activity, SUBMITTED_REQUEST, null);
        departureDate = SearchParamsStore.getFlightDepartureDate(activity, SUBMITTED_REQUEST, null);
        departureFlex = SearchParamsStore.getFlightDepartureFlex(activity, SUBMITTED_REQUEST, DEFAULT_FLEX_OPTION);
        returnDate = SearchParamsStore.getFlightReturnDate(activity, SUBMITTED_REQUEST, null);
        returnFlex = SearchParamsStore.getFlightReturnFlex(activity, SUBMITTED_REQUEST, DEFAULT_FLEX_OPTION);
        ptcParams = SearchParamsStore.getFlightPtcParams(activity, SUBMITTED_REQUEST, PtcParams.singleAdult());
        cabinClass = SearchParamsStore.getFlightCabinClass(activity, SUBMITTED_REQUEST, DEFAULT_CABIN_CLASS);
        multicityLegs = SearchParamsStore.getFlightMulticityLegs(activity, new ArrayList<>());
        legBuilders = new ArrayList<>();
    }

    public void updateUi() {
        updateViewIfNotNull(this::updateUi);
    }

    /**
     * Pushes all current state to the view in one call.
     */
    public void updateUi(FlightSearchFormView view) {
        view.updateUi(pageType, origin, destination, departureDate, departureFlex, returnDate, returnFlex, ptcParams, cabinClass, legBuilders);
    }


    /**
     * Captures all three baselines from the current fields, whatever tab is active. The one-way
     * baseline drops the return date. The multi-city baseline is built from multicityLegs, not the
     * editable rows. Departure date must be non-null here; origin, destination and return date may
     * be null.
     */
    public void setOriginalSearchFormData() {
        final VestigoMapper vestigoMapper = org.koin.java.KoinJavaComponent.<VestigoMapper>get(VestigoMapper.class);

        Map<PassengerType, Integer> ptc = vestigoMapper.mapVestigoPTC(ptcParams);
        com.pelratra.android.appbase.tracking.CabinClass cabinClass = vestigoMapper.mapVestigoCabinClass(this.cabinClass);
        SearchFormDataLocation origin = this.origin == null ? null : vestigoMapper.createVestigoLocation(this.origin);
        SearchFormDataLocation destination = this.destination == null ? null : vestigoMapper.createVestigoLocation(this.destination);
        FlightSearchFormDataDate departureDate = new FlightSearchFormDataDate(this.departureDate, vestigoMapper.mapFlexDateOption(this.departureFlex));
        FlightSearchFormDataDate returnDate = this.returnDate == null ? null : new FlightSearchFormDataDate(this.returnDate, vestigoMapper.mapFlexDateOption(this.returnFlex));
        List<MultiCityFlightSearchFormDataLeg> legs = vestigoMapper.mapVestigoMultiCityLegs(this.multicityLegs == null ? new ArrayList<>() : this.multicityLegs, cabinClass);

        multiCityOriginalSearchFormData = new MultiCityFlightSearchFormData(legs, ptc);
        oneWayOriginalSearchFormData = new FlightSearchFormData(origin, destination, departureDate, null, ptc, cabinClass);
        roundTripOriginalSearchFormData = new FlightSearchFormData(origin, destination, departureDate, returnDate, ptc, cabinClass);
    }

    /**
     * Between the two calls both fields hold the old destination, so the first swap-button refresh
     * sees equal ends and the second sees the final pair. Both updates animate, and only then is
     * the swap tracked.
     */
    public void swapOriginDestination() {
        FlightSearchAirportParams origin = this.origin;
        onNewOrigin(destination, true);
        onNewDestination(origin, true);

        FlightTrackingEvents.onOriginDestinationSwap();
    }
}
