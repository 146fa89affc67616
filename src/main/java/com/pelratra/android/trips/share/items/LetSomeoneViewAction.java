/*
 * Defines the row action whose press calls onLetSomeoneViewPressed on the listener, passing its
 * title, image and explanation resource ids unchanged to ShareAction.
 */
package com.pelratra.android.trips.share.items;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.pelratra.android.trips.share.listeners.TripShareListener;

public class LetSomeoneViewAction extends ShareAction {

    public LetSomeoneViewAction(@StringRes int title, @DrawableRes int image, @StringRes int explanation, TripShareListener listener) {
        super(title, image, explanation, listener);
    }

    @Override
    public void onViewPressed() {
        listener.get().onLetSomeoneViewPressed();
    }

}
