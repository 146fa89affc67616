/*
 * Collects a flight search by route (origin airport, destination airport, optional airline,
 * departure date and time window) and hands the finished request to the hosting activity. The form
 * state lives in plain fields that are filled on creation from a saved bundle, from a request in
 * the arguments, or from defaults, and are written back in onSaveInstanceState. Each row launches
 * a picker activity or the timeframe dialog, and the results come back through onActivityResult or
 * onTimeframeSelected, which update the fields and then redraw every view with updateUi. A search
 * runs only after validateSearchForm passes, and it calls performRouteSearch on the host activity.
 */
package com.pelratra.android.newflighttracker.route;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.dateselector.DateSelectorActivity;
import com.pelratra.android.dateselector.DatePickerResultIntents;
import com.pelratra.android.dateselector.trips.TripsDateSelectorParameters;
import com.pelratra.android.dateselector.trips.TripsDateSelectorViewModel;
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking;
import com.pelratra.android.newflighttracker.FlightTrackerSearchActivity;
import com.pelratra.android.smarty.CurrentLocationConfig;
import com.pelratra.android.smarty.SmartyIntentBuilder;
import com.pelratra.android.smarty.SmartyKind;
import com.pelratra.android.smarty.SmartyResultUtils;
import com.pelratra.android.smarty.model.SmartyResultAirline;
import com.pelratra.android.smarty.model.SmartyResultAirport;
import com.pelratra.android.swoodoo.R;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import org.koin.java.KoinJavaComponent;

import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo;
import com.pelratra.android.dateselector.calendar.model.CalendarContentDescription;
import com.pelratra.android.tracking.pagetypes.VsPageType;
import com.pelratra.android.trips.util.ApiDateFormats;

public class SearchByRouteFragment extends BaseFragment implements ChooseTimeframeDialog.TimeframeListener {

    /**
     * Argument key for a parcelable SearchByRouteRequest; when present on first creation, it seeds
     * the form and starts a search at once.
     */
    public static final String ARG_REQUEST = "SearchByRouteFragment.ARG_REQUEST";

    /**
     * Bundle keys for instance state; onSaveInstanceState writes each one and onCreate reads it
     * back, so a key must be renamed in both places together.
     */
    private static final String KEY_ORIGIN_CODE = "SearchByRouteFragment.KEY_ORIGIN_CODE";
    private static final String KEY_ORIGIN_TEXT = "SearchByRouteFragment.KEY_ORIGIN_TEXT";
    private static final String KEY_DESTINATION_CODE = "SearchByRouteFragment.KEY_DESTINATION_CODE";
    private static final String KEY_DESTINATION_TEXT = "SearchByRouteFragment.KEY_DESTINATION_TEXT";
    private static final String KEY_AIRLINE_CODE = "SearchByRouteFragment.KEY_AIRLINE_CODE";
    private static final String KEY_AIRLINE_TEXT = "SearchByRouteFragment.KEY_AIRLINE_TEXT";
    private static final String KEY_DATE = "SearchByRouteFragment.KEY_DATE";
    private static final String KEY_TIMEFRAME = "SearchByRouteFragment.KEY_TIMEFRAME";

    /**
     * Each location and the airline keep a code, which goes into the search request, and a display
     * text, which only feeds the views. A null code means nothing is chosen yet.
     */
    private String originCode;
    private String originText;
    private String destinationCode;
    private String destinationText;
    private String airlineCode;
    private String airlineText;
    /**
     * Never set to null by this class's own code paths; getDateText and validateSearchForm use it
     * without a null check.
     */
    private LocalDate date;
    /**
     * ANYTIME means no time window; getTimeframeText must not ask it for a subtitle.
     */
    private TravelTimeframe timeframe;

    private TextView originTextView;
    private TextView destinationTextView;
    private TextView airlineTextView;
    private View clearAirlineButton;
    private TextView dateTextView;
    private TextView timeframeTextView;

    /**
     * Read only when there is no saved state, so after a recreation it stays null and
     * onActivityCreated does not repeat the search.
     */
    private transient SearchByRouteRequest argRequest = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // a request passed in the arguments is searched right away on first creation
        if (savedInstanceState == null && argRequest != null) {
            kickOffSearch();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request codes come from integer resources, so they must match those used in
        // startActivityForResult by the launch methods below.
        if (requestCode == getIntResource(R.integer.REQUEST_SMARTY_SOURCE)) {
            // A cancelled picker, or a result without a chosen item, leaves the current selection
            // unchanged.
            if (resultCode == Activity.RESULT_OK && data != null && SmartyResultUtils.hasSmartyItem(data)) {
                // The cast assumes the airport picker was launched with SmartyKind.FLIGHT and
                // returns an airport; any other item type fails here.
                SmartyResultAirport smartyResult = (SmartyResultAirport) SmartyResultUtils.getSmartyItem(data);
                originCode = smartyResult.getAirportCode();
                // Display text is the localized city name with the code in the parenthetical
                // format resource.
                originText = i18NUtils.getString(R.string.NAME_AND_PARENTHETICAL_CODE, smartyResult.getLocalizedCityName(), originCode);
            }
        } else if (requestCode == getIntResource(R.integer.REQUEST_SMARTY_DESTINATION)) {
            if (resultCode == Activity.RESULT_OK && data != null && SmartyResultUtils.hasSmartyItem(data)) {
                SmartyResultAirport smartyResult = (SmartyResultAirport) SmartyResultUtils.getSmartyItem(data);
                destinationCode = smartyResult.getAirportCode();
                destinationText = i18NUtils.getString(R.string.NAME_AND_PARENTHETICAL_CODE, smartyResult.getLocalizedCityName(), destinationCode);
            }
        } else if (requestCode == getIntResource(R.integer.REQUEST_SMARTY_AIRLINE)) {
            if (resultCode == Activity.RESULT_OK && data != null && SmartyResultUtils.hasSmartyItem(data)) {
                SmartyResultAirline smartyResult = (SmartyResultAirline) SmartyResultUtils.getSmartyItem(data);
                airlineCode = smartyResult.getAirlineCode();
                airlineText = i18NUtils.getString(R.string.NAME_AND_PARENTHETICAL_CODE, smartyResult.getAirlineName(), airlineCode);
            }
        } else if (requestCode == getIntResource(R.integer.REQUEST_DATE_PICKER)) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A cancelled date picker leaves the date unchanged.
                date = DatePickerResultIntents.getSingleDate(data);
            }
        }

        // Runs for every result, including cancels and unknown request codes, and needs the views
        // from onCreateView to exist already.
        updateUi();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are only consulted on first creation; after a recreation the saved bundle
        // takes precedence.
        if (savedInstanceState == null && getArguments() != null) {
            argRequest = getArguments().getParcelable(ARG_REQUEST);
        }

        if (savedInstanceState != null) {
            originCode = savedInstanceState.getString(KEY_ORIGIN_CODE);
            originText = savedInstanceState.getString(KEY_ORIGIN_TEXT);
            destinationCode = savedInstanceState.getString(KEY_DESTINATION_CODE);
            destinationText = savedInstanceState.getString(KEY_DESTINATION_TEXT);
            airlineCode = savedInstanceState.getString(KEY_AIRLINE_CODE);
            airlineText = savedInstanceState.getString(KEY_AIRLINE_TEXT);
            date = (LocalDate) savedInstanceState.getSerializable(KEY_DATE);
            timeframe = (TravelTimeframe) savedInstanceState.getSerializable(KEY_TIMEFRAME);
        } else if (argRequest != null) {
            // A request from the arguments carries only codes, so the codes also serve as display
            // text until the user picks again through a picker.
            originCode = argRequest.getOriginAirportCode();
            originText = argRequest.getOriginAirportCode();
            destinationCode = argRequest.getDestinationAirportCode();
            destinationText = argRequest.getDestinationAirportCode();
            airlineCode = argRequest.getAirlineCode();
            airlineText = argRequest.getAirlineCode();
            date = argRequest.getDepartureDate();
            timeframe = argRequest.getTimeframe();
        } else {
            originCode = null;
            originText = null;
            destinationCode = null;
            destinationText = null;
            airlineCode = null;
            airlineText = null;
            // Defaults: nothing chosen, today in the device's default zone, and no time window.
            date = LocalDate.now();
            timeframe = TravelTimeframe.ANYTIME;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view references are kept in fields because updateUi writes to all of them.
        View rootView = inflater.inflate(R.layout.flighttracker_searchbyroute_fragment, container, false);
        clearAirlineButton = rootView.findViewById(R.id.clearAirline);
        originTextView = (TextView) rootView.findViewById(R.id.originText);
        destinationTextView = (TextView) rootView.findViewById(R.id.destinationText);
        airlineTextView = (TextView) rootView.findViewById(R.id.airlineText);
        dateTextView = (TextView) rootView.findViewById(R.id.dateText);
        timeframeTextView = (TextView) rootView.findViewById(R.id.timeframeText);
        // Both the whole row and its text view open the same picker, so a tap on either part
        // behaves the same.
        rootView.findViewById(R.id.originRow).setOnClickListener(this::onOriginRowClick);
        originTextView.setOnClickListener(this::onOriginTextClick);
        rootView.findViewById(R.id.destinationRow).setOnClickListener(this::onDestinationRowClick);
        destinationTextView.setOnClickListener(this::onDestinationTextClick);
        rootView.findViewById(R.id.airlineRow).setOnClickListener(this::onAirlineRowClick);
        airlineTextView.setOnClickListener(this::onAirlineTextClick);
        clearAirlineButton.setOnClickListener(this::onClearAirlineClick);
        rootView.findViewById(R.id.dateRow).setOnClickListener(this::onDateRowClick);
        dateTextView.setOnClickListener(this::onDateClick);
        rootView.findViewById(R.id.timeframeRow).setOnClickListener(this::onTimeframeClick);
        timeframeTextView.setOnClickListener(this::onTimeframeTextClick);
        rootView.findViewById(R.id.findButton).setOnClickListener(this::onFindClick);
        // Fills the freshly inflated views from the current state, which matters after a
        // recreation or when starting from an argument request.
        updateUi();
        return rootView;
    }

    private void onTimeframeTextClick(View view) {
        launchTimeframeDialog();
    }

    private void onDateClick(View view) {
        launchDatePicker();
    }

    private void onTimeframeClick(View view) {
        launchTimeframeDialog();
    }

    private void onAirlineRowClick(View view) {
        launchAirlineSmarty();
    }

    private void onAirlineTextClick(View view) {
        launchAirlineSmarty();
    }

    private void onDestinationRowClick(View view) {
        launchDestinationSmarty();
    }

    private void onDestinationTextClick(View view) {
        launchDestinationSmarty();
    }

    private void onDateRowClick(View view) {
        launchDatePicker();
    }

    private void onFindClick(View view) {
        kickOffSearch();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_ORIGIN_CODE, originCode);
        outState.putString(KEY_ORIGIN_TEXT, originText);
        outState.putString(KEY_DESTINATION_CODE, destinationCode);
        outState.putString(KEY_DESTINATION_TEXT, destinationText);
        outState.putString(KEY_AIRLINE_CODE, airlineCode);
        outState.putString(KEY_AIRLINE_TEXT, airlineText);
        outState.putSerializable(KEY_DATE, date);
        outState.putSerializable(KEY_TIMEFRAME, timeframe);
    }

    private void showTimeframeDialog() {
        // Passes the current timeframe, so the dialog can show the existing choice; the selection
        // returns through onTimeframeSelected.
        ChooseTimeframeDialog.showDialog(this, timeframe);
    }

    @Override
    public void onTimeframeSelected(TravelTimeframe timeframe) {
        this.timeframe = timeframe;
        updateUi();
    }

    private void onOriginRowClick(View view) {
        launchOriginSmarty();
    }

    private void launchOriginSmarty() {
        // Airport picker limited to flights, with a departure hint, and the current location
        // resolved immediately; the result comes back under REQUEST_SMARTY_SOURCE.
        Intent intent = new SmartyIntentBuilder(getActivity())
                .setSmartyKind(SmartyKind.FLIGHT)
                .setSmartyHint(R.string.FLIGHT_TRACKER_SMARTY_DEPARTURE_AIRPORT_HINT)
                .setCurrentLocationConfig(CurrentLocationConfig.RESOLVE_IMMEDIATELY)
                .setVestigoDataBundle(KoinJavaComponent.<AppBaseDeviceInfo>get(AppBaseDeviceInfo.class).fromFlightTrackerSearchByRouteOrigin())
                .build();
        startActivityForResult(intent, getIntResource(R.integer.REQUEST_SMARTY_SOURCE));
    }

    private void onOriginTextClick(View view) {
        launchOriginSmarty();
    }

    private void kickOffSearch() {
        // performSearch runs only through doIfOnline, so both the Find button and the
        // argument-driven search go through the same gate.
        doIfOnline(this::performSearch);
    }

    private void performSearch() {
        // On failure, validateSearchForm has already queued an error dialog, and no tracking event
        // or request is sent.
        if (validateSearchForm()) {
            FlightTrackerTracking.onSearchByRoute();
            // Only codes go into the request; airlineCode may be null, meaning no airline filter.
            SearchByRouteRequest request = new SearchByRouteRequest(originCode, destinationCode, airlineCode, date, timeframe);
            castActivity().performRouteSearch(request);
        }
    }

    private FlightTrackerSearchActivity castActivity() {
        // The fragment must be hosted by FlightTrackerSearchActivity, because any other host fails
        // this cast when a search is made.
        return (FlightTrackerSearchActivity) getActivity();
    }

    private void updateUi() {
        originTextView.setText(originText);
        destinationTextView.setText(destinationText);
        airlineTextView.setText(airlineText);
        // The clear button shows only while an airline is chosen; clearAirline hides it again
        // through updateUi.
        clearAirlineButton.setVisibility(airlineCode != null ? View.VISIBLE : View.GONE);
        dateTextView.setText(getDateText());
        timeframeTextView.setText(getTimeframeText());
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message is shown.
     * Example: with no origin and no destination, only the missing-origin error appears.
     */
    private boolean validateSearchForm() {
        if (originCode == null) {
            showValidationError(R.string.FLIGHT_VALIDATION_MISSING_ORIGIN_AIRPORT);
            return false;
        } else if (destinationCode == null) {
            showValidationError(R.string.FLIGHT_VALIDATION_MISSING_DESTINATION_AIRPORT);
            return false;
        } else if (originCode.equals(destinationCode)) {
            showValidationError(R.string.FLIGHT_VALIDATION_SAME_LOCATIONS);
            return false;
        } else if (!ApiDateFormats.isWithinValidDateRange(date)) {
            showValidationError(R.string.FLIGHT_TRACKER_ERROR_INVALID_DATE);
            return false;
        }

        return true;
    }

    private void showValidationError(int messageId) {
        // The dialog is handed to addPendingAction instead of being built at once; the timeframe
        // dialog is deferred the same way.
        addPendingAction(() -> showMessageDialog(messageId));
    }

    private void showMessageDialog(int messageId) {
        new AlertDialog.Builder(getActivity())
                .setMessage(messageId)
                .setPositiveButton(R.string.OK, null)
                .show();
    }

    private String getDateText() {
        // The pattern comes from a string resource, so the weekday and month layout can follow the
        // locale's resources.
        return DateTimeFormatter
                .ofPattern(getString(R.string.WEEKDAY_MONTH_DAY))
                .format(date);
    }

    private String getTimeframeText() {
        String string = getString(timeframe.getLabelId());
        // ANYTIME throws from getSubtitle, so only the other windows get a time range. Example:
        // MORNING shows its label followed by its formatted start and end times in parentheses.
        if (timeframe != TravelTimeframe.ANYTIME) {
            String timeString = timeframe.getSubtitle(getActivity());
            string = i18NUtils.getString(R.string.NAME_AND_PARENTHETICAL_CODE, string, timeString);
        }
        return string;
    }

    private void onClearAirlineClick(View view) {
        clearAirline();
    }

    private void clearAirline() {
        // Clearing both the code and the text drops the airline from the next request and blanks
        // its view.
        airlineCode = null;
        airlineText = null;
        updateUi();
    }

    private void launchAirlineSmarty() {
        Intent intent = new SmartyIntentBuilder(getActivity())
                .setSmartyKind(SmartyKind.AIRLINES)
                .setVestigoDataBundle(KoinJavaComponent.<AppBaseDeviceInfo>get(AppBaseDeviceInfo.class).fromFlightTrackerSearchByRouteAirlines())
                .build();
        startActivityForResult(intent, getIntResource(R.integer.REQUEST_SMARTY_AIRLINE));
    }

    private void launchDatePicker() {
        // Today's local calendar date is turned into midnight UTC in epoch milliseconds, not
        // midnight in the device's zone.
        long todayMillisAtMidnight = LocalDate.now().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();

        // selectable range: from yesterday up to three days ahead
        LocalDate startDate = LocalDate.now().minusDays(1);
        LocalDate endDate = LocalDate.now().plusDays(3);

        // The picker is limited to FLIGHTS content and tagged with the route page type; the picked
        // date returns under REQUEST_DATE_PICKER.
        TripsDateSelectorParameters parameters = new TripsDateSelectorParameters(todayMillisAtMidnight, startDate, endDate, CalendarContentDescription.FLIGHTS);
        TripsDateSelectorViewModel viewModel = new TripsDateSelectorViewModel(parameters, VsPageType.FLIGHT_TRACKER_BY_ROUTE);
        startActivityForResult(DateSelectorActivity.getActivityIntent(getActivity(), viewModel), getIntResource(R.integer.REQUEST_DATE_PICKER));
    }

    private void launchDestinationSmarty() {
        // Same setup as the origin picker, but with an arrival hint and its own tracking bundle
        // and request code.
        Intent intent = new SmartyIntentBuilder(getActivity())
                .setSmartyKind(SmartyKind.FLIGHT)
                .setSmartyHint(R.string.FLIGHT_TRACKER_SMARTY_ARRIVAL_AIRPORT_HINT)
                .setCurrentLocationConfig(CurrentLocationConfig.RESOLVE_IMMEDIATELY)
                .setVestigoDataBundle(KoinJavaComponent.<AppBaseDeviceInfo>get(AppBaseDeviceInfo.class).fromFlightTrackerSearchByRouteDestination())
                .build();
        startActivityForResult(intent, getIntResource(R.integer.REQUEST_SMARTY_DESTINATION));
    }

    private void launchTimeframeDialog() {
        // The timeframe dialog is handed to addPendingAction instead of being opened directly from
        // the click.
        addPendingAction(() -> showTimeframeDialog());
    }

}
