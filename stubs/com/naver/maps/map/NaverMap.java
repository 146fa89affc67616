// Stand-in for com.naver.maps.map.NaverMap of the Naver Map SDK (com.naver.maps:map-sdk), which no registry here
// serves. No map is rendered: the map keeps its camera position, content padding, options and overlays as state,
// tells the registered camera listeners when moveCamera changes the camera (change at once, idle at once or when
// the animation time is over), and on a tap of its plain view runs the tapped marker's click listener or else the
// map click listener.
package com.naver.maps.map;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.LatLngBounds;
import com.naver.maps.map.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NaverMap {
    public enum MapType {
        Basic,
        Navi
    }

    public interface OnCameraChangeListener {
        void onCameraChange(int reason, boolean animated);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(PointF point, LatLng coord);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<Overlay> overlays = new ArrayList<>();
    private final List<OnCameraChangeListener> cameraChangeListeners = new CopyOnWriteArrayList<>();
    private final List<OnCameraIdleListener> cameraIdleListeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dispatchIdle = this::dispatchCameraIdle;
    private final int[] contentPadding = new int[4];
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0.0, 0.0), Projection.MIN_ZOOM, 0.0, 0.0);
    private OnMapClickListener onMapClickListener;
    private boolean nightModeEnabled;
    private boolean indoorEnabled;
    private MapType mapType = MapType.Basic;
    private View view;

    NaverMap() {
    }

    /** Binds the map to the view it covers (null when the view is gone); taps on it reach the overlays and the map. */
    void setView(View view) {
        if (this.view != null) {
            this.view.setOnTouchListener(null);
        }
        this.view = view;
        if (view != null) {
            GestureDetector detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    onTap(new PointF(e.getX(), e.getY()));
                    return true;
                }
            });
            view.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        }
    }

    View getView() {
        return view;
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

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public LatLngBounds getCoveringBounds() {
        return projection.coveringBounds();
    }

    /** Left, top, right, bottom. */
    public int[] getContentPadding() {
        return contentPadding.clone();
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        contentPadding[0] = left;
        contentPadding[1] = top;
        contentPadding[2] = right;
        contentPadding[3] = bottom;
    }

    public boolean isNightModeEnabled() {
        return nightModeEnabled;
    }

    public void setNightModeEnabled(boolean nightModeEnabled) {
        this.nightModeEnabled = nightModeEnabled;
    }

    public boolean isIndoorEnabled() {
        return indoorEnabled;
    }

    public void setIndoorEnabled(boolean indoorEnabled) {
        this.indoorEnabled = indoorEnabled;
    }

    public MapType getMapType() {
        return mapType;
    }

    public void setMapType(MapType mapType) {
        this.mapType = mapType;
    }

    /**
     * Sets the camera the update resolves to. A move cut short by a new one never reports idle; an animated move
     * reports idle once its duration has passed.
     */
    public void moveCamera(CameraUpdate update) {
        handler.removeCallbacks(dispatchIdle);
        cameraPosition = update.resolve(this);
        boolean animated = update.isAnimated();
        for (OnCameraChangeListener listener : cameraChangeListeners) {
            listener.onCameraChange(CameraUpdate.REASON_DEVELOPER, animated);
        }
        if (animated) {
            handler.postDelayed(dispatchIdle, update.getAnimationDuration());
        } else {
            dispatchCameraIdle();
        }
    }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListeners.add(listener);
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.add(listener);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** Called by Overlay.setMap. */
    public void addOverlay(Overlay overlay) {
        if (!overlays.contains(overlay)) {
            overlays.add(overlay);
        }
    }

    /** Called by Overlay.setMap. */
    public void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    private void dispatchCameraIdle() {
        for (OnCameraIdleListener listener : cameraIdleListeners) {
            listener.onCameraIdle();
        }
    }

    /** The overlay on top (highest z-index, then the one added last) that the tap hits and that handles it wins. */
    private void onTap(PointF point) {
        List<Overlay> candidates = new ArrayList<>(overlays);
        for (int i = candidates.size() - 1; i >= 0; i--) {
            Overlay top = null;
            for (Overlay overlay : candidates) {
                if (top == null || overlay.getZIndex() >= top.getZIndex()) {
                    top = overlay;
                }
            }
            candidates.remove(top);
            if (top.hitTest(this, view.getContext(), point) && top.performClick()) {
                return;
            }
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point, projection.fromScreenLocation(point));
        }
    }
}
