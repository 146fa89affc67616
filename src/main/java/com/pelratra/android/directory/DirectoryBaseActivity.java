/*
 * Base activity for the directory screens. In onCreate it fetches two shared LiveData holders from
 * the Koin container, one for airline state and one for airport state. It observes both with this
 * activity as lifecycle owner, so each new value goes to onAirlinesUpdated or onAirportsUpdated,
 * which are empty hooks for subclasses to override. The load and select methods only start static
 * background job calls and return nothing, so subclasses see state only through the hooks. refresh
 * replays the current values into the hooks on demand.
 */
package com.pelratra.android.directory;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.directory.jobs.LoadAirlinesBackgroundJob;
import com.pelratra.android.directory.jobs.LoadAirportDetailsBackgroundJob;
import com.pelratra.android.directory.jobs.LoadAirportsBackgroundJob;
import com.pelratra.android.directory.jobs.SelectAirlineBackgroundJob;
import com.pelratra.android.directory.model.DirectoryAirlineState;
import com.pelratra.android.directory.model.DirectoryAirport;
import com.pelratra.android.directory.model.DirectoryAirportState;

public abstract class DirectoryBaseActivity extends NavigationDrawerActivity {

    /**
     * Both LiveData fields stay null until onCreate assigns them, which is why refresh checks them
     * before use.
     */
    private LiveData<DirectoryAirlineState> airlinesStateLiveData;
    private LiveData<DirectoryAirportState> airportsStateLiveData;

    protected final void loadAirlines() {
        LoadAirlinesBackgroundJob.loadAirlines();
    }

    protected final void loadAirlinesAndAirports() {
        loadAirlines();
        loadAirports();
    }

    protected final void loadAirports() {
        LoadAirportsBackgroundJob.loadAirports();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookup is by class, and the result must be assignable to
        // LiveData<DirectoryAirlineState> for this line to compile.
        airlinesStateLiveData = org.koin.java.KoinJavaComponent.<AirlinesStateLiveData>get(AirlinesStateLiveData.class);
        airportsStateLiveData = org.koin.java.KoinJavaComponent.<DirectoryLiveData>get(DirectoryLiveData.class);
        // Observation is tied to this activity's lifecycle, so callbacks arrive only while it is
        // active and stop when it is destroyed.
        airlinesStateLiveData.observe(this, this::onAirlinesUpdated);
        airportsStateLiveData.observe(this, this::onAirportsUpdated);
    }

    /**
     * Calls the hooks at once with whatever each LiveData holds now, which may be null if no value
     * has been set yet; subclasses call it once their views exist.
     */
    protected final void refresh() {
        if (airlinesStateLiveData != null) {
            onAirlinesUpdated(airlinesStateLiveData.getValue());
        }
        if (airportsStateLiveData != null) {
            onAirportsUpdated(airportsStateLiveData.getValue());
        }
    }

    /**
     * Default does nothing; overrides must accept a null state, because refresh can pass one.
     */
    protected void onAirlinesUpdated(DirectoryAirlineState state) {

    }

    protected void onAirportsUpdated(DirectoryAirportState state) {

    }

    /**
     * Package-private, so only classes in this package can change the selection.
     */
    final void selectAirline(String airlineCode) {
        SelectAirlineBackgroundJob.setSelectedAirline(airlineCode);
    }

    final void selectAirport(DirectoryAirport airport) {
        LoadAirportDetailsBackgroundJob.setSelectedAirport(airport);
    }
}
