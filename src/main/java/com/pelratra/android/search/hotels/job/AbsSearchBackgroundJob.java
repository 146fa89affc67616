/*
 * Base class for the hotel search jobs. Each run builds a fresh HotelSearchApi service and hands
 * it to the subclass's handleJob(HotelSearchApi), which makes the actual request.
 */
package com.pelratra.android.search.hotels.job;

import android.content.Context;
import android.util.Pair;

import com.pelratra.android.core.jobs.stateful.StatefulBackgroundJob;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.hotels.search.controller.HotelSearchApi;
import com.pelratra.android.search.hotels.model.HotelSearchDataBuilder;
import com.pelratra.android.search.hotels.model.StreamingHotelSearchRequest;

import okhttp3.OkHttpClient;

public abstract class AbsSearchBackgroundJob extends StatefulBackgroundJob<Pair<HotelSearchDataBuilder, HotelSearchDataBuilder>> {

    private HotelSearchApi createSearchRetrofitService() {
        // ApplicationSettings is looked up through Koin on every call, so a change to the debug
        // results filter setting takes effect on the next job run.
        final boolean showTimingInfo = org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class)
                .isWhiskyDebugResultsFilterEnabled();
        // With that setting on, the search-specific OkHttp client is used; otherwise the general
        // one is used.
        final OkHttpClient client = showTimingInfo ? ServiceFactory.getSearchOkHttpClient() : ServiceFactory.getOkHttpClient();
        return ServiceFactory.newService(HotelSearchApi.class, null, null, client);
    }

    protected abstract void handleJob(HotelSearchApi service);

    AbsSearchBackgroundJob(int jobId) {
        super(jobId);
    }

    final String airportCodeOrLandmarkId(StreamingHotelSearchRequest request) {
        // The airport code wins whenever it is non-null; the landmark id is returned only when no
        // airport code is set, and it may itself be null.
        return request.getLocationParams().getAirportCode() != null ? request.getLocationParams().getAirportCode() : request.getLocationParams().getLandmarkId();
    }

    @Override
    public final void handleJob(Context context, boolean wasInvokedByMainProcess) {
        // The context and process flag are not passed on; because this method is final, subclasses
        // implement only the service-based variant.
        handleJob(createSearchRetrofitService());
    }
}
