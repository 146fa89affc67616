package com.pelratra.android.common

import androidx.fragment.app.Fragment
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.functions.PendingAction

/**
 * Checks and requests are tied to NavigationDrawerActivity or Fragment; only
 * requestCameraPermission takes any target, so callers must pass an object the implementation
 * accepts.
 */
interface PermissionHandler {

    /**
     * This takes no activity, so any state it needs must already be held by the implementation.
     */
    fun onResume()

    /**
     * The activity is passed with the result so the follow-up can be run against it.
     */
    fun onRequestPermissionsResult(activity: NavigationDrawerActivity, bundle: PermissionsRequestBundle)

    /**
     * Check if the activity has been granted the location permission.
     *
     * @param activity The activity to check the permissions on.
     */
    fun hasLocationPermission(activity: NavigationDrawerActivity): Boolean

    /**
     * Check if the activity has been granted the camera permission.
     *
     * @param activity The activity to check the permissions on.
     */
    fun hasCameraPermission(activity: NavigationDrawerActivity): Boolean

    /**
     * Execute an action that requires the location permission.
     *
     * @param fragment The fragment to check permissions on.
     * @param action An action that should be run once the permission has been granted.
     * @param explanationMessage Explanation of why the app requires the particular permission.
     */
    fun doWithLocationPermission(fragment: Fragment, action: PendingAction, explanationMessage: String)

    /**
     * Execute an action that requires the location permission.
     *
     * @param activity The activity to check permissions on.
     * @param action An action that should be run once the permission has been granted.
     * @param explanationMessage Explanation of why the app requires the particular permission.
     */
    fun doWithLocationPermission(activity: NavigationDrawerActivity, action: PendingAction, explanationMessage: String)

    /**
     * Request the location permission for the current activity.
     *
     * @param activity The activity to request the permission on.
     */
    fun requestLocationPermission(activity: NavigationDrawerActivity)

    /**
     * Request the camera permission.
     *
     * @param target The object to request the permission on.
     */
    fun requestCameraPermission(target: Any)
}
