/*
 * Supplies nearby cities for the coordinates in a LocationSearchRequest as an Observable. The call
 * goes through the NearbyCitiesApi obtained from Koin. The resulting Single is passed to the base
 * class's getRetainedObservable under a coordinate-based key, with a cache provider built from the
 * given FragmentManager.
 */
package com.pelratra.android.smarty;

import androidx.fragment.app.FragmentManager;

import com.pelratra.android.core.net.cache.CacheFragment;
import com.pelratra.android.core.net.cache.CachedObservableProvider;
import com.pelratra.android.smarty.model.NearbyCity;
import com.pelratra.android.smarty.popular.NearbyCitiesApi;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import org.koin.java.KoinJavaComponent;

public class NearbyCitiesObservableProvider extends CachedObservableProvider<List<NearbyCity>> {

    private LocationSearchRequest request;

    public NearbyCitiesObservableProvider(FragmentManager fm, LocationSearchRequest request) {
        super(CacheFragment.asCacheProvider(fm));
        this.request = request;
    }

    public Observable<List<NearbyCity>> getObservable() {
        return getRetainedObservable(getCacheKey(), createOriginalSingle().toObservable());
    }

    private Single<List<NearbyCity>> createOriginalSingle() {
        return KoinJavaComponent.<NearbyCitiesApi>get(NearbyCitiesApi.class).getNearbyCities(request.getLatitude(), request.getLongitude());
    }

    /**
     * The key holds only latitude and longitude, so requests at the same coordinates share one
     * key: the prefix followed by "latitude,longitude".
     */
    private String getCacheKey() {
        return "FindNearbyCityObservableProvider:" + request.getLatitude() + "," + request.getLongitude();
    }
}
