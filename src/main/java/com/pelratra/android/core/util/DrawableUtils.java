package com.pelratra.android.core.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.squareup.picasso.Picasso;

public final class DrawableUtils {

    private DrawableUtils() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    /**
     * The drawable resource tinted with the color resource.
     */
    public static Drawable getTintedDrawable(Context context, int drawableRes, int colorRes) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        return getTintedDrawableArgb(drawable, ContextCompat.getColor(context, colorRes));
    }

    /**
     * A tinted copy of the drawable, or null for a null drawable.
     */
    public static Drawable getTintedDrawableArgb(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Loads the image at the URL into the view in the background.
     */
    public static void loadImageAsync(Context context, ImageView imageView, String url) {
        Picasso.get().load(url).into(imageView);
    }

    /**
     * Loads the image at the URL into the view, showing the placeholder while loading and when
     * loading fails.
     */
    public static void loadImageAsync(Context context, ImageView imageView, int placeholderRes, String url) {
        Picasso.get().load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /**
     * Sets a state list of vector drawables on the view for its selected, normal, disabled and
     * disabled-and-selected states.
     */
    public static void setImageVectorStateListDrawable(Context context, ImageView imageView, int selectedRes, int normalRes,
                                                       int disabledRes, int disabledSelectedRes) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled, android.R.attr.state_selected},
                AppCompatResources.getDrawable(context, disabledSelectedRes));
        states.addState(new int[]{-android.R.attr.state_enabled}, AppCompatResources.getDrawable(context, disabledRes));
        states.addState(new int[]{android.R.attr.state_selected}, AppCompatResources.getDrawable(context, selectedRes));
        states.addState(new int[]{}, AppCompatResources.getDrawable(context, normalRes));
        imageView.setImageDrawable(states);
    }

    /**
     * A color state list with the active color for enabled views and the inactive one otherwise.
     */
    public static ColorStateList createColorStateList(Context context, int activeColorRes, int inactiveColorRes) {
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{}},
                new int[]{ContextCompat.getColor(context, activeColorRes), ContextCompat.getColor(context, inactiveColorRes)});
    }
}
