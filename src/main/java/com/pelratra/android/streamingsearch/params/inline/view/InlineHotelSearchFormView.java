/*
 * Builds the inline hotel search form inside a ScrollView and passes taps to the host's hotel
 * search delegate. Each tap on the destination, dates or search options row logs an expired-search
 * tracking event and then opens the matching picker. The search button is throttled before it
 * validates and starts the results page. The delegate sends state back through updateUi, which
 * fills in the destination, the date range and the rooms and guests summary. Two application
 * settings decide whether the options row is shown and how an empty destination is labeled.
 */
package com.pelratra.android.streamingsearch.params.inline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelratra.android.common.AppConfig;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.decoration.EditTextEvents;
import com.pelratra.android.search.common.model.SearchPageType;
import com.pelratra.android.search.hotels.model.HotelSearchLocationParams;
import com.pelratra.android.streamingsearch.params.inlineform.HotelSearchParamsDelegate;
import com.pelratra.android.streamingsearch.params.inlineform.InlineHotelSearchHost;
import com.pelratra.android.streamingsearch.params.view.HotelSearchFormView;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.ExpiredSearchTracker;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class InlineHotelSearchFormView extends ScrollView implements HotelSearchFormView {

    private TextView searchButton;

    private TextView destinationCityView;
    private TextView datesView;
    private TextView searchOptionsView;
    private DateTimeFormatter formatter;

    public InlineHotelSearchFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InlineHotelSearchFormView(Context context) {
        super(context);
        init(context);
    }

    private void onDestinationClicked(View view) {
        ExpiredSearchTracker.onHotelDestinationTapped();
        getSearchDelegate().launchSmarty();
    }

    private void onDatesClicked(View view) {
        ExpiredSearchTracker.onHotelDatesTapped();
        getSearchDelegate().launchDatePicker();
    }

    private void onSearchOptionsClicked(View view) {
        ExpiredSearchTracker.onHotelSearchOptionsTapped();
        getSearchDelegate().launchSearchOptions();
    }

    private void onSearchClicked(Unit unit) throws Throwable {
        getSearchDelegate().validateSearchAndStartResultsActivity(false, SearchPageType.RESULTS_PAGE);
    }

    private NavigationDrawerActivity getActivity() {
        return (NavigationDrawerActivity) getContext();
    }

    /**
     * The context must implement InlineHotelSearchHost and must also be a NavigationDrawerActivity
     * for getActivity, or the casts fail.
     */
    private InlineHotelSearchHost getFormHost() {
        return (InlineHotelSearchHost) getContext();
    }

    private HotelSearchParamsDelegate getSearchDelegate() {
        return getFormHost().getInlineHotelSearchFormDelegate();
    }

    private void init(Context context) {
        inflate(getContext(), R.layout.streamingsearch_inlinesearch_hotels_form, this);

        destinationCityView = findViewById(R.id.destinationCity);
        datesView = findViewById(R.id.datesText);
        searchOptionsView = findViewById(R.id.searchOptionsText);
        // The date pattern comes from a localized string resource.
        formatter = DateTimeFormatter.ofPattern(context.getString(R.string.WEEKDAY_MONTH_DAY));

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        findViewById(R.id.destinationRow).setOnClickListener(this::onDestinationClicked);
        // The local variable v is reused for each row in turn.
        View v = findViewById(R.id.datesRow);
        v.setOnClickListener(this::onDatesClicked);
        v = findViewById(R.id.searchOptionsRow);
        v.setOnClickListener(this::onSearchOptionsClicked);
        // without the options row, the dates row becomes the bottom field
        if (!org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isPtcAllowed()) {
            v.setVisibility(View.GONE);
            // datesRow is looked up again because v now points to the options row.
            v = findViewById(R.id.datesRow);
            v.setBackgroundResource(R.drawable.bg_front_door_bottom_search_field);
        }

        searchButton = findViewById(R.id.searchButton);

        // When the stay-renaming feature flag is on, the button gets a different label.
        if (searchButton != null && org.koin.java.KoinJavaComponent.<AppConfig>get(AppConfig.class).Feature_Stay_Renaming()) {
            searchButton.setText(R.string.STAY_SEARCH_FORM_START_SEARCH_BUTTON);
        }

        // throttleFirst passes the first click and ignores further clicks within 1500 ms, so one
        // tap starts one search. The subscription is handed to the activity, and errors are
        // logged.
        getActivity().addSubscription(EditTextEvents.clicks(searchButton)
                .throttleFirst(1500, TimeUnit.MILLISECONDS)
                .subscribe(this::onSearchClicked, RxUtils.rx3LogExceptions()));
    }

    private void updateLocation(String airportCode, String locationName) {
        destinationCityView.setText(locationName);
    }

    @Override
    public View getSearchButtonTransitioningView() {
        return searchButton;
    }

    @Override
    public void updateDates(LocalDate checkInDate, LocalDate checkOutDate) {
        String checkIn = formatter.format(checkInDate);
        String checkOut = formatter.format(checkOutDate);
        // Both dates are formatted separately and then placed into the localized DATE_RANGE
        // template.
        String text = getContext().getString(R.string.DATE_RANGE, checkIn, checkOut);
        datesView.setText(text);
    }

    @Override
    public void updateDestination(HotelSearchLocationParams params) {
        if (params != null) {
            updateLocation(params.getAirportCode(), params.getDisplayName());
        } else {
            // With no destination, the label depends on the location setting: the current-location
            // label if location services are allowed, and the WHERE_TO_STAY prompt otherwise.
            destinationCityView.setText(org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isLocationServicesAllowed() ? R.string.CURRENT_LOCATION_LABEL : R.string.WHERE_TO_STAY);
        }
    }

    @Override
    public void updateSearchOptions(int numGuests, int numRooms) {
        // getQuantityString picks the plural form from the count and also inserts that count. For
        // example, numRooms 1 and numGuests 2 give a singular rooms phrase and a plural guests
        // phrase, joined rooms first by the COMMA_SEPARATED template.
        String roomsText = getResources().getQuantityString(R.plurals.NUMBER_OF_ROOMS_LOWERCASE, numRooms, numRooms);
        String guestsText = getResources().getQuantityString(R.plurals.NUMBER_OF_GUESTS_LOWERCASE, numGuests, numGuests);
        String text = getContext().getString(R.string.COMMA_SEPARATED, roomsText, guestsText);
        searchOptionsView.setText(text);
    }

    @Override
    public void updateUi(HotelSearchLocationParams hotelSearchLocationParams, LocalDate checkInDate, LocalDate checkOutDate, int numGuests, int numRooms) {
        updateDestination(hotelSearchLocationParams);
        updateDates(checkInDate, checkOutDate);
        updateSearchOptions(numGuests, numRooms);
    }
}
