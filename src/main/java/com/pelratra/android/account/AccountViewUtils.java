package com.pelratra.android.account;

import android.view.View;
import android.view.ViewGroup;

import com.pelratra.android.features.FeaturesManager;

public class AccountViewUtils {
    private AccountViewUtils() {
        throw new UnsupportedOperationException("static methods only");
    }

    /**
     * Adjust the visibility of the specified view and all of its children, based on their tags:
     * loggedInOnly / loggedOutOnly / adminModeOnly (set in the XML layout itself).
     *
     * @param v the parent view to adjust
     * @param isLoggedIn whether or not the user is logged in; determines whether loggedIn or logged
     * out views are hidden or shown
     * @param isAdminMode whether views tagged adminModeOnly are shown; otherwise they are hidden
     */
    public static void adjustViewHierarchyVisibility(View v, boolean isLoggedIn, boolean isAdminMode) {
        // Only String tags are checked. Other tags and unknown strings leave visibility unchanged.
        if (v.getTag() instanceof String) {
            String tag = (String) v.getTag();

            if (tag.equals("loggedInOnly")) {
                v.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
            } else if (tag.equals("loggedOutOnly")) {
                v.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
            } else if (tag.equals("adminModeOnly")) {
                v.setVisibility(isAdminMode ? View.VISIBLE : View.GONE);
            }
        }

        // Recurses into children even when the parent was just hidden. Recursion depth equals the
        // depth of the view tree.
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                adjustViewHierarchyVisibility(vg.getChildAt(i), isLoggedIn, isAdminMode);
            }
        }
    }

    /**
     * Requires the profile feature on and the no-personal-data feature off.
     */
    public static boolean isAccountEnabled() {
        return FeaturesManager.get().Feature_Profile() && !FeaturesManager.get().Feature_Server_NoPersonalData();
    }
}
