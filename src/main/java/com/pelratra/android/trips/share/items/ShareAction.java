/*
 * Forms the base for tappable share-option rows. It holds string and drawable resource ids for
 * display plus a weakly held listener, and each subclass maps onViewPressed to one listener
 * callback. ShareActionViewHolder reads the getters and calls onViewPressed when the item is
 * tapped.
 */
package com.pelratra.android.trips.share.items;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.pelratra.android.trips.share.listeners.TripShareListener;

import java.lang.ref.WeakReference;

public abstract class ShareAction {

    protected final int title;
    private final int image;
    protected final int explanation;
    protected final WeakReference<TripShareListener> listener;

    public ShareAction(@StringRes int title, @DrawableRes int image, @StringRes int explanation, TripShareListener listener) {
        this.title = title;
        this.image = image;
        this.explanation = explanation;
        this.listener = new WeakReference<>(listener);
    }

    public int getExplanation() {
        return explanation;
    }

    public int getImage() {
        return image;
    }

    public int getTitle() {
        return title;
    }

    public abstract void onViewPressed();

}
