// Stand-in for com.google.android.gms.maps.MapView of the Google Maps SDK (play-services-maps), whose map runs only
// inside Google Play services (not rebuilt). No map tiles: a plain background, the map's lines and polygon
// outlines drawn straight, and each marker shown as a small view with its title and snippet (its icon where it has no
// title) at its place (moved down where it would cover another's), so that a tap reaches it; the info window shown
// above its marker. A tap elsewhere on the view ("Google Map", as the SDK's view is described) is the map's click.
// The map is handed to getMapAsync's callbacks once the view is attached; the lifecycle calls have nothing to do.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.RoundCap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the SDK's map view with plain Android views and no rendered map. Each marker
 * becomes a child view of its title and snippet, or of its icon when it has no title, placed at
 * the point Projection gives it. Markers are then kept inside the view's sides and top and moved
 * below any marker they would cover, where the SDK draws marker icons on the map and lets them
 * overlap or leave the view.
 */
public class MapView extends FrameLayout {
    private static final int BACKGROUND = 0xFFE5E9EC;

    private final GoogleMap map;
    private final Map<Marker, View> markerViews = new IdentityHashMap<>();
    private final Map<View, Object[]> shown = new IdentityHashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindow;
    private Marker infoWindowOf;
    private boolean refreshPosted;
    private float touchX = Float.NaN;
    private float touchY = Float.NaN;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        map = new GoogleMap();
        init();
    }

    MapView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        init();
    }

    private void init() {
        map.setView(this);
        setBackgroundColor(BACKGROUND);
        setWillNotDraw(false);
        setContentDescription("Google Map");
        setOnClickListener(v -> {
            Point point = Float.isNaN(touchX) ? new Point(getWidth() / 2, getHeight() / 2)
                    : new Point(Math.round(touchX), Math.round(touchY));
            touchX = Float.NaN;
            map.onMapTapped(point);
        });
        refresh();
    }

    /** Hands the map to callback once the view is attached (at once, posted, when it is). */
    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(map));
    }

    /**
     * These lifecycle calls do nothing here, as the map already exists once the view is built; the
     * SDK's map view needs each of them forwarded.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    /**
     * Nothing is written into outState here, where the SDK saves the map view's state.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /** The map's markers changed: their views follow on the next turn of the main loop. */
    void refresh() {
        if (!refreshPosted) {
            refreshPosted = true;
            post(this::syncMarkers);
        }
        requestLayout();
        invalidate();
    }

    private void syncMarkers() {
        refreshPosted = false;
        List<Marker> markers = map.getMarkers();
        for (Marker gone : new ArrayList<>(markerViews.keySet())) {
            if (!markers.contains(gone)) {
                View view = markerViews.remove(gone);
                shown.remove(view);
                removeView(view);
            }
        }
        for (Marker marker : markers) {
            View view = markerViews.get(marker);
            if (view == null) {
                view = newMarkerView(marker);
                markerViews.put(marker, view);
                addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            Object[] content = {marker.getTitle(), marker.getSnippet(), marker.getIcon()};
            if (!Arrays.equals(content, shown.get(view))) {
                shown.put(view, content);
                fill((LinearLayout) view, marker);
            }
            view.setAlpha(marker.getAlpha());
            view.setZ(marker.getZIndex());
        }
        if (infoWindowOf != null && infoWindowOf != map.getInfoWindowMarker()) {
            removeView(infoWindow);
            infoWindow = null;
            infoWindowOf = null;
        }
        requestLayout();
        invalidate();
    }

    private View newMarkerView(Marker marker) {
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setClickable(true);
        view.setOnClickListener(v -> map.onMarkerTapped(marker));
        return view;
    }

    /** Its title and snippet on a white label, or its icon where it has no title. */
    private void fill(LinearLayout view, Marker marker) {
        view.removeAllViews();
        String title = marker.getTitle();
        if (title != null) {
            view.setBackground(label());
            int pad = dp(4);
            view.setPadding(pad, pad / 2, pad, pad / 2);
            view.addView(text(title, true));
            if (marker.getSnippet() != null) {
                view.addView(text(marker.getSnippet(), false));
            }
        } else {
            view.setBackground(null);
            view.setPadding(0, 0, 0, 0);
            ImageView icon = new ImageView(getContext());
            Bitmap bitmap = marker.getIcon() != null ? marker.getIcon().getBitmap(getContext()) : null;
            if (bitmap == null) {
                bitmap = BitmapDescriptorFactory.defaultMarker(0f).getBitmap(getContext());
            }
            icon.setImageBitmap(bitmap);
            icon.setRotation(marker.getRotation());
            view.addView(icon);
        }
    }

    /** Shows marker's info window above it: the adapter's window, or its contents on a label, or title and snippet. */
    void showInfoWindow(Marker marker) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = null;
        infoWindowOf = marker;
        GoogleMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        View window = adapter != null ? adapter.getInfoWindow(marker) : null;
        if (window == null) {
            View contents = adapter != null ? adapter.getInfoContents(marker) : null;
            if (contents == null && marker.getTitle() != null) {
                LinearLayout lines = new LinearLayout(getContext());
                lines.setOrientation(LinearLayout.VERTICAL);
                lines.addView(text(marker.getTitle(), true));
                if (marker.getSnippet() != null) {
                    lines.addView(text(marker.getSnippet(), false));
                }
                contents = lines;
            }
            if (contents != null) {
                FrameLayout frame = new FrameLayout(getContext());
                frame.setBackground(label());
                frame.setPadding(dp(8), dp(6), dp(8), dp(6));
                frame.addView(contents);
                window = frame;
            }
        }
        if (window != null) {
            // a tap on it stays on it (no info window click listener is set by the app)
            window.setClickable(true);
            window.setZ(Float.MAX_VALUE);
            infoWindow = window;
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            post(map::onSized);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Projection projection = map.getProjection();
        List<Rect> placed = new ArrayList<>();
        Rect infoAnchor = null;
        // the markers on top first: those below move out of their way
        List<Marker> markers = map.getMarkers();
        markers.sort((a, b) -> Float.compare(b.getZIndex(), a.getZIndex()));
        for (Marker marker : markers) {
            View view = markerViews.get(marker);
            if (view == null || marker.getPosition() == null) {
                continue;
            }
            double[] at = projection.toScreen(marker.getPosition(), map.getCameraPosition());
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            Rect rect = new Rect(0, 0, w, h);
            rect.offsetTo((int) Math.round(at[0] - marker.getAnchorU() * w), (int) Math.round(at[1] - marker.getAnchorV() * h));
            // whole within the map's sides and top
            rect.offsetTo(Math.max(0, Math.min(rect.left, getWidth() - w)), Math.max(0, rect.top));
            // not over another marker's view: moved down below the one it would cover
            for (int tries = 0; tries < placed.size(); tries++) {
                Rect covered = null;
                for (Rect other : placed) {
                    if (Rect.intersects(rect, other)) {
                        covered = other;
                        break;
                    }
                }
                if (covered == null) {
                    break;
                }
                rect.offsetTo(rect.left, covered.bottom + 1);
            }
            boolean onMap = at[0] >= 0 && at[0] <= getWidth() && at[1] >= 0 && at[1] <= getHeight();
            view.setVisibility(onMap ? VISIBLE : INVISIBLE);
            if (onMap) {
                placed.add(rect);
            }
            view.layout(rect.left, rect.top, rect.right, rect.bottom);
            if (marker == infoWindowOf) {
                infoAnchor = rect;
            }
        }
        if (infoWindow != null && infoWindowOf.getPosition() != null) {
            int w = infoWindow.getMeasuredWidth();
            int h = infoWindow.getMeasuredHeight();
            if (infoAnchor == null) {
                double[] at = projection.toScreen(infoWindowOf.getPosition(), map.getCameraPosition());
                infoAnchor = new Rect((int) at[0], (int) at[1], (int) at[0], (int) at[1]);
            }
            int x = infoAnchor.centerX() - w / 2;
            int y = infoAnchor.top - h;
            infoWindow.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Every polygon is drawn as an outline 10 pixels wide with no fill, whatever width or fill
        // its options set; the SDK draws both.
        for (Polygon polygon : map.getPolygons()) {
            paint.setColor(polygon.getStrokeColor());
            paint.setStrokeWidth(10f);
            paint.setStrokeCap(Paint.Cap.BUTT);
            canvas.drawPath(path(projection, polygon.getPoints(), true), paint);
        }
        for (Polyline polyline : map.getPolylines()) {
            if (!polyline.isVisible()) {
                continue;
            }
            paint.setColor(polyline.getColor());
            paint.setStrokeWidth(polyline.getWidth());
            // A round cap on either end rounds both ends here, where the SDK sets the start cap
            // and the end cap apart.
            paint.setStrokeCap(polyline.getStartCap() instanceof RoundCap || polyline.getEndCap() instanceof RoundCap
                    ? Paint.Cap.ROUND : Paint.Cap.BUTT);
            canvas.drawPath(path(projection, polyline.getPoints(), false), paint);
        }
    }

    private Path path(Projection projection, List<LatLng> points, boolean closed) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            double[] at = projection.toScreen(points.get(i), map.getCameraPosition());
            if (i == 0) {
                path.moveTo((float) at[0], (float) at[1]);
            } else {
                path.lineTo((float) at[0], (float) at[1]);
            }
        }
        if (closed) {
            path.close();
        }
        return path;
    }

    private GradientDrawable label() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(4));
        background.setStroke(Math.max(1, dp(1) / 2), 0xFF8A8F94);
        return background;
    }

    private TextView text(String value, boolean bold) {
        TextView text = new TextView(getContext());
        text.setText(value);
        text.setTextColor(0xFF202124);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        if (bold) {
            text.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return text;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
