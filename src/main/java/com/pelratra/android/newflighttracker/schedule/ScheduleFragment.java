/*
 * Shows the departures or arrivals schedule for one airport, rendered from the LiveData state of a
 * ScheduleViewModel. onCreateView must run first: it binds every view and installs an empty
 * ScheduleAdapter. onActivityCreated then builds the view model, seeds the airport from the
 * arguments on a fresh start, and registers the state and closest-airport observers. It also
 * starts a closest-airport lookup when no airport is known, then asks for a refresh. Sort headers,
 * the tab toggle, retries and pull-to-refresh are forwarded to the view model, and the new state
 * comes back through updateUi. updateUi shows one of six state panels and re-sorts the flight list
 * into the adapter.
 */
package com.pelratra.android.newflighttracker.schedule;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.livedata.ViewModelFactory;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.newflighttracker.FlightTrackerSearchActivity;
import com.pelratra.android.newflighttracker.schedule.ScheduleViewModel.LoadState;
import com.pelratra.android.smarty.CurrentLocationConfig;
import com.pelratra.android.smarty.SmartyIntentBuilder;
import com.pelratra.android.smarty.SmartyKind;
import com.pelratra.android.smarty.SmartyResultUtils;
import com.pelratra.android.smarty.model.NearbyAirport;
import com.pelratra.android.smarty.model.SmartyResultAirport;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.models.flightTracker.FlightTrackerResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScheduleFragment extends BaseFragment {

    private static final String TAG = ScheduleFragment.class.getSimpleName();

    /**
     * Argument key for the initial airport code. It is read only when savedInstanceState is null.
     * After a restore, the airport comes from the view model state that onSaveInstanceState wrote
     * out.
     */
    public static final String ARG_AIRPORT_CODE = "ScheduleFragment.ARG_AIRPORT_CODE";

    private TextView airportTextView;
    private ImageView displayModeIcon;
    private TextView displayModeText;

    private View stateNothingWrapper;
    private View stateLoadingWrapper;
    private View stateResultsWrapper;
    private View stateZeroResultsWrapper;
    private View stateOfflineWrapper;
    private View stateErrorWrapper;

    private View sortHeader;
    private TextView sortTime;
    private TextView sortAirport;
    private TextView sortStatus;
    private TextView sortFlight;
    private SwipeRefreshLayout refresher;
    private RecyclerView recycler;
    private View settingsButton;
    private TextView zeroResultsText;

    /**
     * Animated only when buildConfigHelper.isMomondo() is true. updateUi casts its drawable to
     * AnimationDrawable, so in that flavor the layout must give this view an animation-list
     * drawable.
     */
    private ImageView momondoLoadingView;

    /**
     * Assigned in onActivityCreated, which runs before onResume and before any click can arrive.
     * Every handler below dereferences it without a null check.
     */
    private ScheduleViewModel scheduleViewModel;

    /**
     * Throws ClassCastException if the fragment is hosted by any other activity. updateUi needs
     * this cast to call startTrackingFlight.
     */
    private FlightTrackerSearchActivity castActivity() {
        return (FlightTrackerSearchActivity) getActivity();
    }

    /**
     * Keeps the list reference it is handed rather than copying it. notifyAdapter sorts the
     * state's own list in place before passing it here. isDeparture is passed to every row so the
     * row shows the matching side of the flight.
     */
    private class ScheduleAdapter extends RecyclerView.Adapter<ScheduleViewHolder> {
        private List<FlightTrackerResponse> items;
        private boolean isDeparture;

        ScheduleAdapter(List<FlightTrackerResponse> items, boolean isDeparture) {
            this.items = items;
            this.isDeparture = isDeparture;
        }

        void updateItems(List<FlightTrackerResponse> items, boolean isDeparture) {
            this.items = items;
            this.isDeparture = isDeparture;
            // Rebinds every row, because the list and the departure/arrival mode can change in the
            // same update.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty RecyclerView instead of a crash.
            return items != null ? items.size() : 0;
        }

        @Override
        public void onBindViewHolder(ScheduleViewHolder holder, int position) {
            holder.onBindViewHolder(items.get(position), isDeparture);
        }

        @Override
        public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.flighttracker_search_schedule_item, parent, false);
            // All holders share the single ScheduleStatusCache instance, so status text worked out
            // for one row can serve any row showing the same flight.
            return new ScheduleViewHolder(view, ScheduleStatusCache.INSTANCE);
        }
    }

    /**
     * Passes the city name before the code to the NAME_AND_PARENTHETICAL_CODE format string. The
     * same builder is used for closest-airport results and for picker results, so both label the
     * airport row the same way.
     */
    private String constructAirportText(String airportCode, String cityName) {
        return i18NUtils.getString(R.string.NAME_AND_PARENTHETICAL_CODE, cityName, airportCode);
    }

    /**
     * A null text means no airport has been resolved yet, so the fallback location-not-found
     * string is shown instead.
     */
    private void drawAirportLayout(String airportText) {
        if (airportText != null) {
            airportTextView.setText(airportText);
        }
        else {
            airportTextView.setText(R.string.FLIGHT_TRACKER_LOCATION_NOT_FOUND_OPTION_TWO);
        }
    }

    private void drawDisplayModeLayout(DisplayTab displayTab) {
        displayModeIcon.setImageResource(displayTab.displayTabIconId);
        displayModeText.setText(displayTab.displayTabLabelId);
    }

    /**
     * Hides the header when the list is null or empty. Otherwise the time and airport labels come
     * from the current tab, so they can differ between departures and arrivals. Each of the four
     * columns then gets the indicator drawable for its key.
     */
    private void drawSortHeader(List<FlightTrackerResponse> flights, FlightSortOrder sortOrder) {
        if (!CollectionUtils.isEmpty(flights)) {
            sortHeader.setVisibility(View.VISIBLE);
            DisplayTab displayTab = sortOrder.getDisplayTab();
            sortTime.setText(displayTab.timeSortLabelId);
            sortAirport.setText(displayTab.airportSortLabelId);
            updateDrawableForSortHeader(sortTime, getDrawableFor(sortOrder, SortKey.DATE_TIME));
            updateDrawableForSortHeader(sortAirport, getDrawableFor(sortOrder, SortKey.AIRPORT_CODE));
            updateDrawableForSortHeader(sortStatus, getDrawableFor(sortOrder, SortKey.STATUS));
            updateDrawableForSortHeader(sortFlight, getDrawableFor(sortOrder, SortKey.FLIGHT_NUMBER));
        }
        else {
            sortHeader.setVisibility(View.GONE);
        }
    }

    private void onAirportRowClick(View view) {
        launchAirportSmarty();
    }

    private void onDisplayModeClick(View view) {
        toggleDeparturesArrivals();
    }

    /**
     * A drawable id of 0 means this sort order has no indicator for the key. Returning null makes
     * updateDrawableForSortHeader clear any arrow left from an earlier sort.
     */
    private Drawable getDrawableFor(FlightSortOrder sortOrder, SortKey sortKey) {
        int drawableId = sortOrder.getSortOrderDrawableId(sortKey);
        return drawableId == 0 ? null : AppCompatResources.getDrawable(getContext(), drawableId);
    }

    /**
     * Any other ScheduleState subtype is ignored and leaves the airport text as it is.
     */
    private void handleClosestAirportChange(ScheduleState scheduleState) {
        if (scheduleState instanceof ClosestAirportError) {
            ClosestAirportError error = (ClosestAirportError) scheduleState;
            handleClosestAirportError(error.getError());
        }
        else if (scheduleState instanceof ClosestAirportResult) {
            ClosestAirportResult result = (ClosestAirportResult) scheduleState;
            handleClosestAirportResponse(result.getAirport());
        }
        else if (scheduleState instanceof Loading) {
            airportTextView.setText(R.string.FLIGHT_TRACKER_LOCATING_YOU);
        }
    }

    /**
     * The failure is only logged here. Whether an error panel appears is decided by the view
     * model, which sets the error state only when it has no data.
     */
    private void handleClosestAirportError(Throwable throwable) {
        CrashReporter.debug(TAG, "Could not get closest airport: " + throwable);

        scheduleViewModel.setErrorStateIfNoData();
    }

    /**
     * Sets the code and the display label in one call, so the header text and the fetched schedule
     * describe the same airport.
     */
    private void handleClosestAirportResponse(NearbyAirport airport) {
        String airportCode = airport.getAirportCode();
        String airportText = constructAirportText(airportCode, airport.getCityDisplay());
        scheduleViewModel.setAirportCodeAndText(airportCode, airportText);
    }

    /**
     * Returns false when the fragment is detached or when no activity on the device handles
     * ACTION_SETTINGS. In either case the offline panel hides its settings button.
     */
    private boolean hasSettings() {
        Activity activity = getActivity();
        if (activity != null) {
            PackageManager packageManager = activity.getPackageManager();
            return settingsIntent().resolveActivity(packageManager) != null;
        }
        return false;
    }

    private void onSettingsClick(View view) {
        startActivity(settingsIntent());
    }

    private void onOfflineRetryClick(View view) {
        scheduleViewModel.refreshIfNeeded(true);
    }

    /**
     * The picker's result comes back to onActivityResult under the REQUEST_SMARTY_SCHEDULE code.
     */
    private void launchAirportSmarty() {
        Intent airportSmartyIntent = new SmartyIntentBuilder(getActivity())
                .setSmartyKind(SmartyKind.AIRPORTS_WITHOUT_METRO_CODES_OR_RAIL_STATIONS)
                .setCurrentLocationConfig(CurrentLocationConfig.RESOLVE_IMMEDIATELY)
                .setVestigoDataBundle(org.koin.java.KoinJavaComponent.<AppBaseDeviceInfo>get(AppBaseDeviceInfo.class).fromFlightTrackerSearchBySchedule())
                .build();
        startActivityForResult(airportSmartyIntent, getIntResource(R.integer.REQUEST_SMARTY_SCHEDULE));
    }

    private static Intent settingsIntent() {
        return new Intent(Settings.ACTION_SETTINGS);
    }

    private void onUnexpectedRetryClick(View view) {
        scheduleViewModel.refreshIfNeeded(true);
    }

    /**
     * Sorts the state's list in place with the comparator of the current sort order, then hands
     * that same list to the adapter. When the state has no flights, the adapter keeps its previous
     * rows. The cast holds because onCreateView always installs a ScheduleAdapter.
     */
    private void notifyAdapter(ScheduleViewModel.State state) {
        Comparator<FlightTrackerResponse> comparator = state.getResultsDisplay().getComparator();
        List<FlightTrackerResponse> flights = state.getCurrentFlights();
        if (flights != null) {
            Collections.sort(flights, comparator);
            ScheduleAdapter adapter = (ScheduleAdapter) recycler.getAdapter();
            adapter.updateItems(flights, state.getResultsDisplay().getDisplayTab().isDeparture());
        }
    }

    private void sortByAirport() {
        scheduleViewModel.setSort(SortKey.AIRPORT_CODE);
    }

    private void sortByFlightNumber() {
        scheduleViewModel.setSort(SortKey.FLIGHT_NUMBER);
    }

    private void sortByFlightStatus() {
        scheduleViewModel.setSort(SortKey.STATUS);
    }

    private void sortByFlightTime() {
        scheduleViewModel.setSort(SortKey.DATE_TIME);
    }

    private void toggleDeparturesArrivals() {
        scheduleViewModel.toggleDeparturesArrivals();
    }

    private void onSortTimeClick(View view) {
        sortByFlightTime();
    }

    private void onSortAirportClick(View view) {
        sortByAirport();
    }

    private void onSortStatusClick(View view) {
        sortByFlightStatus();
    }

    private void onSortFlightClick(View view) {
        sortByFlightNumber();
    }

    private void updateDrawableForSortHeader(TextView textView, Drawable drawable) {
        // Replaces only the end drawable. requestLayout is needed because adding or removing the
        // arrow changes the width of the header text.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null); // the left, top, and bottom drawable are not defined, set them to null
        textView.requestLayout();
    }


    /**
     * Shows the panel only when its state equals the current one. Since all six panels go through
     * this check with the same uiState, at most one of them is visible.
     */
    private void updateStateVisibility(View container, LoadState currentUiState, LoadState state) {
        container.setVisibility(currentUiState == state ? View.VISIBLE : View.GONE);
    }

    /**
     * Renders one state snapshot. It updates the airport and tab header, the panel visibility, the
     * loading animation and the content for the current panel, then handles a one-shot request to
     * open the first flight.
     */
    private void updateUi(ScheduleViewModel.State state) {
        DisplayTab displayTab = state.getResultsDisplay().getDisplayTab();

        // track changes to the airport and display mode
        drawAirportLayout(state.getAirportText());
        drawDisplayModeLayout(displayTab);

        // handle data state variations
        LoadState uiState = state.getCurrentUiState();
        updateStateVisibility(stateNothingWrapper, uiState, LoadState.NOTHING);
        updateStateVisibility(stateLoadingWrapper, uiState, LoadState.LOADING);
        updateStateVisibility(stateResultsWrapper, uiState, LoadState.RESULTS);
        updateStateVisibility(stateZeroResultsWrapper, uiState, LoadState.ZERO_RESULTS);
        updateStateVisibility(stateOfflineWrapper, uiState, LoadState.OFFLINE);
        updateStateVisibility(stateErrorWrapper, uiState, LoadState.ERROR);

        // show the offline state instead of an error while the device is offline
        if (getActivity() != null && NetworkUtils.deviceIsOffline(getActivity())) {
            // Turns a side's ERROR into OFFLINE only when the view model does not already hold
            // OFFLINE for that side. This keeps later renders during the same offline spell from
            // calling the setter again. Departures and arrivals are checked separately, because
            // each side keeps its own load state.
            if (state.getDeparturesState() == LoadState.ERROR &&
                    scheduleViewModel.getCurrentState().getDeparturesState() != LoadState.OFFLINE) {
                scheduleViewModel.setDeparturesState(LoadState.OFFLINE);
            }
            if (state.getArrivalsState() == LoadState.ERROR &&
                    scheduleViewModel.getCurrentState().getArrivalsState() != LoadState.OFFLINE) {
                scheduleViewModel.setArrivalsState(LoadState.OFFLINE);
            }
        }

        // The animation is started only while loading and stopped for every other state, so it
        // never keeps running behind a results or error panel.
        if (buildConfigHelper.isMomondo()) {
            if (uiState == LoadState.LOADING) {
                ((AnimationDrawable) momondoLoadingView.getDrawable()).start();
            }
            else {
                ((AnimationDrawable) momondoLoadingView.getDrawable()).stop();
            }
        }

        // populate UI if we have results
        if (state.getCurrentUiState() == LoadState.RESULTS) {
            // Re-enables pull-to-refresh, which onRefresh turned off until results arrive again.
            refresher.setEnabled(true);
            drawSortHeader(state.getCurrentFlights(), state.getResultsDisplay());
            notifyAdapter(state);
        }
        else if (state.getCurrentUiState() == LoadState.ZERO_RESULTS) {
            // Formats the tab-specific zero-results string with the current airport code.
            String zeroResultsMessage = getString(displayTab.zeroResultsId, state.getAirportCode());
            zeroResultsText.setText(zeroResultsMessage);
        }
        else if (state.getCurrentUiState() == LoadState.OFFLINE) {
            settingsButton.setVisibility(hasSettings() ? View.VISIBLE : View.GONE);
        }

        // One-shot request from the host activity. The flag is cleared in the arguments before the
        // flight is opened, so later state emissions do not open it again. Departures are used
        // whatever the current tab is. getArguments() must be non-null here.
        final boolean openFirstFlight = getArguments().getBoolean("FlightTrackerSearchActivity.KEY_OPEN_FIRST_FLIGHT");
        if (openFirstFlight && state.getDepartures() != null && !state.getDepartures().isEmpty()) {
            getArguments().putBoolean("FlightTrackerSearchActivity.KEY_OPEN_FIRST_FLIGHT", false);
            castActivity().startTrackingFlight(state.getDepartures().get(0));
        }
    }

    /**
     * Hides the spinner at once and disables swiping until the next RESULTS state re-enables it,
     * so a second pull cannot start during the reload. Passing true forces the refresh.
     */
    private void onRefresh() {
        refresher.setEnabled(false);
        refresher.setRefreshing(false);
        scheduleViewModel.refreshIfNeeded(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The saved bundle is handed to the factory so the view model can restore what writeTo
        // stored.
        ScheduleViewModelFactory viewModelFactory = new ScheduleViewModelFactory(savedInstanceState, new ViewModelFactory());
        scheduleViewModel = new ViewModelProvider(this, viewModelFactory).get(ScheduleViewModel.class);
        String initialAirport = null;
        // Arguments apply only on a fresh start. After a restore, the saved airport would
        // otherwise be overwritten by the original argument.
        if (savedInstanceState == null && getArguments() != null) {
            initialAirport = getArguments().getString(ARG_AIRPORT_CODE);
        }
        if (initialAirport != null) {
            scheduleViewModel.setAirportCode(initialAirport);
        }
        // Both observers are tied to the fragment's view lifecycle.
        scheduleViewModel.getLiveState().observe(getViewLifecycleOwner(), state -> updateUi(state));
        scheduleViewModel.getLiveClosestAirport().observe(getViewLifecycleOwner(), result -> handleClosestAirportChange(result));

        // if we are not set up yet, try to set up with closest airport
        if (scheduleViewModel.getCurrentState().getAirportCode() == null) {
            scheduleViewModel.lookupClosesAirport(requireContext());
        }
        // Unforced, like the call in onResume. The view model decides whether new data is actually
        // needed.
        scheduleViewModel.refreshIfNeeded(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == getIntResource(R.integer.REQUEST_SMARTY_SCHEDULE)) {
            if (resultCode == Activity.RESULT_OK && data != null && SmartyResultUtils.hasSmartyItem(data)) {
                String oldAirportCode = scheduleViewModel.getCurrentState().getAirportCode();
                // The cast assumes the picker was launched with an airports kind, as
                // launchAirportSmarty does.
                SmartyResultAirport result = (SmartyResultAirport) SmartyResultUtils.getSmartyItem(data);
                String airportCode = result.getAirportCode();
                String airportText = constructAirportText(airportCode, result.getLocalizedCityName());
                // Picking the airport that is already shown changes nothing, so no reload is
                // triggered.
                if (!StringUtils.eq(airportCode, oldAirportCode)) {
                    AirportCodeLookup.readSmartyAirport(getActivity(), result);
                    scheduleViewModel.setAirportCodeAndText(airportCode, airportText);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.flighttracker_search_schedule_fragment, container, false);

        airportTextView = v.findViewById(R.id.airportText);
        displayModeIcon = v.findViewById(R.id.displayModeIcon);
        displayModeText = v.findViewById(R.id.displayModeText);

        stateNothingWrapper = v.findViewById(R.id.stateNothing);
        stateLoadingWrapper = v.findViewById(R.id.stateLoading);
        stateResultsWrapper = v.findViewById(R.id.stateResults);
        stateZeroResultsWrapper = v.findViewById(R.id.stateZeroResults);
        stateOfflineWrapper = v.findViewById(R.id.stateOffline);
        settingsButton = v.findViewById(R.id.settings);
        stateErrorWrapper = v.findViewById(R.id.stateError);

        sortHeader = v.findViewById(R.id.sortHeader);
        sortTime = v.findViewById(R.id.sortTime);
        sortAirport = v.findViewById(R.id.sortAirport);
        sortStatus = v.findViewById(R.id.sortStatus);
        sortFlight = v.findViewById(R.id.sortFlight);

        refresher = v.findViewById(R.id.refresher);
        recycler = v.findViewById(R.id.recycler);
        zeroResultsText = v.findViewById(R.id.zeroResultsText);
        momondoLoadingView = v.findViewById(R.id.loadingWheel);

        // airport selection and display mode toggle
        v.findViewById(R.id.airportRow).setOnClickListener(this::onAirportRowClick);
        v.findViewById(R.id.displayModeRow).setOnClickListener(this::onDisplayModeClick);

        // buttons
        settingsButton.setOnClickListener(this::onSettingsClick);
        v.findViewById(R.id.offlineRetry).setOnClickListener(this::onOfflineRetryClick);
        v.findViewById(R.id.unexpectedRetry).setOnClickListener(this::onUnexpectedRetryClick);

        // sorting
        v.findViewById(R.id.sortTimeWrapper).setOnClickListener(this::onSortTimeClick);
        v.findViewById(R.id.sortAirportWrapper).setOnClickListener(this::onSortAirportClick);
        v.findViewById(R.id.sortStatusWrapper).setOnClickListener(this::onSortStatusClick);
        v.findViewById(R.id.sortFlightWrapper).setOnClickListener(this::onSortFlightClick);

        int colorRefreshId = ContextCompat.getColor(refresher.getContext(), R.color.brand_primary);
        refresher.setColorSchemeColors(colorRefreshId);
        refresher.setOnRefreshListener(this::onRefresh);

        // An empty adapter is installed up front so that notifyAdapter's cast always finds a
        // ScheduleAdapter.
        recycler.setAdapter(new ScheduleAdapter(new ArrayList<>(), false));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleViewModel.refreshIfNeeded(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The view model state is written before super so that it goes into the same bundle that
        // the factory later receives in onActivityCreated.
        scheduleViewModel.writeTo(outState);
        super.onSaveInstanceState(outState);
    }
}
