package com.pelratra.android.common;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.PermissionUtils;

import org.koin.java.KoinJavaComponent;

/**
 * The fragment, or the activity when there is no fragment, that permission requests and their
 * explanation dialogs are made for.
 */
public class FragmentHost {

    private final Fragment fragment;

    private final FragmentActivity activity;

    public FragmentHost(Fragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    public FragmentHost(FragmentActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    /**
     * Returns the host fragment, or null when the host is an activity.
     */
    public Fragment getFragment() {
        return fragment;
    }

    public FragmentManager getFragmentManager() {
        return fragment != null ? fragment.getParentFragmentManager() : activity.getSupportFragmentManager();
    }

    private Context getContext() {
        return fragment != null ? fragment.getContext() : activity;
    }

    public boolean hasLocationPermission() {
        Context context = getContext();
        return context != null && PermissionUtils.hasLocationPermission(context);
    }

    /**
     * Runs the action once the location permission is granted: right away when it is, otherwise
     * after the explanation or the permission request.
     */
    public void doWithLocationPermission(PendingAction action, String explanationMessage) {
        PermissionHandler permissionHandler = KoinJavaComponent.<PermissionHandler>get(PermissionHandler.class);
        if (fragment != null) {
            permissionHandler.doWithLocationPermission(fragment, action, explanationMessage);
        } else {
            NavigationDrawerActivity hostActivity = ContextUtils.castContextTo(activity, NavigationDrawerActivity.class);
            if (hostActivity != null) {
                permissionHandler.doWithLocationPermission(hostActivity, action, explanationMessage);
            }
        }
    }
}
