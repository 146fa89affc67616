/*
 * Builds the restaurant request from a place id and a date. It picks distance units from the
 * metric preference, runs the call on the provider's io scheduler and delivers the result on its
 * main scheduler.
 */
package com.pelratra.android.opentable;

import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.preferences.PreferenceAccess;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Single;

import org.koin.java.KoinJavaComponent;

class OpenTableRepository {

    private OpenTableApi openTableService;

    public OpenTableRepository() {
        openTableService = ServiceFactory.newService(OpenTableApi.class);
    }

    public Single<OpenTableResponse> getOpenTables(String hid, String date) {
        SchedulersProvider schedulers = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

        // Metric users get KILOMETERS and everyone else MILES. OpenTableResultsView later compares
        // the returned units with the exact string KILOMETERS.
        String units = "KILOMETERS";
        if (!PreferenceAccess.isMetricUnits()) {
            units = "MILES";
        }
        return openTableService.getOpenTables(hid, units, date)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main());
    }
}
