/*
 * A form that gathers the settings for a flight price alert and submits one alert request built
 * from them. The page type decides which fields matter: exact-date alerts (round trip or one way)
 * use dates, travelers and cabin, while lowest-fares and top-cities alerts use a timeframe, and
 * top-cities alerts use a region instead of a destination airport. Clicks on each row open either
 * a dialog, which answers through the listener callbacks, or a picker activity, whose result
 * arrives in onActivityResult. Each path stores the new value in a field and refreshes only the
 * affected row. onCreate fills every field from saved state or defaults, onCreateView binds the
 * views, and onActivityCreated wires the clicks and draws the first state, so the fields and views
 * both exist before any update runs.
 */
package com.pelratra.android.pricealerts.params;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.pelratra.android.account.history.model.AccountHistoryFlightSearch;
import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo;
import com.pelratra.android.common.calendarwidget.DatePickerFlexibleDateOption;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.decoration.EditTextEvents;
import com.pelratra.android.core.util.BundleUtils;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.dateselector.DateSelectorActivity;
import com.pelratra.android.dateselector.DatePickerResultIntents;
import com.pelratra.android.dateselector.LocalDateUtilsKt;
import com.pelratra.android.dateselector.flights.FlightDateSelectorParameters;
import com.pelratra.android.dateselector.flights.FlightDateSelectorViewModel;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.pricealerts.PriceAlertMessage;
import com.pelratra.android.pricealerts.model.PriceAlertCreationRequest;
import com.pelratra.android.pricealerts.model.AlertTimeFrame;
import com.pelratra.android.pricealerts.model.CabinClass;
import com.pelratra.android.pricealerts.model.DestinationRegion;
import com.pelratra.android.pricealerts.model.PriceAlertFrequency;
import com.pelratra.android.pricealerts.params.dialogs.NonstopOnlyDialog;
import com.pelratra.android.pricealerts.params.dialogs.PageType;
import com.pelratra.android.pricealerts.params.dialogs.PageTypeDialog;
import com.pelratra.android.pricealerts.params.dialogs.TimeframeDialog;
import com.pelratra.android.pricealerts.params.dialogs.TopCitiesDialog;
import com.pelratra.android.pricealerts.params.dialogs.TravelersCabinDialog;
import com.pelratra.android.pricealerts.service.PriceAlertsService;
import com.pelratra.android.pricealerts.service.PriceAlertService;
import com.pelratra.android.pricealerts.tracking.PriceAlertTracker;
import com.pelratra.android.smarty.CurrentLocationConfig;
import com.pelratra.android.smarty.SmartyIntentBuilder;
import com.pelratra.android.smarty.model.SmartyDefaults;
import com.pelratra.android.smarty.model.SmartyResultAirport;
import com.pelratra.android.smarty.SmartyKind;
import com.pelratra.android.smarty.SmartyResultUtils;
import com.pelratra.android.streamingsearch.model.flight.FlightSearchAirportParams;
import com.pelratra.android.streamingsearch.params.ptc.PtcParams;
import com.pelratra.android.streamingsearch.params.FlightSearchTab;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.pagetypes.VsPageType;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class WatchlistAddFlightAlertFragment extends BaseFragment implements PageTypeDialog.PageTypeListener, TopCitiesDialog.TopCityListener, TimeframeDialog.TimeframeListener, NonstopOnlyDialog.NonstopOnlyListener, TravelersCabinDialog.TravelersCabinListener {

    /**
     * Bundle keys for onSaveInstanceState and onCreate; they carry the class name as a prefix,
     * which keeps them apart from other keys in the same bundle.
     */
    private static final String KEY_PAGE_TYPE = "WatchlistAddFlightAlertFragment.KEY_PAGE_TYPE";
    private static final String KEY_ORIGIN = "WatchlistAddFlightAlertFragment.KEY_ORIGIN";
    private static final String KEY_DESTINATION = "WatchlistAddFlightAlertFragment.KEY_DESTINATION";
    private static final String KEY_TOP_CITY = "WatchlistAddFlightAlertFragment.KEY_TOP_CITY";
    private static final String KEY_DEPART_DATE = "WatchlistAddFlightAlertFragment.KEY_DEPART_DATE";
    private static final String KEY_RETURN_DATE = "WatchlistAddFlightAlertFragment.KEY_RETURN_DATE";
    private static final String KEY_TIMEFRAME = "WatchlistAddFlightAlertFragment.KEY_TIMEFRAME";
    private static final String KEY_NONSTOP_ONLY = "WatchlistAddFlightAlertFragment.KEY_NONSTOP_ONLY";
    private static final String KEY_TRAVELERS_COUNT = "WatchlistAddFlightAlertFragment.KEY_TRAVELERS_COUNT";
    private static final String KEY_CABIN_CLASS = "WatchlistAddFlightAlertFragment.KEY_CABIN_CLASS";
    private static final String KEY_MAXIMUM_PRICE = "WatchlistAddFlightAlertFragment.KEY_MAXIMUM_PRICE";

    /**
     * Resolved from Koin when the fragment is constructed; it turns the timeframe, region and
     * cabin class into display text and turns the price field's text into the request's maximum
     * price.
     */
    private final PriceAlertService priceAlertsAppUtils = org.koin.java.KoinJavaComponent.<PriceAlertService>get(PriceAlertService.class);

    private View pageTypeRow;
    private TextView pageTypeText;
    private View originRow;
    private TextView originText;
    private View destinationRow;
    private TextView destinationText;
    private TextInputLayout datesRow;
    private TextView datesText;
    private View nonstopRow;
    private TextView nonstopText;
    private View travelersCabinRow;
    private TextView travelersCabinText;
    private TextView priceText;
    private TextView addButton;

    /**
     * Selects which create method runs, whether the dates row opens the calendar or the timeframe
     * dialog, whether the destination row opens the airport picker or the region dialog, and
     * whether the travelers row is shown.
     */
    private PageType pageType;
    private FlightSearchAirportParams origin;
    private FlightSearchAirportParams destination;
    /**
     * Region for top-cities alerts; it defaults to WORLD_CITIES both for a fresh form and when the
     * saved state has no value.
     */
    private DestinationRegion topCity;
    /**
     * Only exact-date alerts send the dates; openDates and updateDatesUi read departDate without a
     * null check whenever an exact-date page type is selected.
     */
    private LocalDate departDate;
    private LocalDate returnDate;
    /**
     * Leaving window for lowest-fares and top-cities alerts; it falls back to ANYTIME.
     */
    private AlertTimeFrame timeframe;
    private boolean nonstopOnly;
    /**
     * Traveler counts by passenger type; only exact-date alerts send them, one count per type.
     */
    private PtcParams travelersCount;
    private CabinClass cabinClass;
    private Integer maximumPrice;

    private void onNonstopTextClicked(View view) {
        openNonstop();
    }

    /**
     * Sends to the create method that matches the page type; the two exact-date types share one
     * method, which tells them apart by pageType.
     */
    private void createAlert() {
        switch (pageType) {
            case EXACT_DATES_ROUND_TRIP:
            case EXACT_DATES_ONE_WAY:
                createExactDatesAlert();
                break;
            case LOWEST_FARES:
                createLowestFaresAlert();
                break;
            case TOP_CITIES:
                createTopCitiesAlert();
                break;
            default:
                // Reached only if PageType gains a value that this switch does not handle.
                throw new AssertionError("pageType must be one of the above");
        }
    }

    /**
     * Builds the calendar intent. The parameter departDate shadows the field: the first date
     * argument is the field's departure date, and the second is the date passed in, which
     * openDates sets to the current return date or to the day after departure.
     */
    private Intent createDateSelectorIntent(LocalDate departDate, boolean oneWay) {
        Context context = getContext();
        String originAirport = origin != null ? origin.getAirportCode() : null;
        String destinationAirport = destination != null ? destination.getAirportCode() : null;
        // The analytics tab key follows the page type; it stays null if this runs while a
        // non-exact-date page type is selected.
        boolean isOneWayStep = (pageType == PageType.EXACT_DATES_ONE_WAY);
        boolean isRoundTripStep = (pageType == PageType.EXACT_DATES_ROUND_TRIP);
        String searchTabForAnalytics = null;
        if (isOneWayStep) {
            searchTabForAnalytics = FlightSearchTab.ONEWAY.getGoogleAnalyticsKey();
        } else if (isRoundTripStep) {
            searchTabForAnalytics = FlightSearchTab.ROUNDTRIP.getGoogleAnalyticsKey();
        }

        // The calendar title always uses the return label, for both one-way and round-trip
        // selection.
        String title = context.getString(R.string.CALENDAR_RETURN_LABEL);
        FlightDateSelectorViewModel viewModel = new FlightDateSelectorViewModel(new FlightDateSelectorParameters(
                LocalDateUtilsKt.epochMillisFromLocalDate(this.departDate),
                LocalDateUtilsKt.epochMillisFromLocalDate(departDate),
                originAirport,
                destinationAirport,
                0,
                oneWay,
                -1,
                true,
                true,
                title,
                null,
                DatePickerFlexibleDateOption.EXACT,
                DatePickerFlexibleDateOption.EXACT,
                null,
                null,
                searchTabForAnalytics
        ), VsPageType.PRICE_ALERT_FLIGHT
        );
        return DateSelectorActivity.getActivityIntent(context, viewModel);
    }

    /**
     * Builds an exact-date request from the airports, dates, every traveler count, the cabin and
     * the typed price, always with a weekly frequency and the stored currency. A round trip sends
     * returnDate and a one-way flag of false. A one-way trip sends a null return date and true,
     * even if returnDate still holds a value from an earlier round-trip choice.
     */
    private void createExactDatesAlert() {
        try {
            PriceAlertCreationRequest request = new PriceAlertCreationRequest(
                    isUserLoggedIn(),
                    PriceAlertFrequency.WEEKLY,
                    PreferenceAccess.getCurrencyCode(),
                    origin.getAirportCode(),
                    destination.getAirportCode(),
                    departDate,
                    pageType == PageType.EXACT_DATES_ROUND_TRIP ? returnDate : null,
                    pageType == PageType.EXACT_DATES_ONE_WAY,
                    nonstopOnly,
                    travelersCount.getAdultsCount(),
                    travelersCount.getStudentsCount(),
                    travelersCount.getSeniorsCount(),
                    travelersCount.getYouthsCount(),
                    travelersCount.getChildrenCount(),
                    travelersCount.getSeatInfantsCount(),
                    travelersCount.getLapInfantsCount(),
                    cabinClass,
                    priceAlertsAppUtils.generateMaximumPriceValue(priceText.getText().toString()));

            // Requires origin, destination, departDate and travelersCount to be non-null; they are
            // set in onCreate and only replaced by picker results.
            PriceAlertsService.addAlert(getContext(), request);
        } catch (NumberFormatException ex) {
            // A NumberFormatException from building or sending the request is logged as a form
            // error through the tracker, then rethrown so that the caller still sees it.
            org.koin.java.KoinJavaComponent.<PriceAlertTracker>get(PriceAlertTracker.class).trackCreatePriceAlertFormError();
            throw ex;
        }
    }

    /**
     * A lowest-fares alert between two airports: it sends nonstop and timeframe, but no dates,
     * traveler counts or cabin.
     */
    private void createLowestFaresAlert() {
        PriceAlertCreationRequest request = new PriceAlertCreationRequest(
                isUserLoggedIn(),
                PriceAlertFrequency.WEEKLY,
                PreferenceAccess.getCurrencyCode(),
                origin.getAirportCode(),
                destination.getAirportCode(),
                nonstopOnly,
                timeframe,
                priceAlertsAppUtils.generateMaximumPriceValue(priceText.getText().toString())
        );
        PriceAlertsService.addAlert(getContext(), request);
    }

    /**
     * A top-cities alert: only the origin airport goes out, with the selected region taking the
     * destination's place.
     */
    private void createTopCitiesAlert() {
        PriceAlertCreationRequest request = new PriceAlertCreationRequest(
                isUserLoggedIn(),
                PriceAlertFrequency.WEEKLY,
                PreferenceAccess.getCurrencyCode(),
                origin.getAirportCode(),
                nonstopOnly,
                timeframe,
                topCity,
                priceAlertsAppUtils.generateMaximumPriceValue(priceText.getText().toString())
        );
        PriceAlertsService.addAlert(getContext(), request);
    }

    private void onPageTypeRowClicked(View view) {
        openPageType();
    }

    private void onPageTypeTextClicked(View view) {
        openPageType();
    }

    /**
     * Builds the airport-picker intent. Only the vestigo tracking bundle differs between origin
     * and destination requests. History is enabled, so the picker can return a whole past search
     * as well as a single airport.
     */
    private Intent getSmartyIntent(boolean isSourceAirport) {
        String vestigoClass = getClass().getName();
        Bundle vestigoDataBundle;
        if (isSourceAirport) {
            vestigoDataBundle = org.koin.java.KoinJavaComponent.<AppBaseDeviceInfo>get(AppBaseDeviceInfo.class).fromUnknownVerticalOrigin(vestigoClass);
        } else {
            vestigoDataBundle = org.koin.java.KoinJavaComponent.<AppBaseDeviceInfo>get(AppBaseDeviceInfo.class).fromUnknownVerticalDestination(vestigoClass);
        }
        return new SmartyIntentBuilder(getActivity())
                .setSmartyKind(SmartyKind.FLIGHT)
                .setCurrentLocationConfig(CurrentLocationConfig.RESOLVE_IMMEDIATELY)
                .setSearchHistoryEnabled(true)
                .setHideMulticityHistory(true)
                .setVestigoDataBundle(vestigoDataBundle)
                .build();
    }

    private void onTravelersCabinRowClicked(View view) {
        openTravelersCabin();
    }

    /**
     * Takes the chosen range start and end as the new dates. For a one-way selection the end may
     * be absent, and updateDatesUi then shows only the departure.
     */
    private void handleCalendarResult(Intent data) {
        departDate = DatePickerResultIntents.getRangeStart(data);
        returnDate = DatePickerResultIntents.getRangeEnd(data);
        updateDatesUi();
    }

    /**
     * The picker returns either a single airport or a past flight search. An airport replaces the
     * origin when the request code is the source code; any other code replaces the destination. A
     * past search replaces origin, destination, dates, travelers and cabin together, then redraws
     * every row because several rows change at once.
     */
    private void handleSmartyResult(int requestCode, Intent data) {
        Object smartyItem = SmartyResultUtils.getSmartyItem(data);
        AccountHistoryFlightSearch historyFlightSearch = SmartyResultUtils.getFlightSearchHistory(data);

        if (smartyItem != null) {
            // The item is cast to SmartyResultAirport, so the picker must return airports for this
            // flight-kind request.
            FlightSearchAirportParams airport = FlightSearchAirportParams.Builder.buildFrom((SmartyResultAirport) smartyItem);
            if (requestCode == getIntResource(R.integer.REQUEST_SMARTY_SOURCE)) {
                origin = airport;
                updateOriginUi();
            } else {
                destination = airport;
                updateDestinationUi();
            }

        } else if (historyFlightSearch != null) {
            origin = historyFlightSearch.getFirstLeg().getOriginAirportParams();
            destination = historyFlightSearch.getFirstLeg().getDestinationAirportParams();
            departDate = historyFlightSearch.getFirstLeg().getDepartureDate();

            boolean isRoundTrip = historyFlightSearch.isRoundTrip();
            // A past one-way search clears returnDate. A round trip takes the last leg's departure
            // as the return, so a two-leg trip gives the second leg's date.
            returnDate = isRoundTrip ? historyFlightSearch.getLastLeg().getDepartureDate() : null;
            travelersCount = historyFlightSearch.getOptions().getPtcParams();
            cabinClass = CabinClass.fromFlightCabinClass(historyFlightSearch.getOptions().getCabinClass());

            updateUi();
        }
    }

    private boolean isExactDatesAlertSelected() {
        return pageType == PageType.EXACT_DATES_ROUND_TRIP || pageType == PageType.EXACT_DATES_ONE_WAY;
    }

    private void onTravelersCabinTextClicked(View view) {
        openTravelersCabin();
    }

    /**
     * Creation runs only through doIfOnline; the throttle in onActivityCreated already limits how
     * often this can be reached.
     */
    private void onAddButtonClicked(Unit click) throws Throwable {
        doIfOnline(() -> createAlert());
    }

    private void onOriginRowClicked(View view) {
        openOrigin();
    }

    /**
     * With exact dates selected, the calendar opens; otherwise the timeframe dialog opens with the
     * current timeframe preselected.
     */
    private void openDates() {
        if (isExactDatesAlertSelected()) {
            LocalDate currentDepartDate = returnDate;
            // With no return date yet, the day after departure is suggested: a Friday departure
            // opens the calendar with Saturday as the end.
            if (currentDepartDate == null) {
                currentDepartDate = departDate.plusDays(1);
            }
            // The one-way flag is passed through so that the calendar knows whether to ask for a
            // return date.
            startActivityForResult(createDateSelectorIntent(currentDepartDate, pageType == PageType.EXACT_DATES_ONE_WAY),
                    getIntResource(R.integer.REQUEST_DATE_PICKER));
        } else {
            TimeframeDialog.showDialog(this, timeframe);
        }
    }

    private void openDestination() {
        // Top-cities alerts pick a region from a dialog; every other page type opens the airport
        // picker with the destination request code, which onActivityResult and handleSmartyResult
        // then route to the destination field.
        if (pageType == PageType.TOP_CITIES) {
            TopCitiesDialog.showDialog(this, topCity);
        } else {
            startActivityForResult(getSmartyIntent(false), getIntResource(R.integer.REQUEST_SMARTY_DESTINATION));
        }
    }

    private void openNonstop() {
        NonstopOnlyDialog.showDialog(this, nonstopOnly);
    }

    private void openOrigin() {
        startActivityForResult(getSmartyIntent(true), getIntResource(R.integer.REQUEST_SMARTY_SOURCE));
    }

    private void openPageType() {
        PageTypeDialog.showDialog(this, pageType);
    }

    private void openTravelersCabin() {
        TravelersCabinDialog.showDialog(this, travelersCount, cabinClass);
    }

    private void onOriginTextClicked(View view) {
        openOrigin();
    }

    private void onDestinationRowClicked(View view) {
        openDestination();
    }

    private void onDestinationTextClicked(View view) {
        openDestination();
    }

    /**
     * Exact-date types show the formatted dates with no hint, because the text labels itself.
     * Other types show the timeframe text under the leaving header hint.
     */
    private void updateDatesUi() {
        if (isExactDatesAlertSelected()) {
            final DateTimeFormatter formatter = DateTimeFormatter.ofPattern(getString(R.string.WEEKDAY_MONTH_DAY));
            String departDateString = formatter.format(departDate);
            // Both dates appear only for a round trip that has a return date, joined by the
            // DATE_RANGE string. A one-way selection shows only the departure, while returnDate is
            // kept for a switch back to round trip.
            if (returnDate != null && pageType == PageType.EXACT_DATES_ROUND_TRIP) {
                String returnDateString = formatter.format(returnDate);
                String twoDatesString = getString(R.string.DATE_RANGE, departDateString, returnDateString);
                datesText.setText(twoDatesString);
            } else {
                datesText.setText(departDateString);
            }
            datesRow.setHint(null);
        } else {
            datesRow.setHint(getString(R.string.PRICE_ALERTS_FLIGHT_LEAVING_HEADER));
            datesText.setText(priceAlertsAppUtils.toHumanString(timeframe));
        }
    }

    /**
     * For top cities the row shows the region name; otherwise it shows the airport's display name,
     * so destination must be non-null here.
     */
    private void updateDestinationUi() {
        if (pageType == PageType.TOP_CITIES) {
            destinationText.setText(priceAlertsAppUtils.toHumanString(topCity));
        } else {
            destinationText.setText(destination.getDisplayName());
        }
    }

    private void updateNonstopOnlyUi() {
        nonstopText.setText(nonstopOnly ? R.string.PRICE_ALERTS_NONSTOP_ONLY : R.string.PRICE_ALERTS_ALL_FLIGHTS);
    }

    private void updateOriginUi() {
        originText.setText(origin.getDisplayName());
    }

    private void updatePageTypeUi() {
        pageTypeText.setText(pageType.getTabTitleId());
    }

    /**
     * The row is hidden for lowest fares and top cities because their requests carry no travelers
     * or cabin. For exact dates with a total of 2, the plural resource is chosen by 2, formatted
     * with 2, and joined to the cabin name by COMMA_SEPARATED.
     */
    private void updateTravelersCabinUi() {
        if (isExactDatesAlertSelected()) {
            String travelersCountText = getResources().getQuantityString(R.plurals.NUMBER_OF_TRAVELERS, travelersCount.getTotal(), travelersCount.getTotal());
            String cabinClassNameText = priceAlertsAppUtils.toHumanString(cabinClass);
            String allText = getString(R.string.COMMA_SEPARATED, travelersCountText, cabinClassNameText);
            travelersCabinText.setText(allText);
            travelersCabinRow.setVisibility(View.VISIBLE);
        } else {
            travelersCabinRow.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws every row from the fields; it runs after first setup, after a page-type change and
     * after a past search fills several fields.
     */
    private void updateUi() {
        updatePageTypeUi();
        updateOriginUi();
        updateDestinationUi();
        updateDatesUi();
        updateNonstopOnlyUi();
        updateTravelersCabinUi();
    }

    private void onDatesRowClicked(View view) {
        openDates();
    }

    private void onDatesTextClicked(View view) {
        openDates();
    }

    private void onNonstopRowClicked(View view) {
        openNonstop();
    }

    /**
     * Runs after onCreate has set the fields and onCreateView has bound the views, both of which
     * this method and updateUi need.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The row and its inner text both get a listener, so a tap on either opens the same
        // picker.
        pageTypeRow.setOnClickListener(view -> onPageTypeRowClicked(view));
        pageTypeText.setOnClickListener(view -> onPageTypeTextClicked(view));
        originRow.setOnClickListener(view -> onOriginRowClicked(view));
        originText.setOnClickListener(view -> onOriginTextClicked(view));
        destinationRow.setOnClickListener(view -> onDestinationRowClicked(view));
        destinationText.setOnClickListener(view -> onDestinationTextClicked(view));
        datesRow.setOnClickListener(view -> onDatesRowClicked(view));
        datesText.setOnClickListener(view -> onDatesTextClicked(view));
        nonstopRow.setOnClickListener(view -> onNonstopRowClicked(view));
        nonstopText.setOnClickListener(view -> onNonstopTextClicked(view));
        travelersCabinRow.setOnClickListener(view -> onTravelersCabinRowClicked(view));
        travelersCabinText.setOnClickListener(view -> onTravelersCabinTextClicked(view));

        addButton.setText(PriceAlertMessage.ADD_ALERT_BUTTON.getMessage());
        // throttleFirst lets through only the first click in each one-second window, which stops a
        // double tap from sending two alerts. Errors from the handler go to the logging consumer,
        // and the subscription is passed to addSubscription.
        addSubscription(EditTextEvents.clicks(addButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(
                        click -> onAddButtonClicked(click),
                        RxUtils.rx3LogExceptions()));

        updateUi();
    }

    /**
     * Request codes come from integer resources, so they are compared at runtime. Results that
     * were cancelled or carry no data are ignored, which leaves the fields unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == getIntResource(R.integer.REQUEST_SMARTY_SOURCE) ||
                requestCode == getIntResource(R.integer.REQUEST_SMARTY_DESTINATION)) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                handleSmartyResult(requestCode, data);
            }
        } else if (requestCode == getIntResource(R.integer.REQUEST_DATE_PICKER)) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                handleCalendarResult(data);
            }
        }
    }

    /**
     * Restores every field from saved state when present; otherwise it starts a lowest-fares form
     * filled from the watchlist defaults.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            pageType = BundleUtils.getEnum(savedInstanceState, KEY_PAGE_TYPE, PageType.class);
            origin = savedInstanceState.getParcelable(KEY_ORIGIN);
            destination = savedInstanceState.getParcelable(KEY_DESTINATION);

            topCity = BundleUtils.getEnum(savedInstanceState, KEY_TOP_CITY, DestinationRegion.class);
            // topCity, timeframe and cabinClass each fall back to a default when the bundle has no
            // value for them. The other restored fields take whatever the bundle holds.
            if (topCity == null) {
                topCity = DestinationRegion.WORLD_CITIES;
            }

            departDate = BundleUtils.getLocalDate(savedInstanceState, KEY_DEPART_DATE);
            returnDate = BundleUtils.getLocalDate(savedInstanceState, KEY_RETURN_DATE);

            timeframe = BundleUtils.getEnum(savedInstanceState, KEY_TIMEFRAME, AlertTimeFrame.class);
            if (timeframe == null) {
                timeframe = AlertTimeFrame.ANYTIME;
            }

            nonstopOnly = savedInstanceState.getBoolean(KEY_NONSTOP_ONLY);

            travelersCount = savedInstanceState.getParcelable(KEY_TRAVELERS_COUNT);

            cabinClass = BundleUtils.getEnum(savedInstanceState, KEY_CABIN_CLASS, CabinClass.class);
            if (cabinClass == null) {
                cabinClass = WatchlistSearchDefaults.getDefaultCabinClass(getContext());
            }

            maximumPrice = BundleUtils.getInteger(savedInstanceState, KEY_MAXIMUM_PRICE);
        } else {
            Context context = getContext();
            pageType = PageType.LOWEST_FARES;
            origin = WatchlistSearchDefaults.getDefaultOrigin(context);
            destination = WatchlistSearchDefaults.getDefaultDestination(context);
            // When the default destination has an empty airport code, the picker's default
            // destination is used instead.
            if (TextUtils.isEmpty(destination.getAirportCode())) {
                SmartyResultAirport resultAirport = SmartyDefaults.defaultDestination(context);
                destination = FlightSearchAirportParams.Builder.buildFrom(resultAirport);
            }
            topCity = DestinationRegion.WORLD_CITIES;
            departDate = WatchlistSearchDefaults.getDefaultDepartDate(context);
            returnDate = WatchlistSearchDefaults.getDefaultReturnDate(context);
            timeframe = AlertTimeFrame.ANYTIME;
            nonstopOnly = false;
            travelersCount = WatchlistSearchDefaults.getDefaultTravelersPtcParam(context);
            cabinClass = WatchlistSearchDefaults.getDefaultCabinClass(context);
            maximumPrice = null;
        }
    }

    /**
     * Inflates the form and keeps a reference to each row and text. Click wiring waits for
     * onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.watchlist_addalert_flight_fragment, container, false);

        pageTypeRow = view.findViewById(R.id.pageTypeRow);
        pageTypeText = (TextView) view.findViewById(R.id.pageTypeText);
        originRow = view.findViewById(R.id.originRow);
        originText = (TextView) view.findViewById(R.id.originText);
        destinationRow = view.findViewById(R.id.destinationRow);
        destinationText = (TextView) view.findViewById(R.id.destinationText);
        datesRow = (TextInputLayout) view.findViewById(R.id.datesRow);
        datesText = (TextView) view.findViewById(R.id.datesText);
        nonstopRow = view.findViewById(R.id.nonstopRow);
        nonstopText = (TextView) view.findViewById(R.id.nonstopText);
        travelersCabinRow = view.findViewById(R.id.travelersCabinRow);
        travelersCabinText = (TextView) view.findViewById(R.id.travelersCabinText);
        priceText = (TextView) view.findViewById(R.id.priceText);
        addButton = (TextView) view.findViewById(R.id.addButton);

        return view;
    }

    @Override
    public void onNonstopOnlyChanged(boolean newNonstopOnly) {
        nonstopOnly = newNonstopOnly;
        updateNonstopOnlyUi();
    }

    /**
     * A new page type changes which values are shown and which rows are visible, so every row is
     * redrawn, not just the page-type text.
     */
    @Override
    public void onPageTypeSelected(PageType newPageType) {
        pageType = newPageType;
        updateUi();
    }

    /**
     * Writes each field under the key that onCreate reads back, so the two methods must stay in
     * step when a field is added.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BundleUtils.putEnum(outState, KEY_PAGE_TYPE, pageType);
        outState.putParcelable(KEY_ORIGIN, origin);
        outState.putParcelable(KEY_DESTINATION, destination);
        BundleUtils.putEnum(outState, KEY_TOP_CITY, topCity);
        BundleUtils.putLocalDate(outState, KEY_DEPART_DATE, departDate);
        BundleUtils.putLocalDate(outState, KEY_RETURN_DATE, returnDate);
        BundleUtils.putEnum(outState, KEY_TIMEFRAME, timeframe);
        outState.putBoolean(KEY_NONSTOP_ONLY, nonstopOnly);
        outState.putParcelable(KEY_TRAVELERS_COUNT, travelersCount);
        BundleUtils.putEnum(outState, KEY_CABIN_CLASS, cabinClass);
        BundleUtils.putInteger(outState, KEY_MAXIMUM_PRICE, maximumPrice);
    }

    /**
     * The timeframe appears in the dates row, so only that row is redrawn.
     */
    @Override
    public void onTimeframeSelected(AlertTimeFrame newTimeframe) {
        timeframe = newTimeframe;
        updateDatesUi();
    }

    /**
     * The region appears in the destination row, so only that row is redrawn.
     */
    @Override
    public void onTopCitySelected(DestinationRegion newTopCity) {
        topCity = newTopCity;
        updateDestinationUi();
    }

    /**
     * Both values share one row and arrive together from the dialog, so they are replaced and
     * redrawn as a pair.
     */
    @Override
    public void onTravelersCabinChanged(PtcParams travelersCount, CabinClass cabinClass) {
        this.travelersCount = travelersCount;
        this.cabinClass = cabinClass;
        updateTravelersCabinUi();
    }

}
