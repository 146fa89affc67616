package com.pelratra.android.appbase.views.scrim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.palette.graphics.Palette;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that draws a scrim in the image's own dark colour over its lower half,
 * so light text on the image stays readable.
 */
public class PaletteScrimTransformation implements Transformation {

    /**
     * 178 of 255, about 70% opacity at the bottom edge.
     */
    private static final int BOTTOM_ALPHA = 178;

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        if (result == null) {
            return source;
        }
        Palette palette = Palette.from(source).generate();
        int color = palette.getDarkVibrantColor(palette.getDarkMutedColor(Color.BLACK));
        int height = result.getHeight();
        float top = height / 2f;
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, top, 0, height,
                Color.argb(0, Color.red(color), Color.green(color), Color.blue(color)),
                Color.argb(BOTTOM_ALPHA, Color.red(color), Color.green(color), Color.blue(color)),
                Shader.TileMode.CLAMP));
        new Canvas(result).drawRect(0, top, result.getWidth(), height, paint);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "PaletteScrimTransformation";
    }
}
