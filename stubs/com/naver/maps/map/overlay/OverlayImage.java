// Stand-in for com.naver.maps.map.overlay.OverlayImage of the Naver Map SDK (com.naver.maps:map-sdk), which no
// registry here serves. An icon image from a bitmap or a drawable resource; two images are equal when they come from
// the same bitmap or the same resource.
package com.naver.maps.map.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class OverlayImage {
    private final Bitmap bitmap;
    private final int resourceId;

    private OverlayImage(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public static OverlayImage fromBitmap(Bitmap bitmap) {
        return new OverlayImage(bitmap, 0);
    }

    public static OverlayImage fromResource(int resourceId) {
        return new OverlayImage(null, resourceId);
    }

    /** Width and height in pixels; 0 x 0 when the resource can't be read. */
    int[] getSize(Context context) {
        if (bitmap != null) {
            return new int[] {bitmap.getWidth(), bitmap.getHeight()};
        }
        Drawable drawable = ContextCompat.getDrawable(context, resourceId);
        if (drawable == null) {
            return new int[] {0, 0};
        }
        return new int[] {Math.max(0, drawable.getIntrinsicWidth()), Math.max(0, drawable.getIntrinsicHeight())};
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OverlayImage)) return false;
        OverlayImage other = (OverlayImage) o;
        return bitmap == other.bitmap && resourceId == other.resourceId;
    }

    @Override
    public int hashCode() {
        return bitmap != null ? System.identityHashCode(bitmap) : resourceId;
    }
}
