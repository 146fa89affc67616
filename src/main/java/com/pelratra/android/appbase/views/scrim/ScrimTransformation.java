package com.pelratra.android.appbase.views.scrim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that darkens the image from a point down to its bottom edge, so light
 * text on the image stays readable.
 */
public class ScrimTransformation implements Transformation {

    /**
     * 178 of 255, about 70% opacity at the bottom edge.
     */
    private static final int BOTTOM_ALPHA = 178;
    private static final float DEFAULT_GRADIENT_START = 0.5f;

    /**
     * Where the scrim starts, as a fraction of the image height from the top: 0 covers the whole
     * image, 0.5 its lower half.
     */
    private final float gradientStart;

    public ScrimTransformation() {
        this(DEFAULT_GRADIENT_START);
    }

    public ScrimTransformation(float gradientStart) {
        this.gradientStart = Math.max(0f, Math.min(1f, gradientStart));
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        if (result == null) {
            return source;
        }
        int height = result.getHeight();
        float top = height * gradientStart;
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, top, 0, height, Color.TRANSPARENT,
                Color.argb(BOTTOM_ALPHA, 0, 0, 0), Shader.TileMode.CLAMP));
        new Canvas(result).drawRect(0, top, result.getWidth(), height, paint);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "ScrimTransformation(" + gradientStart + ")";
    }
}
