package com.pelratra.android.smarty;

import androidx.fragment.app.FragmentManager;

import com.pelratra.android.core.net.cache.CacheFragment;
import com.pelratra.android.core.net.cache.CachedObservableProvider;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.smarty.model.NearbyAirport;
import com.pelratra.android.smarty.popular.NearbyAirportsApi;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Supplies nearby airports for a location request, kept through the fragment-backed cache so it
 * survives reattachment.
 */
public class NearbyAirportsObservableProvider extends CachedObservableProvider<List<NearbyAirport>> {

    private LocationSearchRequest request;

    public NearbyAirportsObservableProvider(FragmentManager fm, LocationSearchRequest request) {
        super(CacheFragment.asCacheProvider(fm));
        this.request = request;
    }

    public Observable<List<NearbyAirport>> getObservable() {
        Observable<List<NearbyAirport>> findNearbyCities = ServiceFactory
                .newService(NearbyAirportsApi.class)
                .getNearbyAirports(request.getLatitude(), request.getLongitude(), request.shouldIgnoreMetroCode())
                .toObservable();

        // Callers with the same coordinates and metro-code flag get the same retained result instead
        // of a new network call.
        return getRetainedObservable(createCacheKey(), findNearbyCities);
    }

    private String createCacheKey() {
        // The key uses latitude, longitude and shouldIgnoreMetroCode, so each distinct request has
        // its own entry.
        return "NearbyAirportsObservableProvider:" + request.getLatitude() + "," + request.getLongitude()
                + "," + request.shouldIgnoreMetroCode();
    }
}
