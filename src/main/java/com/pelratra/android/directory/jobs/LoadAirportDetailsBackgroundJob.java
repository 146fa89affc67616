/*
 * Selects an airport and loads its terminal maps into the shared airport state. setSelectedAirport
 * posts the new selection with a NOT_YET_REQUESTED details entry and submits a job that carries
 * the airport code. The code is saved in and restored from job attributes. handleJob proceeds only
 * when the airport list has been received, is non-empty and contains the code. It then posts
 * REQUESTED, fetches the maps, and posts RECEIVED with them or FAILED.
 */
package com.pelratra.android.directory.jobs;

import android.content.Context;

import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.jobs.JobScheduler;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.directory.DirectoryLiveData;
import com.pelratra.android.directory.MutableDirectoryLiveData;
import com.pelratra.android.directory.model.DirectoryAirport;
import com.pelratra.android.directory.model.DirectoryAirportDetails;
import com.pelratra.android.directory.model.DirectoryAirportState;
import com.pelratra.android.directory.model.DirectoryTerminalMap;
import com.pelratra.android.directory.model.LoadState;

import java.util.List;

import org.koin.java.KoinJavaComponent;

public class LoadAirportDetailsBackgroundJob extends AbsDirectoryBackgroundJob {

    private static final int JOB_ID = 1464;
    /**
     * Attribute key under which storeAttributes saves the airport code and the attributes
     * constructor reads it back.
     */
    private static final String KEY_CODE = "LoadAirportDetailsBackgroundJob.KEY_CODE";

    public static void setSelectedAirport(DirectoryAirport airport) {
        // the airport may be null; the other values to set depend on it
        String selectedCode = airport != null ? airport.getAirportCode() : null;

        // The selection and a reset details entry are posted here on the caller's side, separately
        // from the job.
        MutableDirectoryLiveData mutableDirectoryLiveData = KoinJavaComponent.<MutableDirectoryLiveData>get(MutableDirectoryLiveData.class);
        DirectoryAirportState.Builder builder = DirectoryAirportState.builderFrom(mutableDirectoryLiveData.getValue())
                .withSelectedAirportCode(selectedCode);
        // With a null airport only the selected code is cleared; withAirportDetails is not called,
        // so the details stay as they were.
        if (selectedCode != null) {
            builder.withAirportDetails(DirectoryAirportDetails.builder(selectedCode)
                    .withLoadState(LoadState.NOT_YET_REQUESTED)
                    .build());
        }
        mutableDirectoryLiveData.postValue(builder.build());

        // No job is queued for a cleared selection.
        if (selectedCode != null) {
            KoinJavaComponent.<JobScheduler>get(JobScheduler.class)
                    .submitJob(new LoadAirportDetailsBackgroundJob(selectedCode));
        }
    }


    private final String airportCode;

    private LoadAirportDetailsBackgroundJob(String airportCode) {
        super(JOB_ID);
        this.airportCode = airportCode;
    }

    public LoadAirportDetailsBackgroundJob(JobAttributes jobAttributes) {
        super(JOB_ID);
        // Restores the code saved by storeAttributes when the job is rebuilt from attributes.
        this.airportCode = jobAttributes.getString(KEY_CODE);
    }

    @Override
    public void storeAttributes(JobAttributes jobAttributes) {
        super.storeAttributes(jobAttributes);
        jobAttributes.putString(KEY_CODE, airportCode);
    }

    @Override
    public void handleJob(Context context, boolean debugMode) {
        // Reads through the DirectoryLiveData binding, while the updates below go through
        // MutableDirectoryLiveData.
        DirectoryAirportState directoryAirportState = KoinJavaComponent.<DirectoryLiveData>get(DirectoryLiveData.class).getValue();

        // Each early return ends the job without a request and posts nothing.
        if (directoryAirportState == null) return;
        if (directoryAirportState.getLoadState() != LoadState.RECEIVED) return;
        if (directoryAirportState.getAirports().isEmpty()) return;

        DirectoryAirport airport = null;
        for (DirectoryAirport candidate : directoryAirportState.getAirports()) {
            // The code must match an airport in the received list; an unknown code ends the job at
            // the null check below.
            if (airportCode.equals(candidate.getAirportCode())) {
                airport = candidate;
                break;
            }
        }
        if (airport == null) return;

        final MutableDirectoryLiveData mutableDirectoryLiveData = KoinJavaComponent.<MutableDirectoryLiveData>get(MutableDirectoryLiveData.class);
        // Marks the details REQUESTED before the network call.
        mutableDirectoryLiveData.postValue(DirectoryAirportState.builderFrom(mutableDirectoryLiveData.getValue())
                .withAirportDetails(DirectoryAirportDetails.builder(airportCode)
                        .withLoadState(LoadState.REQUESTED)
                        .build())
                .build());

        // Each callback rebuilds from the live data's value at the moment it runs, not from the
        // state read at the top of handleJob.
        getDirectoryService().getTerminalMaps(airportCode).subscribe(
                (terminalMaps) -> { onTerminalMapsLoaded(mutableDirectoryLiveData, terminalMaps); },
                (throwable) -> { onTerminalMapsLoadFailed(mutableDirectoryLiveData, throwable); });
    }

    private void onTerminalMapsLoaded(MutableDirectoryLiveData mutableDirectoryLiveData, List<DirectoryTerminalMap> terminalMaps) throws Throwable {
        // The details entry is rebuilt from the code alone, holding only the RECEIVED state and
        // the returned maps.
        mutableDirectoryLiveData.postValue(DirectoryAirportState.builderFrom(mutableDirectoryLiveData.getValue())
                .withAirportDetails(DirectoryAirportDetails.builder(airportCode)
                        .withLoadState(LoadState.RECEIVED)
                        .withTerminalMaps(terminalMaps)
                        .build())
                .build());
    }

    private void onTerminalMapsLoadFailed(MutableDirectoryLiveData mutableDirectoryLiveData, Throwable throwable) throws Throwable {
        // Posts FAILED with no maps, then reports the error.
        mutableDirectoryLiveData.postValue(DirectoryAirportState.builderFrom(mutableDirectoryLiveData.getValue())
                .withAirportDetails(DirectoryAirportDetails.builder(airportCode)
                        .withLoadState(LoadState.FAILED)
                        .withTerminalMaps(null)
                        .build())
                .build());

        CrashReporter.crashlytics(throwable);
    }
}
