/*
 * Collects an airline, a flight number and a departure date, and hands them to the hosting
 * activity as a flight search. The airline and the date are picked in separate activities launched
 * for a result; onActivityResult stores the picks in fields, and updateUi copies them into the
 * views. The flight number is never kept in a field and is read from its view at submit time. The
 * airline code, airline label and date are saved across recreation. On a fresh start, a request
 * passed in the arguments prefills the form and starts a search automatically once the activity
 * exists; the Find button takes the same online check, validation and submit path.
 */
package com.pelratra.android.newflighttracker.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.dateselector.DateSelectorActivity;
import com.pelratra.android.dateselector.DatePickerResultIntents;
import com.pelratra.android.dateselector.calendar.model.CalendarContentDescription;
import com.pelratra.android.dateselector.trips.TripsDateSelectorParameters;
import com.pelratra.android.dateselector.trips.TripsDateSelectorViewModel;
import com.pelratra.android.flighttracker.tracking.FlightTrackerTracking;
import com.pelratra.android.newflighttracker.FlightTrackerSearchActivity;
import com.pelratra.android.smarty.SmartyIntentBuilder;
import com.pelratra.android.smarty.SmartyKind;
import com.pelratra.android.smarty.SmartyResultUtils;
import com.pelratra.android.smarty.model.SmartyResultAirline;
import com.pelratra.android.smarty.net.po.PopularFlightDestination;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.pagetypes.VsPageType;
import com.pelratra.android.trips.util.ApiDateFormats;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public class SearchByFlightFragment extends BaseFragment {
    /**
     * The date picker offers dates up to this many days after today: with 3, the last selectable
     * day is today plus three.
     */
    private static final int FLIGHT_TRACKER_MAX_DAYS_SEARCH_IN_ADVANCE = 3;

    public SearchByFlightFragment() {
    }

    /**
     * Argument key for a parcelable SearchByFlightRequest; it is read only on first creation,
     * where it prefills the form and triggers an automatic search.
     */
    public static final String ARG_REQUEST = "SearchByFlightFragment.ARG_REQUEST";

    private static final String KEY_AIRLINE_TEXT = "SearchByFlightFragment.KEY_AIRLINE_TEXT";
    private static final String KEY_AIRLINE_CODE = "SearchByFlightFragment.KEY_AIRLINE_CODE";
    private static final String KEY_DEPARTURE_DATE = "SearchByFlightFragment.KEY_DEPARTURE_DATE";

    private TextView airlineTextView;
    private TextView flightNumberTextView;
    private TextView dateTextView;

    /**
     * Label shown in the airline view, while airlineCode is the value placed in the request; the
     * two are saved and restored together.
     */
    private String airlineText;
    private String airlineCode;
    /**
     * Set to today in onCreate when there is neither saved state nor a request, because updateUi
     * formats it and a null date would throw there.
     */
    private LocalDate departureDate;

    /**
     * Stays null after recreation because onCreate reads arguments only when savedInstanceState is
     * null, so the automatic search in onActivityCreated runs at most once.
     */
    private transient SearchByFlightRequest argRequest = null;

    /**
     * Validation may show an error and stop here; only a valid form is tracked, has the keyboard
     * hidden, and is built into a request from the current fields and trimmed flight number.
     */
    private void submitSearch() {
        if (validateSearchForm()) {
            FlightTrackerTracking.onSearchByFlight();
            ViewUtils.hideSoftKeyboard(getView());
            SearchByFlightRequest request = new SearchByFlightRequest(airlineCode, getFlightNumber(), departureDate);
            castActivity().performFlightSearch(request);
        }
    }

    /**
     * Throws ClassCastException if the fragment is hosted by any other activity type.
     */
    private FlightTrackerSearchActivity castActivity() {
        return (FlightTrackerSearchActivity) getActivity();
    }

    private void onAirlineRowClicked(View v) {
        launchAirlineSmarty();
    }

    private void onAirlineTextClicked(View v) {
        launchAirlineSmarty();
    }

    /**
     * Blank or whitespace-only input gives null, which validateSearchForm reports as a missing
     * flight number.
     */
    private String getFlightNumber() {
        return StringUtils.trimToNull(flightNumberTextView.getText().toString());
    }

    private void onDateRowClicked(View v) {
        launchDatePicker();
    }

    private void onDateTextClicked(View v) {
        launchDatePicker();
    }

    /**
     * Both the automatic search and the Find button go through doIfOnline, so submission is gated
     * by that check before validation runs.
     */
    private void kickOffSearch() {
        doIfOnline(() -> SearchByFlightFragment.this.submitSearch());
    }

    private void launchAirlineSmarty() {
        final Intent intentAirlineSmarty = new SmartyIntentBuilder(getActivity())
                .setSmartyKind(SmartyKind.AIRLINES)
                .setVestigoDataBundle(org.koin.java.KoinJavaComponent.<AppBaseDeviceInfo>get(AppBaseDeviceInfo.class).fromFlightTrackerSearchByFlight())
                .build();
        // The chosen item comes back in onActivityResult under this same integer-resource request
        // code.
        startActivityForResult(intentAirlineSmarty, getIntResource(R.integer.REQUEST_SMARTY_AIRLINE));
    }

    private void launchDatePicker() {
        // The minimum is passed as epoch milliseconds for the start of today's date taken at UTC,
        // while the default and maximum are passed as LocalDate values.
        long minimumDate = LocalDate.now().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        LocalDate defaultDate = LocalDate.now().minusDays(1L);
        LocalDate maxDate = LocalDate.now().plusDays(FLIGHT_TRACKER_MAX_DAYS_SEARCH_IN_ADVANCE);
        final TripsDateSelectorParameters parameters = new TripsDateSelectorParameters(minimumDate, defaultDate, maxDate, CalendarContentDescription.FLIGHTS);
        final TripsDateSelectorViewModel viewModel = new TripsDateSelectorViewModel(parameters, VsPageType.FLIGHT_TRACKER_BY_FLIGHT);
        startActivityForResult(DateSelectorActivity.getActivityIntent(getActivity(), viewModel), getIntResource(R.integer.REQUEST_DATE_PICKER));
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreate has filled the fields from the request, and only on fresh creation,
        // so rotating the screen does not repeat the search.
        if (savedInstanceState == null && argRequest != null) {
            kickOffSearch();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == getIntResource(R.integer.REQUEST_SMARTY_AIRLINE)) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Two result kinds fill the same fields: an airline stores its airline code, and a
                // popular destination stores its destination airport code, each with a "name
                // (code)" label. A cancelled result or one with no data leaves both unchanged.
                if (SmartyResultUtils.hasSmartyItem(data)) {
                    // Airline search item
                    SmartyResultAirline airline = (SmartyResultAirline) SmartyResultUtils.getSmartyItem(data);
                    airlineCode = airline.getAirlineCode();
                    airlineText = i18NUtils.getString(R.string.NAME_AND_PARENTHETICAL_CODE, airline.getAirlineName(), airlineCode);
                } else if (SmartyResultUtils.hasPopularFlightDestinationItem(data)) {
                    // Popular destination item
                    PopularFlightDestination popularDestination = SmartyResultUtils.getPopularFlightDestinationItem(data);
                    airlineCode = popularDestination.getDestinationAirport();
                    airlineText = i18NUtils.getString(R.string.NAME_AND_PARENTHETICAL_CODE, popularDestination.getCityName(), airlineCode);
                }
            }
        } else if (requestCode == getIntResource(R.integer.REQUEST_DATE_PICKER)) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                departureDate = DatePickerResultIntents.getSingleDate(data);
            }
        }
        // Runs for every request code and result, cancelled ones included, redrawing the current
        // values.
        updateUi();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null && getArguments() != null) {
            argRequest = getArguments().getParcelable(ARG_REQUEST);
        }

        if (savedInstanceState != null) {
            airlineCode = savedInstanceState.getString(KEY_AIRLINE_CODE);
            airlineText = savedInstanceState.getString(KEY_AIRLINE_TEXT);
            // LocalDate is Serializable, matching putSerializable in onSaveInstanceState.
            departureDate = (LocalDate) savedInstanceState.getSerializable(KEY_DEPARTURE_DATE);
        } else {
            if (argRequest != null) {
                airlineCode = argRequest.getAirlineCode();
                // The label is set to the bare code here, so the airline view shows only the code
                // until the user picks from the airline search.
                airlineText = argRequest.getAirlineCode();
                departureDate = argRequest.getDepartureDate();
            } else {
                airlineCode = null;
                airlineText = null;
                departureDate = LocalDate.now();
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.flighttracker_searchbyflight_fragment, container, false);
        airlineTextView = (TextView) rootView.findViewById(R.id.airlineText);
        flightNumberTextView = (TextView) rootView.findViewById(R.id.flightNumberText);
        dateTextView = (TextView) rootView.findViewById(R.id.dateText);

        rootView.findViewById(R.id.airlineRow).setOnClickListener(v -> SearchByFlightFragment.this.onAirlineRowClicked(v));
        airlineTextView.setOnClickListener(v -> SearchByFlightFragment.this.onAirlineTextClicked(v));
        rootView.findViewById(R.id.dateRow).setOnClickListener(v -> SearchByFlightFragment.this.onDateRowClicked(v));
        dateTextView.setOnClickListener(v -> SearchByFlightFragment.this.onDateTextClicked(v));
        rootView.findViewById(R.id.findButton).setOnClickListener(v -> SearchByFlightFragment.this.onFindClicked(v));

        // The flight number is only put into its view here, because it has no field and is not
        // written in onSaveInstanceState.
        if (savedInstanceState == null && argRequest != null) {
            flightNumberTextView.setText(argRequest.getFlightNumber());
        }

        updateUi();

        return rootView;
    }

    private void onFindClicked(View v) {
        kickOffSearch();
    }

    /**
     * Saves only the field-backed values; the flight number lives in its view.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(KEY_AIRLINE_TEXT, airlineText);
        outState.putString(KEY_AIRLINE_CODE, airlineCode);
        outState.putSerializable(KEY_DEPARTURE_DATE, departureDate);
    }

    private void showErrorMessage(@StringRes int message) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.OK, null)
                .show();
    }

    /**
     * The dialog is queued with addPendingAction instead of being shown at once.
     */
    private void showValidationError(@StringRes int message) {
        addPendingAction(() -> showErrorMessage(message));
    }

    private void updateUi() {
        airlineTextView.setText(airlineText);

        // The pattern comes from a localized string resource, so the date layout follows the app's
        // translations.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(getString(R.string.WEEKDAY_MONTH_DAY));
        String formattedDate = formatter.format(departureDate);
        dateTextView.setText(formattedDate);
    }

    /**
     * Checks run in this order and stop at the first failure, so the user sees one error per
     * attempt: airline, then flight number, then the date range check in ApiDateFormats.
     */
    private boolean validateSearchForm() {
        if (airlineCode == null) {
            showValidationError(R.string.FLIGHT_TRACKER_ERROR_NO_AIRLINE);
            return false;
        }
        if (getFlightNumber() == null) {
            showValidationError(R.string.FLIGHT_TRACKER_ERROR_NO_FLIGHT_NUMBER);
            return false;
        }
        if (!ApiDateFormats.isWithinValidDateRange(departureDate)) {
            showValidationError(R.string.FLIGHT_TRACKER_ERROR_INVALID_DATE);
            return false;
        }

        return true;
    }
}
