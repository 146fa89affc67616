/*
 * Renders marker layouts off screen into bitmaps and hands them to the map as BitmapDescriptors,
 * reusing earlier renders through an LRU cache bounded in bytes. Each layout id must first be
 * registered, which inflates one PinView kept for that layout. generateIcon then builds a key from
 * layout, text and icon color, returns the cached descriptor on a hit, and otherwise measures,
 * lays out and draws the registered view into a new bitmap. The cache budget scales with the
 * device's large memory class, with a 4 MB floor, and flush empties it.
 */
package com.pelratra.android.map;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import com.pelratra.android.swoodoo.R;
import java.util.HashMap;
import java.util.Map;

public class PinIconFactory {

    /**
     * Floor of 4 MB for the cache budget.
     */
    private static final int CACHE_SIZE_BYTES_MINIMUM = 1024 * 1024 * 4;
    private static final int MEGABYTE = 1024 * 1024;

    /**
     * Keeps the bitmap's byte count beside its descriptor, because the cache's sizeOf needs that
     * count.
     */
    private static class PinIcon {

        private final int bitmapByteCount;
        private final BitmapDescriptor bitmapDescriptor;

        private PinIcon(Bitmap bitmap) {
            bitmapByteCount = bitmap.getByteCount();
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        }

    }

    /**
     * sizeOf returns bytes, so maxSize is a byte budget rather than an entry count. For example, a
     * 100 by 40 pixel ARGB_8888 bitmap counts as 16,000 bytes.
     */
    private static class PinIconCache extends LruCache<String, PinIcon> {

        private PinIconCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, PinIcon value) {
            return value.bitmapByteCount;
        }
    }

    /**
     * One inflated layout is reused for every render of its layout id, so each toBitmap call
     * overwrites the text, icon tint and visibility left by the previous call.
     */
    private static class PinView {

        private final Rect desiredDimensions;
        private final View rootView;
        private final View icon;
        private final TextView textView;

        /**
         * The icon view is optional in the layout; when it is absent, iconColor is ignored. A null
         * color hides the icon, and otherwise the icon is tinted with that color resource and
         * shown.
         */
        private Bitmap toBitmap(CharSequence text, @Nullable Integer iconColor) {
            textView.setText(text);
            if (icon != null) {
                if (iconColor != null) {
                    ColorStateList color = AppCompatResources.getColorStateList(rootView.getContext(), iconColor);
                    ViewCompat.setBackgroundTintList(icon, color);
                    icon.setVisibility(View.VISIBLE);
                } else {
                    icon.setVisibility(View.GONE);
                }
            }
            rootView.setContentDescription(text);

            // Without desired dimensions the view measures to its own content size; with them,
            // both sides are forced to exactly the Rect's width and height.
            if(desiredDimensions == null) {
                rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            } else {
                rootView.measure(
                        View.MeasureSpec.makeMeasureSpec(desiredDimensions.width(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(desiredDimensions.height(), View.MeasureSpec.EXACTLY));
            }

            int measuredWidth = rootView.getMeasuredWidth();
            int measuredHeight = rootView.getMeasuredHeight();
            // A layout pass at the origin gives the view its bounds before it is drawn.
            rootView.layout(0, 0, measuredWidth, measuredHeight);

            // ARGB_8888 uses four bytes per pixel, and a zero measured width or height makes
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            rootView.draw(canvas);
            return bitmap;
        }

        private PinView(Context context, int layoutId, @Nullable Rect desiredDimensions) {
            this.desiredDimensions = desiredDimensions;
            // Inflated without a parent, so it is never attached to a window and is drawn only
            // through toBitmap.
            rootView = LayoutInflater.from(context).inflate(layoutId, null);
            icon = rootView.findViewById(R.id.icon);
            textView = (TextView) rootView.findViewById(R.id.text);
        }

    }

    private final Context context;
    private final LruCache<String, PinIcon> cache;
    private final Map<Integer, PinView> registeredPinViews;

    /**
     * One fiftieth of the large memory class in bytes, with a 4 MB minimum. A 512 MB class gives
     * 536870912 / 50 = 10737418 bytes. A 128 MB class gives 2684354, which is below the floor, so
     * 4194304 bytes is used.
     */
    private static int determineCacheSizeBytes(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return Math.max(am.getLargeMemoryClass() * MEGABYTE / 50, CACHE_SIZE_BYTES_MINIMUM);
    }

    public PinIconFactory(Context context) {
        int cacheSizeBytes = determineCacheSizeBytes(context);
        this.context = context;
        cache = new PinIconCache(cacheSizeBytes);
        registeredPinViews = new HashMap<>();
    }

    /**
     * Empty the cache
     */
    public void flush() {
        cache.evictAll();
    }

    /**
     * Returns the pin icon bitmap descriptor.
     */
    public BitmapDescriptor generateIcon(int layoutId, CharSequence text) {
        return generateIcon(layoutId, text, false /* skip cache */);
    }

    /**
     * Must be called for each pin view layout that will be rendered.
     */
    public void registerPinView(int layoutId) {
        registerPinView(layoutId, null /* automatic width and height */);
    }

    /**
     * Returns the pin icon bitmap descriptor.
     */
    public BitmapDescriptor generateIcon(int layoutId, CharSequence text, boolean bypassCache) {
        return generateIcon(layoutId, text, bypassCache, null /* hide icon */);
    }

    /**
     * Must be called for each pin view layout that will be rendered.
     *
     * @param layoutId pin view layout
     * @param desiredDimensions desired width and height for the pin, or null for automatic sizing
     */
    public void registerPinView(int layoutId, @Nullable Rect desiredDimensions) {
        // The view is inflated before the duplicate check, so a duplicate registration still
        // inflates once before throwing IllegalArgumentException with the layout's resource name.
        PinView pinView = new PinView(context, layoutId, desiredDimensions);
        if (registeredPinViews.containsKey(layoutId)) {
            String errorString = context.getResources().getResourceName(layoutId);
            throw new IllegalArgumentException("pin view already registered for layout id: " + errorString);
        }
        registeredPinViews.put(layoutId, pinView);
    }

    /**
     * @param layoutId pin view layout
     * @param text text to render within the pin view
     * @param bypassCache true to always render without reading or writing the cache
     * @param iconColor color resource of embedded icon, or null to hide the icon
     */
    @SuppressWarnings("ConstantConditions")
    public BitmapDescriptor generateIcon(int layoutId, CharSequence text, boolean bypassCache, @Nullable Integer iconColor) {
        // The key joins layout id, text and color resource, with "null" when there is no color.
        // For example, layout 7, text "120" and no color give "7:120:null", so the same text with
        // and without an icon is cached separately.
        final String key = layoutId + ":" + text.toString() + ":" + iconColor;
        PinIcon pinIcon = bypassCache ? null : cache.get(key);
        if (pinIcon == null) {
            // The layout must already be registered; an unregistered id gives null here and the
            // call fails with NullPointerException.
            Bitmap bitmap = registeredPinViews.get(layoutId).toBitmap(text, iconColor);
            // The descriptor keeps the bitmap it is given, so the bitmap is not recycled.
            pinIcon = new PinIcon(bitmap);
            // With bypassCache the render neither reads nor fills the cache, so a one-off pin
            // evicts no cached ones.
            if (!bypassCache) {
                cache.put(key, pinIcon);
            }
        }
        return pinIcon.bitmapDescriptor;
    }

}
