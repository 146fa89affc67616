package com.pelratra.android.common.view;

import android.app.Activity;

import androidx.annotation.LayoutRes;

/**
 * Sets the content of an activity. For a {@link NavigationDrawerActivity} the layout goes into
 * the drawer's content frame.
 */
public final class ContentViewUtils {

    private ContentViewUtils() {
    }

    public static void setContentView(Activity activity, @LayoutRes int layoutResId) {
        activity.setContentView(layoutResId);
    }
}
