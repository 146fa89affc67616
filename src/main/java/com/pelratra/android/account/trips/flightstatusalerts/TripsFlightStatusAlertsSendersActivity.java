/*
 * Runs the screen that lists the phone numbers receiving flight status alerts by text message. The
 * load state decides which of three views is shown: the loading view, the failure view or the
 * list. On first creation, the screen adds two network fragments by tag and later finds them again
 * by that tag. onResumeFragments starts the fetch whenever the state is NOT_YET_REQUESTED. Each
 * response replaces the whole adapter list. Only the load state is saved across recreation, so a
 * screen that had a list asks for it again.
 */
package com.pelratra.android.account.trips.flightstatusalerts;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.account.trips.TripsItemDecoration;
import com.pelratra.android.common.servers.ServersRepository;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.directory.model.LoadState;
import com.pelratra.android.serverproperties.CountryCallingCode;
import com.pelratra.android.serverproperties.ServerStaticProperties;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.preferences.AlertNotificationType;
import com.pelratra.android.trips.models.preferences.AlertPhoneNumber;
import com.pelratra.android.trips.models.preferences.FlightStatusAlertsResponse;

import java.util.Collections;
import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * Lists the phone numbers that get flight status alerts by text message. Adding and deleting go
 * through the retained FlightStatusAlertsNetworkFragment; confirming, resending the code and
 * turning a number's alerts on or off go through RecipientUpdateNetworkFragment. Every call answers
 * with the full list, which replaces the one on screen.
 */
public class TripsFlightStatusAlertsSendersActivity extends BaseFlightAlertsActivity {

    /**
     * Only the load state is stored under this key; the phone list itself is never saved.
     */
    private static final String KEY_LOAD_STATE = "TripsFlightStatusAlertsSendersActivity.KEY_LOAD_STATE";

    /**
     * Read by onResumeFragments to decide whether to fetch, and written only through setLoadState.
     */
    private LoadState loadState;
    private View loading;
    private View failure;
    private RecyclerView recycler;

    private final PhoneNumbersAdapter adapter = new PhoneNumbersAdapter();

    /**
     * Looked up on every call so that it returns the instance the fragment manager holds,
     * including one restored after recreation.
     */
    private FlightStatusAlertsNetworkFragment getNetworkFragment() {
        return (FlightStatusAlertsNetworkFragment) getSupportFragmentManager().findFragmentByTag(FlightStatusAlertsNetworkFragment.TAG);
    }

    private RecipientUpdateNetworkFragment getRecipientUpdateFragment() {
        return (RecipientUpdateNetworkFragment) getSupportFragmentManager().findFragmentByTag(RecipientUpdateNetworkFragment.TAG);
    }

    private void onRetryClicked(View v) {
        fetchFlightAlerts();
    }

    /**
     * REQUESTED shows only loading, FAILED only failure, and RECEIVED only the list.
     */
    private void setLoadState(LoadState loadState) {
        this.loadState = loadState;
        // NOT_YET_REQUESTED matches none of the three, so all three views are hidden until the
        // fetch starts.
        loading.setVisibility(loadState == LoadState.REQUESTED ? View.VISIBLE : View.GONE);
        failure.setVisibility(loadState == LoadState.FAILED ? View.VISIBLE : View.GONE);
        recycler.setVisibility(loadState == LoadState.RECEIVED ? View.VISIBLE : View.GONE);
    }

    private List<CountryCallingCode> getCountryCallingCodes() {
        ServerStaticProperties staticProperties = KoinJavaComponent.<ServersRepository>get(ServersRepository.class).getSelectedServer().getStaticProperties();
        // Falls back to an empty list when the selected server has no static properties or no
        // calling codes.
        if (staticProperties == null || staticProperties.getCountryCallingCodes() == null) {
            return Collections.emptyList();
        }
        return staticProperties.getCountryCallingCodes();
    }

    private void showAddPhoneDialog() {
        TripsFlightAlertAddPhoneDialog.showWith(getSupportFragmentManager(), getCountryCallingCodes());
    }

    private void showDeleteConfirmationDialog(String phoneNumber) {
        new AlertDialog.Builder(this)
                .setMessage(phoneNumber)
                .setPositiveButton(R.string.TRIPS_EDITING_BUTTON_DELETE, (dialog, which) -> deletePhoneConfirmed(phoneNumber, dialog, which))
                .setNegativeButton(R.string.CANCEL, null)
                .show();
    }

    /**
     * dialog and which come from the click listener and are not used.
     */
    private void deletePhoneConfirmed(String phoneNumber, DialogInterface dialog, int which) {
        getNetworkFragment().deleteFlightAlertPhone(phoneNumber);
    }

    /**
     * An unconfirmed number asks for the code it was sent by text message, and can have the code
     * sent again.
     */
    private void showConfirmPhoneDialog(AlertPhoneNumber alertPhoneNumber) {
        EditText codeInput = new EditText(this);
        // Numeric input only, so the keyboard offers digits for the code.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.setHint(R.string.TRIPS_FLIGHT_ALERT_CONFIRMATION_CODE_HINT);
        new AlertDialog.Builder(this)
                .setTitle(alertPhoneNumber.getPhoneNumber())
                .setView(codeInput)
                .setPositiveButton(R.string.TRIPS_FLIGHT_ALERT_CONFIRM_PHONE, (dialog, which) ->
                        doIfOnline(() -> getRecipientUpdateFragment().confirmPhone(alertPhoneNumber.getPhoneNumber(), codeInput.getText().toString().trim())))
                .setNeutralButton(R.string.TRIPS_RESEND_CONFIRMATION_EMAIL, (dialog, which) ->
                        doIfOnline(() -> getRecipientUpdateFragment().resendPhoneConfirmation(alertPhoneNumber.getPhoneNumber())))
                .setNegativeButton(R.string.CANCEL, null)
                .show();
    }

    /**
     * A confirmed number can have its alerts turned off, or on again.
     */
    private void showToggleAlertsDialog(AlertPhoneNumber alertPhoneNumber) {
        // Worked out once before the dialog opens, as the opposite of the current state: an
        // enabled number gets the disable button and sends false.
        boolean enable = !alertPhoneNumber.isEnabled();
        new AlertDialog.Builder(this)
                .setTitle(alertPhoneNumber.getPhoneNumber())
                .setPositiveButton(enable ? R.string.TRIPS_ENABLE_ALERTS : R.string.TRIPS_DISABLE_ALERTS, (dialog, which) ->
                        doIfOnline(() -> getRecipientUpdateFragment().updateFlightAlertPhone(alertPhoneNumber.getPhoneNumber(),
                                alertPhoneNumber.getNickname(), enable, alertPhoneNumber.getNotificationType())))
                .setNegativeButton(R.string.CANCEL, null)
                .show();
    }

    public void addPhone(String phoneNumber, String nickname, AlertNotificationType notificationType) {
        doIfOnline(() -> getNetworkFragment().addFlightAlertPhone(phoneNumber, nickname, notificationType));
    }

    public void deletePhone(String phoneNumber) {
        addPendingAction(() -> showDeleteConfirmationDialog(phoneNumber));
    }

    public void editOrVerifyPhone(AlertPhoneNumber alertPhoneNumber) {
        // A confirmed number gets the on/off dialog, and an unconfirmed one gets the code dialog.
        if (alertPhoneNumber.isConfirmed()) {
            addPendingAction(() -> showToggleAlertsDialog(alertPhoneNumber));
        } else {
            addPendingAction(() -> showConfirmPhoneDialog(alertPhoneNumber));
        }
    }

    public void fetchFlightAlerts() {
        if (!NetworkUtils.deviceIsOnline(this)) {
            // When offline, no request is made; FAILED puts the failure view on screen so that
            // tapping it retries.
            setLoadState(LoadState.FAILED);
            showNoInternetDialog();
            return;
        }

        // Set before the call, so the loading view is visible while the request is in flight.
        setLoadState(LoadState.REQUESTED);
        getNetworkFragment().getFlightAlerts();
    }

    /**
     * Only the initial fetch passes true. Add and delete failures keep the current list on screen.
     */
    public void handleError(boolean showFailedState, Throwable throwable) {
        if (showFailedState) {
            setLoadState(LoadState.FAILED);
        } else {
            // This calls the one-argument overload from BaseFlightAlertsActivity, not this method,
            // so it does not recurse, and the load state is left as it was.
            handleError(throwable);
        }
    }

    @Override
    public void onTripFlightStatusAlertsResponse(FlightStatusAlertsResponse response) {
        setLoadState(LoadState.RECEIVED);
        // The whole list is replaced by the one in the response; nothing is merged.
        adapter.setPhoneNumbers(response.getPhoneNumbers());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_trips_flight_status_alerts_activity);

        loading = findViewById(R.id.loading);
        failure = findViewById(R.id.failure);
        recycler = findViewById(R.id.list);

        // The whole failure view acts as the retry button.
        failure.setOnClickListener(this::onRetryClicked);

        recycler.addItemDecoration(new TripsItemDecoration(this));
        recycler.setAdapter(adapter);

        // The fragment manager restores both fragments on recreation, so they are added only on
        // first creation; adding them again would create a second fragment under each tag.
        if (savedInstanceState == null) {
            setLoadState(LoadState.NOT_YET_REQUESTED);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(new FlightStatusAlertsNetworkFragment(), FlightStatusAlertsNetworkFragment.TAG);
            transaction.add(new RecipientUpdateNetworkFragment(), RecipientUpdateNetworkFragment.TAG);
            // The commit is asynchronous, so findFragmentByTag would still return null at this
            // point; the first fetch is left to onResumeFragments.
            transaction.commit();
        } else {
            // The list is not saved, so a recreated screen that had one asks for it again.
            LoadState savedState = (LoadState) savedInstanceState.getSerializable(KEY_LOAD_STATE);
            // For example, a saved FAILED stays FAILED, showing the retry view with no automatic
            // fetch. REQUESTED, RECEIVED or a missing value becomes NOT_YET_REQUESTED, which makes
            // onResumeFragments fetch again.
            setLoadState(savedState == LoadState.FAILED ? LoadState.FAILED : LoadState.NOT_YET_REQUESTED);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The id given here is the one onOptionsItemSelected checks for.
        MenuItem addPhone = menu.add(Menu.NONE, R.id.actionbar_add_phone, Menu.NONE, R.string.TRIPS_MENU_OPTION_ADD_PHONE);
        addPhone.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.actionbar_add_phone) {
            addPendingAction(this::showAddPhoneDialog);
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // fetchFlightAlerts always moves the state to REQUESTED or FAILED, so this runs once per
        // NOT_YET_REQUESTED. A screen that is resumed after reaching RECEIVED or FAILED is not
        // fetched again.
        if (loadState == LoadState.NOT_YET_REQUESTED) {
            fetchFlightAlerts();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // LoadState is stored as a Serializable, and onCreate reads it back from the same key with
        // a cast.
        outState.putSerializable(KEY_LOAD_STATE, loadState);
    }
}
