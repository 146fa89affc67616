/*
 * Collects the settings for a hotel price alert and submits it: location, check-in and check-out
 * values, rooms and guests, an optional minimum star rating and a price typed by the user. All
 * state lives in the fields below; onCreate fills them from the saved Bundle or from
 * DividerPaddingHelper defaults, and onSaveInstanceState writes them back under the same keys.
 * Each row opens a picker, either the Smarty or date selector activity (answered in
 * onActivityResult) or a dialog (answered through the two listener callbacks). Each answer
 * overwrites the matching fields and refreshes their text. The add button checks connectivity,
 * builds a PriceAlertCreationRequest from the fields and hands it to PriceAlertsService.
 */
package com.pelratra.android.pricealerts.params;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelratra.android.account.history.model.AccountHistoryHotelSearch;
import com.pelratra.android.appbase.tracking.vestigo.VestigoDataBundleFactory;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.network.NetworkUtils;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.BundleUtils;
import com.pelratra.android.core.rx.RxTextViews;
import com.pelratra.android.dateselector.DateSelectorActivity;
import com.pelratra.android.dateselector.DateMillisUtils;
import com.pelratra.android.dateselector.DateSelectorResults;
import com.pelratra.android.dateselector.hotels.HotelDateSelectorParameters;
import com.pelratra.android.dateselector.hotels.HotelDateSelectorConfig;
import com.pelratra.android.preferences.CurrencyPreferences;
import com.pelratra.android.pricealerts.PriceAlertMessage;
import com.pelratra.android.pricealerts.model.PriceAlertCreationRequest;
import com.pelratra.android.pricealerts.model.PriceAlertFrequency;
import com.pelratra.android.pricealerts.params.hotel.WatchlistMinimumStarRatingDialog;
import com.pelratra.android.pricealerts.params.hotel.WatchlistRoomsGuestsDialog;
import com.pelratra.android.pricealerts.service.PriceAlertsService;
import com.pelratra.android.pricealerts.service.PriceAlertsAppUtils;
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams;
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams.LocationParamsBuilder;
import com.pelratra.android.search.hotels.model.HotelsPTCData;
import com.pelratra.android.smarty.SmartyCurrentLocationConfig;
import com.pelratra.android.smarty.SmartyIntentBuilder;
import com.pelratra.android.smarty.model.SmartyResultBase;
import com.pelratra.android.smarty.SmartyKind;
import com.pelratra.android.smarty.SmartyResultExtractor;
import com.pelratra.android.streamingsearch.params.SearchDateLimits;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.origin.TrackingOrigin;

import java.util.concurrent.TimeUnit;

import p.d.a.f_2;
import p.d.a.v.b;

public class WatchlistAddHotelAlertFragment extends BaseFragment
        implements WatchlistRoomsGuestsDialog.OnRoomsGuestsChangedListener, WatchlistMinimumStarRatingDialog.OnMinimumStarRatingSelectedListener {

    /**
     * Bundle keys are prefixed with the class name so they stay distinct from other entries in the
     * same state Bundle; save and restore must use the same constant for each field.
     */
    private static final String KEY_LOCATION = "WatchlistAddHotelAlertFragment.KEY_LOCATION";
    private static final String KEY_CHECKIN_DATE = "WatchlistAddHotelAlertFragment.KEY_CHECKIN_DATE";
    private static final String KEY_CHECKOUT_DATE = "WatchlistAddHotelAlertFragment.KEY_CHECKOUT_DATE";
    private static final String KEY_PTC_DATA = "WatchlistAddHotelAlertFragment.KEY_PTC_DATA";
    private static final String KEY_MINIMUM_STAR_RATING = "WatchlistAddHotelAlertFragment.KEY_MINIMUM_STAR_RATING";

    private View locationRow;
    private TextView locationText;
    private View datesRow;
    private TextView datesText;
    private View roomsGuestsRow;
    private TextView roomsGuestsText;
    private View starsRow;
    private TextView starsText;
    private TextView priceText;
    private TextView addButton;

    /**
     * Resolved from Koin once, when the fragment instance is constructed, and reused for the star
     * text, the price parsing and nothing else.
     */
    private final PriceAlertsAppUtils priceAlertsAppUtils = org.koin.java.KoinJavaComponent.<PriceAlertsAppUtils>get(PriceAlertsAppUtils.class);
    private HotelSearchLocationParams location;
    private f_2 checkinDate;
    private f_2 checkoutDate;
    private HotelsPTCData ptcData;
    /**
     * Null means no minimum has been chosen; a fresh fragment starts with null, and the same null
     * is saved, restored and sent in the request.
     */
    private Integer minimumStarRating;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.watchlist_addalert_hotel_fragment, container, false);
        locationRow = view.findViewById(R.id.locationRow);
        locationText = view.findViewById(R.id.locationText);
        datesRow = view.findViewById(R.id.datesRow);
        datesText = view.findViewById(R.id.datesText);
        roomsGuestsRow = view.findViewById(R.id.roomsGuestsRow);
        roomsGuestsText = view.findViewById(R.id.roomsGuestsText);
        starsRow = view.findViewById(R.id.starsRow);
        starsText = view.findViewById(R.id.starsText);
        priceText = view.findViewById(R.id.priceText);
        addButton = view.findViewById(R.id.addButton);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both the row and its text view get the same handler, so a tap anywhere on a row opens
        // its picker.
        locationRow.setOnClickListener(v -> openSmarty());
        locationText.setOnClickListener(v -> openSmarty());
        datesRow.setOnClickListener(v -> openCalendar());
        datesText.setOnClickListener(v -> openCalendar());
        roomsGuestsRow.setOnClickListener(v -> openRoomsGuests());
        roomsGuestsText.setOnClickListener(v -> openRoomsGuests());
        starsRow.setOnClickListener(v -> openStars());
        starsText.setOnClickListener(v -> openStars());

        addButton.setText(PriceAlertMessage.ADD_ALERT_BUTTON.getMessage());
        // throttleFirst lets only the first click in each one-second window reach createAlert, so
        // a fast double tap cannot submit two alerts; errors are logged by the RxUtils handler
        // instead of crashing.
        addSubscription(RxTextViews.clicks(addButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(avoid -> createAlert(), RxUtils.rx3LogExceptions()));

        // onCreate runs before onActivityCreated, so every field is already set here, and the
        // update methods can dereference location and ptcData without null checks.
        updateLocationUi();
        updateDatesUi();
        updateRoomsGuestsUi();
        updateStarsUi();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved Bundle means recreation, so user choices are restored; otherwise the defaults
        // come from DividerPaddingHelper and no star minimum applies.
        if (savedInstanceState != null) {
            location = savedInstanceState.getParcelable(KEY_LOCATION);
            checkinDate = BundleUtils.getLocalDate(savedInstanceState, KEY_CHECKIN_DATE);
            checkoutDate = BundleUtils.getLocalDate(savedInstanceState, KEY_CHECKOUT_DATE);
            ptcData = savedInstanceState.getParcelable(KEY_PTC_DATA);
            minimumStarRating = BundleUtils.getInteger(savedInstanceState, KEY_MINIMUM_STAR_RATING);
        } else {
            Context context = getContext();
            location = DividerPaddingHelper.getDefaultLocation(context);
            checkinDate = DividerPaddingHelper.getDefaultCheckinDate(context);
            checkoutDate = DividerPaddingHelper.getDefaultCheckoutDate(context);
            ptcData = DividerPaddingHelper.getDefaultHotelsPtcData(context);
            minimumStarRating = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes are read from integer resources and must match the ones used in openSmarty
        // and openCalendar. A cancelled result or one without data is ignored and leaves every
        // field as it was.
        if (requestCode == getIntResource(R.integer.REQUEST_SMARTY_HOTEL_DESTINATION)) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                handleSmartyResult(data);
            }
        } else if (requestCode == getIntResource(R.integer.REQUEST_DATE_PICKER)) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                handleCalendarResult(data);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_LOCATION, location);
        // BundleUtils helpers are used for the date and Integer fields; they pair with the getters
        // in onCreate, so a change in one place needs the same change in the other.
        BundleUtils.putLocalDate(outState, KEY_CHECKIN_DATE, checkinDate);
        BundleUtils.putLocalDate(outState, KEY_CHECKOUT_DATE, checkoutDate);
        outState.putParcelable(KEY_PTC_DATA, ptcData);
        BundleUtils.putInteger(outState, KEY_MINIMUM_STAR_RATING, minimumStarRating);
    }

    @Override
    public void onMinimumStarRatingSelected(Integer minimumStarRating) {
        // Called by the star rating dialog, which receives this fragment in showDialog; the value
        // may be null.
        this.minimumStarRating = minimumStarRating;
        updateStarsUi();
    }

    @Override
    public void onRoomsGuestsChanged(HotelsPTCData ptcData) {
        // Called by the rooms and guests dialog with the new party, replacing the old object as a
        // whole.
        this.ptcData = ptcData;
        updateRoomsGuestsUi();
    }

    private void openSmarty() {
        // Smarty is opened for hotel price alerts with search history enabled, so its result may
        // hold either a picked item or a past search; handleSmartyResult deals with both.
        startActivityForResult(new SmartyIntentBuilder(getActivity())
                .setSmartyKind(SmartyKind.HOTEL_PRICE_ALERTS)
                .setCurrentLocationConfig(SmartyCurrentLocationConfig.RESOLVE_IMMEDIATELY)
                .setSearchHistoryEnabled(true)
                .setVestigoDataBundle(org.koin.java.KoinJavaComponent.<VestigoDataBundleFactory>get(VestigoDataBundleFactory.class).fromUnknownVerticalDestination(WatchlistAddHotelAlertFragment.class.getName()))
                .build(), getIntResource(R.integer.REQUEST_SMARTY_HOTEL_DESTINATION));
    }

    private void openCalendar() {
        Activity activity = getActivity();
        // The calendar title uses the check-out label.
        String title = activity.getString(R.string.CALENDAR_CHECK_OUT_LABEL);
        f_2 earliestAllowedDate = DividerPaddingHelper.getEarliestAllowedDateForHotel();
        // The latest selectable value is derived from the earliest one by SearchDateLimits, so
        // both bounds move together.
        f_2 latestAllowedDate = SearchDateLimits.getLatestDateAllowed(earliestAllowedDate);
        // The current check-in and check-out values are converted to epoch millis as the initial
        // selection; the third argument is passed as null.
        HotelDateSelectorParameters parameters = new HotelDateSelectorParameters(
                DateMillisUtils.epochMillisFromLocalDate(checkinDate),
                DateMillisUtils.epochMillisFromLocalDate(checkoutDate),
                null,
                title,
                earliestAllowedDate,
                latestAllowedDate);
        HotelDateSelectorConfig config = new HotelDateSelectorConfig(parameters, TrackingOrigin.PRICE_ALERT_HOTEL);
        Intent intent = DateSelectorActivity.getActivityIntent(activity, config);
        startActivityForResult(intent, getIntResource(R.integer.REQUEST_DATE_PICKER));
    }

    private void openRoomsGuests() {
        WatchlistRoomsGuestsDialog.showDialog(this, ptcData);
    }

    private void openStars() {
        WatchlistMinimumStarRatingDialog.showDialog(this, minimumStarRating);
    }

    private void handleSmartyResult(Intent data) {
        // A picked item takes precedence and changes only the location. A history entry restores
        // location, both dates and the party. If neither is present, nothing changes.
        SmartyResultBase smartyItem = SmartyResultExtractor.getSmartyItem(data);
        AccountHistoryHotelSearch search = SmartyResultExtractor.getHotelSearchHistory(data);
        if (smartyItem != null) {
            location = LocationParamsBuilder.buildFrom(smartyItem);
            updateLocationUi();
        } else if (search != null) {
            location = search.getLocationParams();
            checkinDate = search.getCheckinDate();
            checkoutDate = search.getCheckoutDate();

            int roomsCount = search.getOptions().getRoomsCount();
            Integer adultsCount = search.getOptions().getAdultsCount();
            Integer childrenCount = search.getOptions().getChildrenCount();
            int guestsCount = search.getOptions().getGuestsCount();
            // Missing adult counts fall back to the total guest count and missing child counts to
            // zero. For example, adults null, children null and guests 3 gives 3 + 0 = 3, while
            // adults 2 and children 1 gives 3. The sum is passed as the second constructor
            // argument with 0 as the third, and ensureConsistentState is applied to the result.
            int adultsCountValue = adultsCount != null ? adultsCount : guestsCount;
            int childrenCountValue = childrenCount != null ? childrenCount : 0;
            ptcData = new HotelsPTCData(roomsCount, adultsCountValue + childrenCountValue, 0, search.getOptions().getChildAges())
                    .ensureConsistentState();
            updateLocationUi();
            updateDatesUi();
            updateRoomsGuestsUi();
        }
    }

    private void handleCalendarResult(Intent data) {
        // Both ends of the selected range overwrite the stored values together, then only the
        // dates text is refreshed.
        checkinDate = DateSelectorResults.getRangeStart(data);
        checkoutDate = DateSelectorResults.getRangeEnd(data);
        updateDatesUi();
    }

    private void updateLocationUi() {
        // Relies on location being non-null, which onCreate and both result handlers provide.
        locationText.setText(location.getDisplayName());
    }

    private void updateDatesUi() {
        // The formatter is built from the WEEKDAY_MONTH_DAY string on each call, and both stored
        // values are formatted into the DATE_RANGE string.
        b formatter = b.h(getString(R.string.WEEKDAY_MONTH_DAY));
        String text = getString(R.string.DATE_RANGE, formatter.b(checkinDate), formatter.b(checkoutDate));
        datesText.setText(text);
    }

    private void updateRoomsGuestsUi() {
        // Each count is passed twice: once to choose the plural form and once as the format
        // argument, so 1 room and 3 guests gives the singular room text and the plural guest text,
        // joined by COMMA_SEPARATED.
        String roomsText = getResources().getQuantityString(R.plurals.NUMBER_OF_ROOMS, ptcData.getRoomCount(), ptcData.getRoomCount());
        String guestsText = getResources().getQuantityString(R.plurals.NUMBER_OF_GUESTS, ptcData.getGuestCount(), ptcData.getGuestCount());
        roomsGuestsText.setText(getString(R.string.COMMA_SEPARATED, roomsText, guestsText));
    }

    private void updateStarsUi() {
        // The text for the current rating, including null, comes from PriceAlertsAppUtils.
        starsText.setText(priceAlertsAppUtils.minimumStarRatingToHumanString(minimumStarRating));
    }

    private void createAlert() {
        // A detached fragment has no context, so it returns silently; an attached but offline
        // fragment shows the no-internet dialog, and nothing is sent in either case.
        if (getContext() == null || !NetworkUtils.deviceIsOnline(getContext())) {
            if (getContext() != null) {
                showNoInternetDialog();
            }
            return;
        }

        // Frequency is always WEEKLY and the currency comes from the stored preference. The
        // maximum price is parsed from the raw priceText content by generateMaximumPriceValue, and
        // the star minimum is passed through even when null.
        PriceAlertCreationRequest newAlert = new PriceAlertCreationRequest(
                isUserLoggedIn(),
                PriceAlertFrequency.WEEKLY,
                CurrencyPreferences.getCurrencyCode(),
                checkinDate,
                checkoutDate,
                location.getCityId(),
                location.getHotelId(),
                ptcData.getRoomCount(),
                ptcData.getGuestCount(),
                priceAlertsAppUtils.generateMaximumPriceValue(priceText.getText().toString()),
                minimumStarRating);
        // The request is sent through the static service entry point with the current context,
        // which the check above has already found to be non-null.
        PriceAlertsService.addAlert(getContext(), newAlert);
    }
}
