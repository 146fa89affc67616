/*
 * Exposes the live car search state for a chosen result, switching to the background job's live
 * details whenever the requested id changes.
 */
package com.pelratra.android.streamingsearch.results.details.car;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.pelratra.android.streamingsearch.service.car.CarSearchViewState;
import com.pelratra.android.streamingsearch.service.car.StreamingCarSearchBackgroundJob;

public class CarDetailsViewModel extends ViewModel {

    private LiveData<CarSearchViewState> liveCarDetailsState;

    private final MutableLiveData<String> liveSearchResultId = new MutableLiveData<>();

    public LiveData<CarSearchViewState> getLiveDetails(String vehicleId) {
        // The switchMap is built once and then reused, so repeated calls return the same LiveData
        // and existing observers stay attached.
        if (liveCarDetailsState == null) {
            liveCarDetailsState = Transformations.switchMap(liveSearchResultId, StreamingCarSearchBackgroundJob::getLiveDetails);
        }

        // Setting the id makes switchMap drop the previous source and observe the job's details
        // for the new id; LiveData.setValue must run on the main thread.
        liveSearchResultId.setValue(vehicleId);

        return liveCarDetailsState;
    }

}
