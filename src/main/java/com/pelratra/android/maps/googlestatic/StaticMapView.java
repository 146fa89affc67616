package com.pelratra.android.maps.googlestatic;

import android.view.View;

import com.pelratra.android.core.map.LatLng;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.maps.signing.SignedUrlApi;
import com.pelratra.android.maps.signing.SignedUrlRequest;
import com.pelratra.android.maps.signing.SignedUrlResponse;
import com.pelratra.android.url.QueryStringBuilder;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.rx.SchedulersProvider;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * A Google static map image sized to a laid-out view. The image URL is signed by the app's server
 * before use.
 */
public class StaticMapView {

    private static final String STATIC_MAP_PATH = "/maps/api/staticmap";
    /**
     * The service serves at most 640 by 640 points; scale 2 doubles the pixels.
     */
    private static final int MAX_SIZE = 640;
    private static final int SCALE = 2;

    protected final List<LatLng> markerLatLngs = new ArrayList<>();

    private final View container;
    private final int zoomLevel;
    private String markerIconUrl;

    public StaticMapView(View container, int zoomLevel) {
        this.container = container;
        this.zoomLevel = zoomLevel;
    }

    public void addMarkerLatLng(LatLng latLng) {
        markerLatLngs.add(latLng);
    }

    /**
     * Markers use this image instead of the default pin; null keeps the default pin.
     */
    public void setMarkerIconUrl(String markerIconUrl) {
        this.markerIconUrl = markerIconUrl;
    }

    /**
     * The zoom level applies to a single marker; with several markers the map fits them all.
     */
    protected Single<SignedUrlResponse> getUrl() {
        QueryStringBuilder query = new QueryStringBuilder()
                .add("size", getSize(container.getWidth()) + "x" + getSize(container.getHeight()))
                .add("scale", String.valueOf(SCALE));
        if (markerLatLngs.size() == 1) {
            query.add("zoom", String.valueOf(zoomLevel));
        }
        StringBuilder markers = new StringBuilder();
        if (markerIconUrl != null) {
            markers.append("icon:").append(markerIconUrl);
        }
        for (LatLng latLng : markerLatLngs) {
            if (markers.length() > 0) {
                markers.append('|');
            }
            markers.append(String.format(Locale.US, "%f,%f", latLng.getLatitude(), latLng.getLongitude()));
        }
        query.add("markers", markers.toString());

        return ServiceFactory.newService(SignedUrlApi.class)
                .getSignedUrl(new SignedUrlRequest(STATIC_MAP_PATH, query));
    }

    /**
     * Hands the signed image URL to the consumer on the main thread. Errors are only logged.
     */
    public Disposable useMapProxy(Consumer<String> onUrlReady) {
        SchedulersProvider schedulers = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        return getUrl()
                .map(SignedUrlResponse::getSignedUrl)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(onUrlReady, RxUtils.rx3LogExceptions());
    }

    private static int getSize(int pixels) {
        return Math.max(1, Math.min(MAX_SIZE, pixels / SCALE));
    }
}
