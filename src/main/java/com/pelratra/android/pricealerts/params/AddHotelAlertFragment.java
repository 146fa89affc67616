/*
 * Android fragment holding a form for a hotel price alert: location, check-in and check-out dates,
 * rooms and guests, and an optional minimum star rating. onCreate fills that state from the saved
 * bundle or from WatchlistSearchDefaults, onCreateView binds the views, and onActivityCreated
 * wires the click handlers and draws every row. Location and dates come back through
 * onActivityResult from a location-search activity and a date selector. Rooms, guests and stars
 * come back through the two dialog listener callbacks. The add button turns the current state into
 * a PriceAlertCreationRequest and passes it to PriceAlertsService.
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

import androidx.annotation.Nullable;

import com.pelratra.android.account.history.model.AccountHistoryHotelSearch;
import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.decoration.EditTextEvents;
import com.pelratra.android.core.util.BundleUtils;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.dateselector.DateSelectorActivity;
import com.pelratra.android.dateselector.DatePickerResultIntents;
import com.pelratra.android.dateselector.LocalDateUtilsKt;
import com.pelratra.android.dateselector.hotels.HotelDateSelector;
import com.pelratra.android.dateselector.hotels.HotelDateSelectorParameters;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.pricealerts.PriceAlertMessage;
import com.pelratra.android.pricealerts.model.PriceAlertCreationRequest;
import com.pelratra.android.pricealerts.model.PriceAlertFrequency;
import com.pelratra.android.pricealerts.params.dialogs2.WatchlistMinimumStarRatingDialog;
import com.pelratra.android.pricealerts.params.dialogs2.WatchlistRoomsGuestsDialog;
import com.pelratra.android.pricealerts.service.PriceAlertsService;
import com.pelratra.android.pricealerts.service.PriceAlertService;
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams;
import com.pelratra.android.search.hotels.model.HotelsPTCData;
import com.pelratra.android.smarty.CurrentLocationConfig;
import com.pelratra.android.smarty.SmartyIntentBuilder;
import com.pelratra.android.smarty.SmartyKind;
import com.pelratra.android.smarty.SmartyResultUtils;
import com.pelratra.android.smarty.model.SmartyResultBase;
import com.pelratra.android.streamingsearch.params.HotelDatePolicy;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.pagetypes.VsPageType;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Implements both dialog listener interfaces so the rooms/guests and star-rating dialogs can
 * report their choices straight back into this fragment's fields.
 */
public class AddHotelAlertFragment extends BaseFragment implements WatchlistRoomsGuestsDialog.RoomsGuestsListener, WatchlistMinimumStarRatingDialog.MinimumStarRatingListener {

    /**
     * Bundle keys used for both writing in onSaveInstanceState and reading in onCreate, so each
     * key must stay identical in both places or the value is lost on recreation.
     */
    private static final String KEY_LOCATION = "WatchlistAddHotelAlertFragment.KEY_LOCATION";
    private static final String KEY_CHECKIN_DATE = "WatchlistAddHotelAlertFragment.KEY_CHECKIN_DATE";
    private static final String KEY_CHECKOUT_DATE = "WatchlistAddHotelAlertFragment.KEY_CHECKOUT_DATE";
    private static final String KEY_PTC_DATA = "WatchlistAddHotelAlertFragment.KEY_PTC_DATA";
    private static final String KEY_MINIMUM_STAR_RATING = "WatchlistAddHotelAlertFragment.KEY_MINIMUM_STAR_RATING";

    /**
     * Resolved from Koin when the fragment is constructed, and used to turn the star rating into
     * display text and the price field into a maximum price value.
     */
    private final PriceAlertService priceAlertsAppUtils = org.koin.java.KoinJavaComponent.<PriceAlertService>get(PriceAlertService.class);
    /**
     * Form state: the update methods dereference location, both dates and ptcData, so onCreate
     * must have set them before onActivityCreated draws the rows.
     */
    private HotelSearchLocationParams location;
    private LocalDate checkinDate;
    private LocalDate checkoutDate;
    private HotelsPTCData ptcData;
    /**
     * Starts as null on a fresh form and is passed unchanged into both the display text and the
     * creation request.
     */
    private Integer minimumStarRating;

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.watchlist_addalert_hotel_fragment, container, false);
        locationRow = contentView.findViewById(R.id.locationRow);
        locationText = (TextView) contentView.findViewById(R.id.locationText);
        datesRow = contentView.findViewById(R.id.datesRow);
        datesText = (TextView) contentView.findViewById(R.id.datesText);
        roomsGuestsRow = contentView.findViewById(R.id.roomsGuestsRow);
        roomsGuestsText = (TextView) contentView.findViewById(R.id.roomsGuestsText);
        starsRow = contentView.findViewById(R.id.starsRow);
        starsText = (TextView) contentView.findViewById(R.id.starsText);
        priceText = (TextView) contentView.findViewById(R.id.priceText);
        addButton = (TextView) contentView.findViewById(R.id.addButton);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Each row and its text view both lead to the same opener, so a tap anywhere on the row
        // opens the same picker.
        locationRow.setOnClickListener(this::onLocationRowClicked);
        locationText.setOnClickListener(this::onLocationTextClicked);
        datesRow.setOnClickListener(this::onDatesRowClicked);
        datesText.setOnClickListener(this::onDatesTextClicked);
        roomsGuestsRow.setOnClickListener(this::onRoomsGuestsRowClicked);
        roomsGuestsText.setOnClickListener(this::onRoomsGuestsTextClicked);
        starsRow.setOnClickListener(this::onStarsRowClicked);
        starsText.setOnClickListener(this::onStarsTextClicked);
        addButton.setText(PriceAlertMessage.ADD_ALERT_BUTTON.getMessage());

        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap sends one creation request instead of two. Errors in the stream are logged.
        addSubscription(EditTextEvents.clicks(addButton)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(this::onAddButtonClicked, RxUtils.rx3LogExceptions()));

        // onCreate has already run by this point, so the restored or default values are what each
        // row shows.
        updateLocationUi();
        updateDatesUi();
        updateRoomsGuestsUi();
        updateStarsUi();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A saved bundle means recreation, so the user's earlier choices win over the defaults.
        if (savedInstanceState != null) {
            location = savedInstanceState.getParcelable(KEY_LOCATION);
            checkinDate = BundleUtils.getLocalDate(savedInstanceState, KEY_CHECKIN_DATE);
            checkoutDate = BundleUtils.getLocalDate(savedInstanceState, KEY_CHECKOUT_DATE);
            ptcData = savedInstanceState.getParcelable(KEY_PTC_DATA);
            minimumStarRating = BundleUtils.getInteger(savedInstanceState, KEY_MINIMUM_STAR_RATING);
        } else {
            Context context = getContext();
            location = WatchlistSearchDefaults.getDefaultLocation(context);
            checkinDate = WatchlistSearchDefaults.getDefaultCheckinDate(context);
            checkoutDate = WatchlistSearchDefaults.getDefaultCheckoutDate(context);
            ptcData = WatchlistSearchDefaults.getDefaultHotelsPtcData(context);
            minimumStarRating = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes come from integer resources and must match the ones passed to
        // startActivityForResult in openSmarty and openCalendar. A cancelled result or a null
        // intent is ignored, so the previous value stays in place.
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
        // Writes the same five values that onCreate reads back, including a null star rating.
        outState.putParcelable(KEY_LOCATION, location);
        BundleUtils.putLocalDate(outState, KEY_CHECKIN_DATE, checkinDate);
        BundleUtils.putLocalDate(outState, KEY_CHECKOUT_DATE, checkoutDate);
        outState.putParcelable(KEY_PTC_DATA, ptcData);
        BundleUtils.putInteger(outState, KEY_MINIMUM_STAR_RATING, minimumStarRating);
    }

    @Override
    public void onRoomsGuestsChanged(HotelsPTCData ptcData) {
        // Called by WatchlistRoomsGuestsDialog; stores the new occupancy and redraws only that
        // row.
        this.ptcData = ptcData;
        updateRoomsGuestsUi();
    }

    @Override
    public void onMinimumStarRatingSelected(Integer minimumStarRating) {
        // Called by WatchlistMinimumStarRatingDialog; a null value is stored as is.
        this.minimumStarRating = minimumStarRating;
        updateStarsUi();
    }

    private void updateLocationUi() {
        locationText.setText(location.getDisplayName());
    }

    private void updateDatesUi() {
        // The date pattern comes from a localized string resource, and DATE_RANGE then joins the
        // two formatted dates into one string.
        DateTimeFormatter format = DateTimeFormatter.ofPattern(getString(R.string.WEEKDAY_MONTH_DAY));
        String formattedCheckinDate = checkinDate.format(format);
        String formattedCheckoutDate = checkoutDate.format(format);
        String formattedRange = getString(R.string.DATE_RANGE, formattedCheckinDate, formattedCheckoutDate);
        datesText.setText(formattedRange);
    }

    private void updateRoomsGuestsUi() {
        // The count both picks the plural form and fills the placeholder. For example, 1 room and
        // 3 guests yields the singular room text and the plural guest text, joined by
        // COMMA_SEPARATED.
        String roomsText = getResources().getQuantityString(R.plurals.NUMBER_OF_ROOMS, ptcData.getRoomCount(), ptcData.getRoomCount());
        String guestsText = getResources().getQuantityString(R.plurals.NUMBER_OF_GUESTS, ptcData.getGuestCount(), ptcData.getGuestCount());
        roomsGuestsText.setText(getString(R.string.COMMA_SEPARATED, roomsText, guestsText));
    }

    private void updateStarsUi() {
        starsText.setText(priceAlertsAppUtils.minimumStarRatingToHumanString(minimumStarRating));
    }

    private void onLocationRowClicked(View v) {
        openSmarty();
    }

    private void onLocationTextClicked(View v) {
        openSmarty();
    }

    private void onDatesRowClicked(View v) {
        openCalendar();
    }

    private void onDatesTextClicked(View v) {
        openCalendar();
    }

    private void onRoomsGuestsRowClicked(View v) {
        openRoomsGuests();
    }

    private void onRoomsGuestsTextClicked(View v) {
        openRoomsGuests();
    }

    private void onStarsRowClicked(View v) {
        openStars();
    }

    private void onStarsTextClicked(View v) {
        openStars();
    }

    private void onAddButtonClicked(Unit unit) {
        createAlert();
    }

    private void openSmarty() {
        AppBaseDeviceInfo deviceInfo = org.koin.java.KoinJavaComponent.<AppBaseDeviceInfo>get(AppBaseDeviceInfo.class);
        // Builds a tracking bundle tagged with this class's name for the search screen.
        Bundle vestigoDataBundle = deviceInfo.fromUnknownVerticalDestination(getClass().getName());
        // Opens the hotel price-alert location search with the current location resolved
        // immediately and search history offered.
        Intent smartyIntent = new SmartyIntentBuilder(getActivity())
            .setSmartyKind(SmartyKind.HOTEL_PRICE_ALERTS)
            .setCurrentLocationConfig(CurrentLocationConfig.RESOLVE_IMMEDIATELY)
            .setSearchHistoryEnabled(true)
            .setVestigoDataBundle(vestigoDataBundle)
            .build();
        startActivityForResult(smartyIntent, getIntResource(R.integer.REQUEST_SMARTY_HOTEL_DESTINATION));
    }

    private void handleSmartyResult(Intent smartyIntentResult) {
        SmartyResultBase smartyResult = SmartyResultUtils.getSmartyItem(smartyIntentResult);
        AccountHistoryHotelSearch hotelSearch = SmartyResultUtils.getHotelSearchHistory(smartyIntentResult);
        // A picked place replaces only the location. A search-history entry restores location,
        // dates and occupancy together. If neither is present, nothing changes.
        if (smartyResult != null) {
            location = new HotelSearchLocationParams.HotelSearchLocationParamsBuilder()
                .setFrom(smartyResult, true)
                .build();
            updateLocationUi();
        } else if (hotelSearch != null) {
            location = hotelSearch.getLocationParams();
            checkinDate = hotelSearch.getCheckinDate();
            checkoutDate = hotelSearch.getCheckoutDate();

            int rooms = hotelSearch.getOptions().getRoomsCount();
            Integer hotelAdults = hotelSearch.getOptions().getAdultsCount();
            Integer hotelChildrenFromDeserializer = hotelSearch.getOptions().getChildrenCount();
            int guests = hotelSearch.getOptions().getGuestsCount();

            // Children from the history entry are counted together with the adults
            int hotelAdultsSafe = (hotelAdults != null) ? hotelAdults : guests;
            // A missing child count counts as zero.
            int hotelChildrenSafe = (hotelChildrenFromDeserializer != null) ? hotelChildrenFromDeserializer : 0;
            // Worked example: 2 adults and 1 child give adults 3 and children 0. With adults null,
            // guests 4 and children null, the result is 4 + 0 = 4.
            int adults = hotelAdultsSafe + hotelChildrenSafe;
            int children = 0;
            List<String> childAges = hotelSearch.getOptions().getChildAges();

            // The object returned by ensureConsistentState is what gets stored, not the one built
            // here.
            ptcData = new HotelsPTCData(rooms, adults, children, childAges).ensureConsistentState();

            updateLocationUi();
            updateDatesUi();
            updateRoomsGuestsUi();
        }
    }

    private void openCalendar() {
        Activity activity = getActivity();
        // Label the date selector shows for the check-out side of the range.
        String tripDurationText = activity.getString(R.string.CALENDAR_CHECK_OUT_LABEL);
        // The earliest allowed date from WatchlistSearchDefaults sets the start of the window, and
        // HotelDatePolicy derives the latest selectable date from it.
        LocalDate minimumBookingDate = WatchlistSearchDefaults.getEarliestAllowedDateForHotel();
        LocalDate latestBookingDate = HotelDatePolicy.getLatestDateAllowed(minimumBookingDate);

        // The current dates are converted to epoch milliseconds so the selector opens with the
        // existing range already chosen.
        HotelDateSelectorParameters parameters = new HotelDateSelectorParameters(LocalDateUtilsKt.epochMillisFromLocalDate(checkinDate), LocalDateUtilsKt.epochMillisFromLocalDate(checkoutDate), null, tripDurationText, minimumBookingDate, latestBookingDate);
        Intent intent = DateSelectorActivity.getActivityIntent(activity, new HotelDateSelector(parameters, VsPageType.PRICE_ALERT_HOTEL));
        startActivityForResult(intent, getIntResource(R.integer.REQUEST_DATE_PICKER));
    }

    private void handleCalendarResult(Intent intentResult) {
        // Both ends are replaced together from the returned range, then the row is redrawn.
        checkinDate = DatePickerResultIntents.getRangeStart(intentResult);
        checkoutDate = DatePickerResultIntents.getRangeEnd(intentResult);
        updateDatesUi();
    }

    private void openRoomsGuests() {
        // The dialog gets this fragment and the current occupancy, and the user's choice comes
        // back through onRoomsGuestsChanged.
        WatchlistRoomsGuestsDialog.showDialog(this, ptcData);
    }

    private void openStars() {
        // The choice comes back through onMinimumStarRatingSelected.
        WatchlistMinimumStarRatingDialog.showDialog(this, minimumStarRating);
    }

    private void createAlert() {
        // A request is only built when the fragment is attached and the device is online. When
        // attached but offline, the no-internet dialog is shown. When detached, nothing happens.
        if (getContext() != null && NetworkUtils.deviceIsOnline(getContext())) {
            boolean userLoggedIn = isUserLoggedIn();
            LocalDate checkIn = checkinDate;
            LocalDate checkOut = checkoutDate;
            // Frequency is always weekly, and the currency is the one saved in preferences.
            PriceAlertFrequency frequency = PriceAlertFrequency.WEEKLY;
            String currencyCode = PreferenceAccess.getCurrencyCode();
            int rooms = ptcData.getRoomCount();
            int guests = ptcData.getGuestCount();
            Integer minGuestRating = minimumStarRating;

            // Both the city ID and the hotel ID come from the chosen location. Only the total
            // guest count is sent, not child ages. The maximum price is derived from whatever text
            // priceText currently holds.
            PriceAlertCreationRequest creationRequest = new PriceAlertCreationRequest(
                userLoggedIn,
                frequency,
                currencyCode,
                checkIn,
                checkOut,
                location.getCityId(),
                location.getHotelId(),
                rooms,
                guests,
                priceAlertsAppUtils.generateMaximumPriceValue(priceText.getText().toString()),
                minGuestRating
            );
            // Delivery of the request is left entirely to PriceAlertsService, and this fragment
            // keeps no record of the result.
            PriceAlertsService.addAlert(getContext(), creationRequest);
        } else if (getContext() != null) {
            showNoInternetDialog();
        }
    }

}
