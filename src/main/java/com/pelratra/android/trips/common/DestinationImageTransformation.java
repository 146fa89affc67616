package com.pelratra.android.trips.common;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales a trip's destination image down to the screen's width, keeping its proportions; an image
 * no wider than the screen is left as it is.
 */
public class DestinationImageTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int maxWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        if (source.getWidth() <= maxWidth) {
            return source;
        }
        int height = Math.round(source.getHeight() * (maxWidth / (float) source.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(source, maxWidth, height, true);
        if (scaled != source) {
            source.recycle();
        }
        return scaled;
    }

    @Override
    public String key() {
        return "TripDestinationImage";
    }
}
