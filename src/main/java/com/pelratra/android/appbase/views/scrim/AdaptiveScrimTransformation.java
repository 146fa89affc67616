/*
 * A Picasso transformation that returns the bitmap unchanged but reads it to build a translucent
 * gradient scrim, which it hands asynchronously to the ImageErrorAction given to the constructor.
 * transform calls intercept, which picks a dark colour from the bitmap's palette on the
 * computation scheduler and delivers a GradientDrawable to the consumer on the main scheduler.
 * Errors go to RxUtils.rx3LogExceptions. The consumer can receive the drawable after transform has
 * already returned.
 */
package com.pelratra.android.appbase.views.scrim;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.core.util.RxUtils;
import androidx.palette.graphics.Palette;

import com.squareup.picasso.Transformation;

import io.reactivex.rxjava3.core.Single;

import org.koin.java.KoinJavaComponent;

public class AdaptiveScrimTransformation implements Transformation {

    /**
     * Alpha out of 255 at the opaque end, about 70 percent coverage.
     */
    private static final int INITIAL_GRADIENT_ALPHA = 178;
    private static final int FINAL_GRADIENT_COLOR_ALPHA = 0;
    /**
     * Passed to Palette as the default, so a result of 0 means no swatch of that kind was found.
     */
    private static final int COLOR_BLACK_RGB = 0;

    private final ImageErrorAction<Drawable> consumer;

    public AdaptiveScrimTransformation(ImageErrorAction<Drawable> consumer) {
        this.consumer = consumer;
    }

    // Builds a bottom-to-top gradient from a palette color of the bitmap off the main thread
    // and hands it to the consumer on the main thread.
    @SuppressLint("CheckResult")
    private void intercept(final Bitmap bitmap) {
        // The schedulers provider is fetched from Koin again on every call.
        final app.rx.SchedulersProvider schedulersProvider = KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);
        Single.fromSupplier(() -> {
                    Palette palette = Palette.from(bitmap).generate();
                    int color = palette.getDarkVibrantColor(COLOR_BLACK_RGB);
                    // If there is no dark vibrant swatch, dark muted is tried, and if that is
                    // missing too the colour stays 0 and the scrim becomes black fading out.
                    if (color == COLOR_BLACK_RGB) {
                        color = palette.getDarkMutedColor(COLOR_BLACK_RGB);
                    }
                    // Keeps the RGB and swaps only the alpha, so 0xFF203040 gives 0xB2203040 here
                    // and 0x00203040 below.
                    int initialAlphaColor = Color.argb(INITIAL_GRADIENT_ALPHA,
                            Color.red(color),
                            Color.green(color),
                            Color.blue(color));
                    int finalAlphaColor = Color.argb(FINAL_GRADIENT_COLOR_ALPHA,
                            Color.red(color),
                            Color.green(color),
                            Color.blue(color));
                    // With BOTTOM_TOP the first colour sits at the bottom, so the scrim is darkest
                    // at the bottom edge and clear at the top.
                    return new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{initialAlphaColor, finalAlphaColor});
                })
                .subscribeOn(schedulersProvider.computation())
                .observeOn(schedulersProvider.main())
                .subscribe(consumer::call, RxUtils.rx3LogExceptions());
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // intercept only reads the bitmap, and the same instance is returned to Picasso.
        intercept(source);

        return source;
    }

    @Override
    public String key() {
        // Picasso uses this key in its cache key, and since it is constant, every instance shares
        // it.
        return "AdaptativeScrimForText";
    }

}
