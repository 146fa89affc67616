/*
 * Routes location and camera permission requests for a navigation-drawer activity or its
 * fragments. Depending on the state, it runs the caller's action at once, queues an explanation
 * dialog or asks the system. Each request, explanation, approval and denial it handles is reported
 * to the tracker. Results come back through onRequestPermissionsResult, which dispatches on
 * request code and stores the bundle's granted or denied callback in shared fields instead of
 * running it. The host must then call onResume, which runs and clears those stored callbacks.
 */
package com.pelratra.android.common

import android.app.Activity
import android.content.DialogInterface
import android.os.Build
import androidx.fragment.app.Fragment
import com.pelratra.android.appbase.AppResources
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.common.view.PermissionExplanationDialogFragment
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.PermissionUtils
import com.pelratra.android.dialogs.NoLocationPermissionDialog
import com.pelratra.android.tracking.Tracker

/**
 * Implementation of the permission handler.
 */
class PermissionHandlerImpl(private val tracker: Tracker) : PermissionHandler {

    /**
     * Callback saved by a permission result and run once by onResume; a later result overwrites
     * it, including with null.
     */
    private var permissionGrantedAction: (() -> Unit)? = null
    /**
     * Counterpart for denials; for a permanent location denial it holds a wrapper that queues the
     * no-permission dialog rather than the bundle's own callback.
     */
    private var permissionDeniedAction: (() -> Unit)? = null

    override fun doWithLocationPermission(fragment: Fragment, action: PendingAction, explanationMessage: String) {
        // A fragment with no context drops the action without requesting anything.
        fragment.context?.let {
            if (PermissionUtils.hasLocationPermission(it)) {
                action.call()
            } else {
                explainOrRequestLocationPermission(fragment, explanationMessage)
            }
        }
    }

    override fun doWithLocationPermission(activity: NavigationDrawerActivity, action: PendingAction, explanationMessage: String) {
        if (hasLocationPermission(activity)) {
            action.call()
        } else {
            explainOrRequestLocationPermission(activity, explanationMessage)
        }
    }

    override fun hasLocationPermission(activity: NavigationDrawerActivity): Boolean {
        return PermissionUtils.hasLocationPermission(activity)
    }

    override fun hasCameraPermission(activity: NavigationDrawerActivity): Boolean {
        // Below Android 6.0 permissions are granted at install time, so the camera counts as
        // allowed whatever the check returns.
        return PermissionUtils.hasCameraPermission(activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
    }

    override fun requestLocationPermission(activity: NavigationDrawerActivity) {
        PermissionUtils.requestFineLocationPermission(activity)
        tracker.trackPermissionRequested("location")
    }

    override fun requestCameraPermission(fragment: Any) {
        // Accepts either a Fragment or an Activity, each routed to its own PermissionUtils
        // overload.
        when (fragment) {
            is Fragment -> PermissionUtils.requestCameraPermission(fragment)
            is Activity -> PermissionUtils.requestCameraPermission(fragment)
        }
        tracker.trackPermissionRequested("camera")
    }

    override fun onRequestPermissionsResult(activity: NavigationDrawerActivity, bundle: PermissionsRequestBundle) {
        // Code 1 is the location request code, the same one the explanation dialog is given; 3 is
        // camera, and other codes are ignored.
        when (bundle.requestCode) {
            1 -> onRequestLocationPermissionResult(activity, bundle)
            3 -> onRequestCameraPermissionResult(activity, bundle)
        }
    }

    override fun onResume() {
        // The granted callback runs before the denied one, and each is cleared after it runs so it
        // fires only once.
        permissionGrantedAction?.also {
            it()
            permissionGrantedAction = null
        }
        permissionDeniedAction?.also {
            it()
            permissionDeniedAction = null
        }
    }

    /**
     * Shows an explanation of why location permission is needed, or requests it directly.
     */
    private fun explainOrRequestLocationPermission(fragment: Fragment, message: String) {
        var activity: NavigationDrawerActivity? = null
        try {
            // If the fragment's activity cannot be cast, the error is reported and no explanation
            // or request follows.
            activity = ContextUtils.castContextTo(fragment.activity, NavigationDrawerActivity::class.java)
        } catch (e: Exception) {
            CrashReporter.crashlytics(e)
        }

        if (activity != null) {
            if (PermissionUtils.shouldExplainLocationPermission(activity)) {
                tracker.trackShowExplanationDialog("location")

                // The dialog is queued on the activity rather than shown directly, and its request
                // code 1 matches the location branch of onRequestPermissionsResult.
                activity.addPendingAction(PendingAction {
                    PermissionExplanationDialogFragment.show(
                        fragment,
                        AppResources.StringIds.PERMISSION_LOCATION_TITLE,
                        message,
                        1
                    )
                })

            } else {
                PermissionUtils.requestFineLocationPermission(fragment)
                tracker.trackPermissionRequested("location")
            }
        }
    }

    /**
     * Shows an explanation of why location permission is needed, or requests it directly.
     */
    private fun explainOrRequestLocationPermission(activity: NavigationDrawerActivity, message: String) {
        if (PermissionUtils.shouldExplainLocationPermission(activity)) {
            tracker.trackShowExplanationDialog("location")

            activity.addPendingAction(PendingAction {
                PermissionExplanationDialogFragment.show(
                    FragmentHost(activity),
                    AppResources.StringIds.PERMISSION_LOCATION_TITLE,
                    message,
                    1
                )
            })
        } else {
            PermissionUtils.requestFineLocationPermission(activity)
            tracker.trackPermissionRequested("location")
        }
    }

    private fun onRequestLocationPermissionResult(activity: NavigationDrawerActivity, bundle: PermissionsRequestBundle) {
        // Nothing runs here; the stored callback waits for onResume.
        if (PermissionUtils.permissionsGranted(bundle.permissions, bundle.grantResults)) {
            tracker.trackPermissionApproved("location")
            permissionGrantedAction = bundle.permissionGrantedAction

        } else {
            // After a denial, an explanation that is still due marks an ordinary denial; otherwise
            // the denial is treated as permanent.
            if (PermissionUtils.shouldExplainLocationPermission(activity)) {
                tracker.trackPermissionDenied("location")
                permissionDeniedAction = bundle.permissionDeniedAction

            } else {
                tracker.trackPermissionDeniedPermanently("location")
                tracker.trackLocationDisabledDialog("location")
                permissionDeniedAction = when {
                    // With a denied callback and shouldUseDeniedActionDialog true, onResume queues
                    // the dialog and the callback runs only when a dialog button is clicked. With
                    // the flag false, only the dialog appears and the bundle's callback never
                    // runs.
                    bundle.permissionDeniedAction != null && bundle.shouldUseDeniedActionDialog -> {
                        {
                            activity.addPendingAction(PendingAction {
                                NoLocationPermissionDialog.showWith(
                                    activity.supportFragmentManager,
                                    DialogInterface.OnClickListener { _, _ -> bundle.permissionDeniedAction?.invoke() }
                                )
                            })
                        }
                    }
                    else -> {
                        {
                            activity.addPendingAction(
                                PendingAction { NoLocationPermissionDialog.showWith(activity.supportFragmentManager) }
                            )
                        }
                    }
                }
            }
        }
    }

    private fun onRequestCameraPermissionResult(activity: NavigationDrawerActivity, bundle: PermissionsRequestBundle) {
        // Unlike location, any camera denial is tracked as permanent with no explanation check,
        // and the bundle's denied callback is stored unchanged.
        if (PermissionUtils.permissionsGranted(bundle.permissions, bundle.grantResults)) {
            tracker.trackPermissionApproved("camera")
            permissionGrantedAction = bundle.permissionGrantedAction
        } else {
            tracker.trackPermissionDeniedPermanently("camera")
            tracker.trackExternalStorageDisabledDialog("camera")
            permissionDeniedAction = bundle.permissionDeniedAction
        }
    }
}
