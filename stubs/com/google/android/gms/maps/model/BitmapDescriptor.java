// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of the Google Maps SDK (play-services-maps), whose
// map runs only inside Google Play services (not rebuilt). A marker's image: a copy of a bitmap, a
// drawable resource, or the default pin of a hue; the map view draws it (getBitmap is the stand-in's own).
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;
    private final float hue;
    private Bitmap drawn;

    BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.hue = hue;
    }

    /** The image to show, at the device's density; null when the resource can't be drawn. */
    public Bitmap getBitmap(Context context) {
        if (bitmap != null) {
            return bitmap;
        }
        if (drawn == null) {
            drawn = draw(context);
        }
        return drawn;
    }

    private Bitmap draw(Context context) {
        if (resourceId != 0) {
            Drawable drawable = AppCompatResources.getDrawable(context, resourceId);
            if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                return null;
            }
            Bitmap image = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, image.getWidth(), image.getHeight());
            drawable.draw(new Canvas(image));
            return image;
        }
        // the default pin: a plain dot of the hue
        int size = Math.round(20 * context.getResources().getDisplayMetrics().density);
        Bitmap dot = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.HSVToColor(new float[] {hue, 1f, 0.9f}));
        new Canvas(dot).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return dot;
    }
}
