/*
 * Screen for a flight price forecast: a chart, advice text with an icon, and a switch that creates
 * or removes a price alert for the searched trip. showForecast launches it with the prediction,
 * search request and search id as extras. onCreate reads these and fills the chart and headings
 * once. Alert state is held in alert and three flags; a local broadcast receiver, registered only
 * while resumed, updates them from PriceAlertsService broadcasts and then calls
 * adjustViewVisibilities, which shows or hides the views and re-syncs the switch. Toggling the
 * switch asks the service to add or delete an alert, and a later broadcast reports the outcome.
 * The alert and all flags survive recreation through the saved instance state.
 */
package com.pelratra.android.streamingsearch.results.list.flight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelratra.android.appbase.tracking.ResultsPageTracker;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.settings.SessionSettings;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.vestigo.service.ActivityInfoExtractor;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.pricealerts.model.CabinClass;
import com.pelratra.android.pricealerts.model.PriceAlert;
import com.pelratra.android.pricealerts.model.PriceAlertCreationRequest;
import com.pelratra.android.pricealerts.model.PriceAlertFrequency;
import com.pelratra.android.pricealerts.service.PriceAlertService;
import com.pelratra.android.pricealerts.service.PriceAlertsBroadcastAction;
import com.pelratra.android.pricealerts.service.PriceAlertsService;
import com.pelratra.android.pricealerts.service.PriceAlertsState;
import com.pelratra.android.pricealerts.tracking.PriceAlertTracker;
import com.pelratra.android.streamingsearch.model.flight.FlightPriceForecastChartData;
import com.pelratra.android.streamingsearch.model.flight.FlightPricePrediction;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.TrackingEvents;

import java.util.List;

public class FlightPriceForecastActivity extends NavigationDrawerActivity
        implements ConfirmDeletePriceAlertDialog.DeletePriceAlertListener, View.OnClickListener {

    /**
     * Intent extra keys written by showForecast and read back in retrieveIntentArguments.
     */
    public static final String KEY_PRICE_PREDICTION = "FlightPriceForecastActivity.KEY_PRICE_PREDICTION";
    public static final String KEY_FLIGHT_SEARCH_REQUEST = "FlightPriceForecastActivity.KEY_FLIGHT_SEARCH_REQUEST";

    /**
     * Keys for the saved instance state written in onSaveInstanceState and restored in onCreate.
     */
    public static final String KEY_ALERT = "FlightPriceForecastActivity.KEY_ALERT";
    public static final String KEY_IS_ADDING_DELETING_ALERT = "FlightPriceForecastActivity.KEY_IS_ADDING_DELETING_ALERT";
    public static final String KEY_IS_FETCHING_ALERTS = "FlightPriceForecastActivity.KEY_IS_FETCHING_ALERTS";
    public static final String KEY_IS_FETCH_FAILED = "FlightPriceForecastActivity.KEY_IS_FETCH_FAILED";
    public static final String KEY_SEARCH_ID = "FlightPriceForecastActivity.KEY_SEARCH_ID";
    public static final String KEY_IS_CHART_TAPPED = "FlightPriceForecastActivity.KEY_IS_CHART_TAPPED";
    public static final String KEY_IS_CHART_SCROLLED = "FlightPriceForecastActivity.KEY_IS_CHART_SCROLLED";

    /**
     * The alert matching this request, or null when none exists; the switch's checked state is set
     * from whether it is null.
     */
    private PriceAlert alert;
    private SwitchCompat priceAlertToggleSwitch;
    /**
     * True from the start of an add or delete until the receiver gets the matching result or a
     * fatal error; while true the switch is disabled.
     */
    private boolean isAddingDeletingAlert;
    /**
     * True while alerts are loading; hides the switch and shows the progress bar.
     */
    private boolean isFetchingAlerts;
    /**
     * Set when a list fetch fails fatally; shows the error layout with retry and disables the
     * switch.
     */
    private boolean isFetchFailed;

    private ImageView predictionIcon;
    private FlightPriceForecastGraphView graphView;
    private TextView explanation;
    private TextView prediction;
    private TextView graphHeading;
    private View priceAlertsCard;
    private ProgressBar progressBar;
    private TextView networkingMessage;
    private TextView retry;
    private View errorLayout;
    /**
     * Only saved and restored within this class.
     */
    private boolean isChartScrolled;
    private boolean isChartTapped;

    private String searchId;
    private IFlightPricePrediction flightPricePrediction;
    private StreamingFlightSearchRequest request;
    /**
     * Set by a login or a qualifying activity result and consumed by the next onResume, which then
     * forces a fresh fetch.
     */
    private boolean shouldFetchAlerts;
    private PriceAlertsReceiver receiver;

    /**
     * Trackers are resolved from Koin when the activity object is constructed.
     */
    private PriceAlertTracker priceAlertTracker = org.koin.java.KoinJavaComponent.<PriceAlertTracker>get(PriceAlertTracker.class);
    private final ActivityInfoExtractor vestigoActivityInfoExtractor = org.koin.java.KoinJavaComponent.<ActivityInfoExtractor>get(ActivityInfoExtractor.class);
    private final com.pelratra.android.appbase.tracking.PriceAlertTracker vestigoPriceAlertTracker = org.koin.java.KoinJavaComponent.<com.pelratra.android.appbase.tracking.PriceAlertTracker>get(com.pelratra.android.appbase.tracking.PriceAlertTracker.class);

    /**
     * Parcelable so it can travel as an intent extra; the chart data feeds the graph, and the
     * prediction type chooses the colors, advice text, explanation and icon.
     */
    public interface IFlightPricePrediction extends Parcelable {
        int getPredictionConfidence();

        FlightPricePrediction.PredictionType getPredictionType();

        List<FlightPriceForecastChartData> getChartDataList();
    }

    public static void showForecast(Context context, IFlightPricePrediction flightPricePrediction,
                                    StreamingFlightSearchRequest request, String searchId) {
        // Everything the screen needs travels in the intent; request is also needed later to build
        // and match alerts.
        final Intent intent = new Intent(context, FlightPriceForecastActivity.class);
        intent.putExtra(KEY_PRICE_PREDICTION, flightPricePrediction);
        intent.putExtra(KEY_FLIGHT_SEARCH_REQUEST, request);
        intent.putExtra(KEY_SEARCH_ID, searchId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_price_forecast_activity);

        // Intent arguments and views must both be in place before fillDetails, which reads the
        // prediction and request and writes to the views.
        retrieveIntentArguments();
        findViews();
        assignListeners();
        fillDetails();

        // The restored flags and alert take effect in onResume, where adjustViewVisibilities runs.
        if (savedInstanceState != null) {
            alert = savedInstanceState.getParcelable(KEY_ALERT);
            isAddingDeletingAlert = savedInstanceState.getBoolean(KEY_IS_ADDING_DELETING_ALERT);
            isFetchingAlerts = savedInstanceState.getBoolean(KEY_IS_FETCHING_ALERTS);
            isFetchFailed = savedInstanceState.getBoolean(KEY_IS_FETCH_FAILED);
            isChartTapped = savedInstanceState.getBoolean(KEY_IS_CHART_TAPPED);
            isChartScrolled = savedInstanceState.getBoolean(KEY_IS_CHART_SCROLLED);
        }

        // The view is tracked only on first creation, not when the activity is recreated, for
        // example after rotation.
        if (savedInstanceState == null) {
            org.koin.java.KoinJavaComponent.<ResultsPageTracker>get(ResultsPageTracker.class).trackFlightsPriceForecastView(searchId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One receiver is kept and registered again on each resume.
        if (receiver == null) {
            receiver = new PriceAlertsReceiver();
        }
        // Only intents with this action reach the receiver, and only between onResume and onPause.
        IntentFilter intentFilter = new IntentFilter("PriceAlertsService.ACTION_PRICE_ALERTS_BROADCAST");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

        // A pending login or signup forces a full fetch. Otherwise the service is asked through
        // fetchOrBroadcastAlerts, and the loading state stays on until a broadcast clears
        // isFetchingAlerts.
        if (shouldFetchAlerts) {
            shouldFetchAlerts = false;
            startFetchingAlerts();
        } else {
            PriceAlertsService.fetchOrBroadcastAlerts(this);
            isFetchingAlerts = true;
            adjustViewVisibilities();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Broadcasts sent while paused are missed, which is why onResume asks the service for the
        // alerts again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The alert and all five flags are saved so that a recreated screen resumes in the same
        // state.
        outState.putParcelable(KEY_ALERT, alert);
        outState.putBoolean(KEY_IS_ADDING_DELETING_ALERT, isAddingDeletingAlert);
        outState.putBoolean(KEY_IS_FETCHING_ALERTS, isFetchingAlerts);
        outState.putBoolean(KEY_IS_FETCH_FAILED, isFetchFailed);
        outState.putBoolean(KEY_IS_CHART_TAPPED, isChartTapped);
        outState.putBoolean(KEY_IS_CHART_SCROLLED, isChartScrolled);
    }

    @Override
    protected void onFeaturesChanged() {
        super.onFeaturesChanged();
        // Card visibility depends on settings, so visibility is derived again when features
        // change.
        adjustViewVisibilities();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful login result, or any result carrying the refresh extra, schedules a fetch.
        // onActivityResult runs before onResume, which performs the fetch.
        final boolean loginShortTripTypeSuccess = (requestCode == getIntResource(R.integer.REQUEST_LOGIN_SIGNUP) && resultCode == RESULT_OK);
        final boolean upsellPriceAlertsSignupSuccess = (data != null && data.hasExtra("com.pelratra.android.pricealert.PriceAlertExtras.EXTRA_SHOULD_REFRESH"));

        if (upsellPriceAlertsSignupSuccess || loginShortTripTypeSuccess) {
            shouldFetchAlerts = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onLogin() {
        super.onLogin();
        // Login only marks a fetch for the next onResume, while logout below fetches at once.
        shouldFetchAlerts = true;
    }

    @Override
    protected void onLogout() {
        super.onLogout();
        startFetchingAlerts();
    }

    @Override
    public void onClick(View view) {
        // Retry is the only view given this listener.
        if (view.getId() == R.id.retry) {
            TrackingEvents.PRICE_PREDICTOR.trackEvent("retry-fetching-alerts-button-pressed");
            startFetchingAlerts();
        }
    }

    private void findViews() {
        graphView = (FlightPriceForecastGraphView) findViewById(R.id.graphView);
        predictionIcon = (ImageView) findViewById(R.id.predictionIcon);
        prediction = (TextView) findViewById(R.id.prediction);
        explanation = (TextView) findViewById(R.id.explanation);
        graphHeading = (TextView) findViewById(R.id.heading);
        priceAlertsCard = findViewById(R.id.priceAlertsCard);
        priceAlertToggleSwitch = (SwitchCompat) findViewById(R.id.priceAlertToggleSwitch);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        networkingMessage = (TextView) findViewById(R.id.networkingMessage);
        retry = (TextView) findViewById(R.id.retry);
        errorLayout = findViewById(R.id.errorLayout);
    }

    private void assignListeners() {
        retry.setOnClickListener(this);
    }

    private void retrieveIntentArguments() {
        flightPricePrediction = getIntent().getParcelableExtra(KEY_PRICE_PREDICTION);
        request = getIntent().getParcelableExtra(KEY_FLIGHT_SEARCH_REQUEST);
        searchId = getIntent().getStringExtra(KEY_SEARCH_ID);
    }

    private void fillDetails() {
        // Chart points are shown with the user's preferred currency code.
        graphView.setPoints(flightPricePrediction.getChartDataList(), PreferenceAccess.getCurrencyCode());

        final FlightPricePrediction.PredictionType predictionType = flightPricePrediction.getPredictionType();
        // Graph, gradient, advice text color, advice, icon and explanation all come from the
        // prediction type's resource ids.
        graphView.setGraphColors(
                ContextCompat.getColor(this, predictionType.getGraphColorId()),
                ContextCompat.getColor(this, predictionType.getGradientColorId()));
        prediction.setTextColor(ContextCompat.getColor(this, predictionType.getTextColorId()));
        prediction.setText(predictionType.getAdviceId());
        predictionIcon.setImageResource(predictionType.getIconId());

        String explanationText = getString(predictionType.getExplanationId());
        explanation.setText(StringUtils.fromHtml(explanationText));

        // The heading shows the origin and destination titles, so request must be present when
        // this runs.
        final String flightSearchResultHeader = i18NUtils.getString(
                R.string.FLIGHT_SEARCH_RESULTS_TITLE,
                request.getOrigin().getDestinationTitle(null),
                request.getDestination().getDestinationTitle(null));
        graphHeading.setText(flightSearchResultHeader);
    }

    private void adjustViewVisibilities() {
        final SessionSettings sessionSettings = org.koin.java.KoinJavaComponent.<SessionSettings>get(SessionSettings.class);

        // The card is shown only when the request exists and supports price alerts, auth is not
        // disabled, and the application settings allow price alerts.
        priceAlertsCard.setVisibility(request != null
                && request.supportsPriceAlerts()
                && !sessionSettings.isAuthDisabled()
                && org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class).isPriceAlertsAllowed() ? View.VISIBLE : View.GONE);

        // The switch is hidden while fetching or when auth is disabled. It stays visible but
        // disabled after a failed fetch or during an add or delete; for example, after a failure
        // the error layout shows next to a greyed-out switch.
        int priceAlertToggleSwitchVisibility = (!isFetchingAlerts && !sessionSettings.isAuthDisabled()) ? View.VISIBLE : View.GONE;
        boolean priceAlertToggleSwitchEnabled = !isFetchingAlerts && !isFetchFailed && !isAddingDeletingAlert;

        priceAlertToggleSwitch.setVisibility(priceAlertToggleSwitchVisibility);
        priceAlertToggleSwitch.setEnabled(priceAlertToggleSwitchEnabled);
        errorLayout.setVisibility(isFetchFailed ? View.VISIBLE : View.GONE);
        networkingMessage.setVisibility(isAddingDeletingAlert ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(isFetchingAlerts ? View.VISIBLE : View.GONE);

        // The switch is re-synced to alert only in the idle state, so a pending add or delete
        // keeps the switch where the user put it.
        if (!isFetchingAlerts && !isAddingDeletingAlert && !isFetchFailed) {
            setupPriceAlertView();
        }
    }

    protected void setToggleSwitchChecked(boolean checked) {
        // The listener is removed while the state is set so that setting it in code does not call
        // handleToggle and start an add or delete; a new listener is attached afterwards.
        priceAlertToggleSwitch.setOnCheckedChangeListener(null);
        priceAlertToggleSwitch.setChecked(checked);
        priceAlertToggleSwitch.setOnCheckedChangeListener(new ToggleSwitchListener());
    }

    private void handleToggle(boolean isOn) {

        // An alert is created only when the switch turns on with no alert, and deleted only when
        // it turns off with one; any other combination does nothing.
        if (isOn && alert == null) {
            TrackingEvents.PRICE_PREDICTOR.trackEvent("switch-toggled-create-alert");
            priceAlertTracker.trackPriceAlertAddedViaForecast();
            vestigoPriceAlertTracker.trackPriceAlertToggled(vestigoActivityInfoExtractor.extractActivityInfo(this), true);
            // creating an alert
            final PriceAlertCreationRequest newAlertRequest = new PriceAlertCreationRequest(
                    userIsLoggedIn(),
                    PriceAlertFrequency.WEEKLY,
                    PreferenceAccess.getCurrencyCode(),
                    request.getOrigin().getAirportCode(),
                    request.getDestination().getAirportCode(),
                    request.getDepartureDate(),
                    request.getReturnDate(),
                    request.getReturnDate() == null,
                    false,
                    request.getPtcParams().getAdultsCount(),
                    request.getPtcParams().getStudentsCount(),
                    request.getPtcParams().getSeniorsCount(),
                    request.getPtcParams().getYouthsCount(),
                    request.getPtcParams().getChildrenCount(),
                    request.getPtcParams().getSeatInfantsCount(),
                    request.getPtcParams().getLapInfantsCount(),
                    CabinClass.fromFlightCabinClass(request.getCabinClass()),
                    null,
                    request.getDepartureFlexPriceAlertId(),
                    request.getReturnFlexPriceAlertId());

            // The message text is set now, while its visibility and the switch's disabled state
            // follow at the next adjustViewVisibilities call, which the receiver makes on each
            // broadcast. A null return date marks the request as one-way.
            isAddingDeletingAlert = true;
            setNetworkingMessage(R.string.FLIGHT_PRICE_ADDING_ALERT_LABEL);
            PriceAlertsService.addAlert(this, newAlertRequest);

        } else if (!isOn && alert != null) {
            // The delete goes straight through onDeletePriceAlertConfirmed without showing a
            // confirmation dialog.
            TrackingEvents.PRICE_PREDICTOR.trackEvent("switch-toggled-delete-alert");
            priceAlertTracker.trackPriceAlertRemovedViaForecast();
            // deleting an alert
            onDeletePriceAlertConfirmed(alert.getId());
            vestigoPriceAlertTracker.trackPriceAlertToggled(vestigoActivityInfoExtractor.extractActivityInfo(this), false);
        }
    }

    private void setupPriceAlertView() {
        // The switch is checked exactly when a matching alert exists.
        setToggleSwitchChecked(alert != null);
    }

    @Override
    public void onDeletePriceAlertConfirmed(String alertId) {
        // deleteAlert starts the delete before the event is tracked.
        deleteAlert(alertId);
        TrackingEvents.PRICE_PREDICTOR.trackEvent("delete-alert-confirm");
    }

    @Override
    public void onDeletePriceAlertCanceled() {
        // A cancelled delete puts the switch back on without calling handleToggle.
        setToggleSwitchChecked(true);
        TrackingEvents.PRICE_PREDICTOR.trackEvent("delete-alert-cancel");
    }

    private void deleteAlert(String alertId) {
        isAddingDeletingAlert = true;
        setNetworkingMessage(R.string.FLIGHT_PRICE_DELETING_ALERT_LABEL);
        PriceAlertsService.deleteAlert(this, alertId);
    }

    private void setNetworkingMessage(int stringResId) {
        networkingMessage.setText(stringResId);
    }

    /**
     * The flag is set before the service call, and adjustViewVisibilities then shows the progress
     * bar and hides the switch until a broadcast reports the result.
     */
    private void startFetchingAlerts() {
        isFetchingAlerts = true;
        PriceAlertsService.fetchAlerts(this);
        adjustViewVisibilities();
    }

    /**
     * Handles a fatal error first: a failed list fetch sets the failed state, and any other failed
     * action clears the add or delete flag and queues an error dialog through addPendingAction. It
     * then applies the action-specific update.
     */
    private class PriceAlertsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final PriceAlertsState state = intent.getParcelableExtra("PriceAlertsService.EXTRA_STATE");
            if (state != null && state.isFatalError()) {
                if (PriceAlertsBroadcastAction.LIST.matches(intent)) {
                    isFetchingAlerts = false;
                    isFetchFailed = true;
                    TrackingEvents.PRICE_PREDICTOR.trackEvent("fetching-alerts-failed");
                } else {
                    isAddingDeletingAlert = false;
                    addPendingAction(() -> showAlertError(state, context));
                }
            }
            // LOADING marks a fetch in progress. DELETE with a list matches the alert against the
            // request again, leaving null if none remains, and ends the delete. ADDEDIT adopts the
            // returned alert. Any other state that carries a list ends the fetch with the matched
            // alert.
            if (PriceAlertsBroadcastAction.LOADING.matches(intent)) {
                isFetchingAlerts = true;
                isFetchFailed = false;
            } else if (PriceAlertsBroadcastAction.DELETE.matches(intent) && state.getPriceAlerts() != null) {
                // used to listen to update the alert state
                alert = org.koin.java.KoinJavaComponent.<PriceAlertService>get(PriceAlertService.class).getMatchingAlert(state.getPriceAlerts(), request);
                isAddingDeletingAlert = false;
            } else if (PriceAlertsBroadcastAction.ADDEDIT.matches(intent) && intent.hasExtra("PriceAlertsService.EXTRA_ADDED_OR_EDITED_ALERT")) {
                final PriceAlert newAlert = intent.getParcelableExtra("PriceAlertsService.EXTRA_ADDED_OR_EDITED_ALERT");
                // An added or edited alert is adopted only if it matches this screen's request;
                // otherwise alert and the flag are left as they were.
                if (newAlert != null
                        && org.koin.java.KoinJavaComponent.<PriceAlertService>get(PriceAlertService.class).isAlertMatchingFlightRequest(newAlert, request)) {
                    alert = newAlert;
                    isAddingDeletingAlert = false;
                }
            } else if (state != null && state.getPriceAlerts() != null) {
                // used to listen to update the alert state
                alert = org.koin.java.KoinJavaComponent.<PriceAlertService>get(PriceAlertService.class).getMatchingAlert(state.getPriceAlerts(), request);
                isFetchingAlerts = false;
                isFetchFailed = false;
            }
            // Runs after every broadcast so that views and the switch follow the updated fields.
            adjustViewVisibilities();
        }

        private void showAlertError(PriceAlertsState state, Context context) {
            // The dialog is attached to this activity's support fragment manager.
            state.showErrorDialog(context, getSupportFragmentManager());
        }

    }

    /**
     * Installed only through setToggleSwitchChecked, so the switch does nothing until an idle
     * adjustViewVisibilities call has run once.
     */
    private class ToggleSwitchListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            handleToggle(isChecked);
        }

    }
}
