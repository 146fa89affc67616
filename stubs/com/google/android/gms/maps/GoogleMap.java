// Stand-in for com.google.android.gms.maps.GoogleMap of the Google Maps SDK (play-services-maps), whose map runs only
// inside Google Play services (not rebuilt). No map is rendered: the map keeps its camera, padding,
// settings, markers, lines and polygons as state, tells the camera listeners of each move (started, then idle, after
// the animation's time for animateCamera; a move cut short by another is cancelled), and its plain view (MapView)
// shows the markers and takes their taps: a marker's tap runs the marker click listener (unhandled, the map shows the
// marker's info window and goes to it, as the SDK does), a tap elsewhere the map click listener. redraw, remove and
// showInfoWindow(Marker) are the stand-in's own: the markers, lines and polygons report to their map through them.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    /** How long animateCamera takes before the camera is idle. */
    private static final long ANIMATION_MS = 300;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        /** True when the click was handled: the map then neither shows the info window nor moves. */
        boolean onMarkerClick(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable idle = this::dispatchCameraIdle;
    private final int[] padding = new int[4];
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    /** A fit of bounds into the view, made while the view had no size yet: applied again once it has one. */
    private CameraUpdate pendingFit;
    private boolean animating;
    private Marker infoWindowMarker;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener cameraChangeListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveCanceledListener cameraMoveCanceledListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean buildingsEnabled = true;
    private boolean indoorEnabled = true;
    private MapStyleOptions mapStyle;
    private MapView view;

    GoogleMap() {
    }

    // --- the view ---

    void setView(MapView view) {
        this.view = view;
    }

    int getWidth() {
        return view != null ? view.getWidth() : 0;
    }

    int getHeight() {
        return view != null ? view.getHeight() : 0;
    }

    float getDensity() {
        return view != null ? view.getResources().getDisplayMetrics().density : 1f;
    }

    /** Left, top, right, bottom. */
    int[] getPadding() {
        return padding.clone();
    }

    List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    /** The view got its size: a fit of bounds asked for before is made now. */
    void onSized() {
        CameraUpdate fit = pendingFit;
        if (fit != null && getWidth() > 0 && getHeight() > 0) {
            moveCamera(fit);
        }
    }

    /** A tap on the marker's view. */
    void onMarkerTapped(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        showInfoWindow(marker);
        applyCamera(CameraUpdateFactory.newLatLng(marker.getPosition()), ANIMATION_MS,
                OnCameraMoveStartedListener.REASON_API_ANIMATION);
    }

    /** A tap on the map's empty area, at point of the view; it closes the info window. */
    void onMapTapped(Point point) {
        if (infoWindowMarker != null) {
            infoWindowMarker = null;
            redraw();
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(point));
        }
    }

    /** The stand-in's own: a marker, line or polygon changed; the view shows it again. */
    public void redraw() {
        if (view != null) {
            view.refresh();
        }
    }

    /** The stand-in's own: takes a marker, line or polygon off the map. */
    public void remove(Object shape) {
        if (shape == infoWindowMarker) {
            infoWindowMarker = null;
        }
        markers.remove(shape);
        polylines.remove(shape);
        polygons.remove(shape);
        redraw();
    }

    /** The stand-in's own: shows marker's info window, closing any other. */
    public void showInfoWindow(Marker marker) {
        if (markers.contains(marker)) {
            infoWindowMarker = marker;
            if (view != null) {
                view.showInfoWindow(marker);
            }
        }
    }

    // --- the SDK's ---

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final Projection getProjection() {
        return projection;
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        redraw();
        return polyline;
    }

    public final Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        redraw();
        return polygon;
    }

    /** Removes every marker, line and polygon. */
    public final void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
        infoWindowMarker = null;
        redraw();
    }

    public final void moveCamera(CameraUpdate update) {
        applyCamera(update, 0, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    /** The camera is at its new place at once; the listeners hear it idle once the animation's time is over. */
    public final void animateCamera(CameraUpdate update) {
        applyCamera(update, ANIMATION_MS, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public final void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        redraw();
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public final void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {
        cameraMoveCanceledListener = listener;
    }

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setMapType(int type) {
        mapType = type;
    }

    public final void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public final boolean isIndoorEnabled() {
        return indoorEnabled;
    }

    public final boolean setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
        return true;
    }

    /** True when the style's JSON parses (a list of styling rules), as the SDK answers; null clears the style. */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.getJson());
            } catch (JSONException e) {
                return false;
            }
        }
        mapStyle = style;
        return true;
    }

    private void applyCamera(CameraUpdate update, long durationMs, int reason) {
        boolean unsized = getWidth() == 0 || getHeight() == 0;
        pendingFit = update.needsViewSize() && unsized ? update : null;
        handler.removeCallbacks(idle);
        if (animating) {
            animating = false;
            handler.post(() -> {
                if (cameraMoveCanceledListener != null) cameraMoveCanceledListener.onCameraMoveCanceled();
            });
        }
        CameraPosition next = update.resolve(this);
        cameraPosition = new CameraPosition(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)), next.tilt,
                next.bearing);
        animating = durationMs > 0;
        handler.post(() -> {
            if (cameraMoveStartedListener != null) cameraMoveStartedListener.onCameraMoveStarted(reason);
        });
        handler.postDelayed(idle, durationMs);
        redraw();
    }

    private void dispatchCameraIdle() {
        animating = false;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
        }
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }
}
