package com.pelratra.android.core.util;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs {@link #onLayout()} once, on the next global layout of the view, and then stops listening.
 */
public abstract class ViewLayoutListener<T extends View> implements ViewTreeObserver.OnGlobalLayoutListener {

    protected final T listenedView;

    public ViewLayoutListener(T listenedView) {
        this.listenedView = listenedView;
    }

    @Override
    public final void onGlobalLayout() {
        listenedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        onLayout();
    }

    protected abstract void onLayout();
}
