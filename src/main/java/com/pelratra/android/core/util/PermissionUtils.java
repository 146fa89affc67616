/*
 * Checks, requests and resolves runtime permissions for three groups: location, external storage
 * and camera. Request methods send a fixed permission array with the group's request code.
 * permissionsFor maps a code back to that array, so handleUserApprovedPermission can ask again and
 * handleUserRejectedPermission can deliver a denied result to the same onRequestPermissionsResult
 * the system would call. permissionsGranted then reads either kind of result. The grant checks and
 * shouldExplainLocationPermission answer false for a null context or activity instead of throwing.
 */
package com.pelratra.android.core.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Arrays;

/**
 * Runtime permission checks and requests. Each kind of permission is requested with its own
 * request code, which comes back in onRequestPermissionsResult.
 */
public final class PermissionUtils {

    /**
     * These three codes are the only ones permissionsFor accepts; any other code passed to a
     * handle method throws IllegalArgumentException.
     */
    public static final int REQUEST_CODE_LOCATION = 1;
    public static final int REQUEST_CODE_EXTERNAL_STORAGE = 2;
    public static final int REQUEST_CODE_CAMERA = 3;

    /**
     * Fine and coarse are asked together, and the user may grant only coarse, which
     * hasLocationPermission still counts.
     */
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Reached only through permissionsFor with REQUEST_CODE_EXTERNAL_STORAGE.
     */
    private static final String[] EXTERNAL_STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    private PermissionUtils() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    public static boolean hasLocationPermission(Context context) {
        // True when either location permission is granted, so approximate location alone is
        // enough.
        return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) || isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasCameraPermission(Context context) {
        return isGranted(context, Manifest.permission.CAMERA);
    }

    /**
     * Whether the user declined the location permission before, so its use should be explained
     * before asking again.
     */
    public static boolean shouldExplainLocationPermission(Activity activity) {
        // Only the fine location permission is checked for the rationale.
        return activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static void requestFineLocationPermission(Fragment fragment) {
        // Fragment.requestPermissions delivers the result to the fragment's
        // onRequestPermissionsResult; the Activity overloads deliver it to the activity.
        fragment.requestPermissions(LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
    }

    public static void requestFineLocationPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
    }

    public static void requestCameraPermission(Fragment fragment) {
        fragment.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
    }

    public static void requestCameraPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
    }

    /**
     * Whether every requested permission was granted; an empty result (a cancelled request) is not.
     */
    public static boolean permissionsGranted(String[] permissions, int[] grantResults) {
        // A null array or an empty result counts as not granted; permissions is only checked for
        // null.
        if (permissions == null || grantResults == null || grantResults.length == 0) {
            return false;
        }
        // One denied entry is enough: for location, fine granted with coarse denied returns false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * After the user agreed to an explanation: asks for the permissions of the request code.
     */
    public static void handleUserApprovedPermission(int requestCode, Fragment fragment) {
        fragment.requestPermissions(permissionsFor(requestCode), requestCode);
    }

    public static void handleUserApprovedPermission(int requestCode, Activity activity) {
        ActivityCompat.requestPermissions(activity, permissionsFor(requestCode), requestCode);
    }

    /**
     * After the user declined an explanation: reports the permissions as denied without asking.
     */
    public static void handleUserRejectedPermission(int requestCode, Fragment fragment) {
        String[] permissions = permissionsFor(requestCode);
        // Delivers the denied result at once through the same callback as a real request, so both
        // kinds of refusal reach one code path.
        fragment.onRequestPermissionsResult(requestCode, permissions, deniedResults(permissions));
    }

    public static void handleUserRejectedPermission(int requestCode, Activity activity) {
        String[] permissions = permissionsFor(requestCode);
        activity.onRequestPermissionsResult(requestCode, permissions, deniedResults(permissions));
    }

    private static String[] permissionsFor(int requestCode) {
        switch (requestCode) {
            case REQUEST_CODE_LOCATION:
                return LOCATION_PERMISSIONS;
            case REQUEST_CODE_EXTERNAL_STORAGE:
                return EXTERNAL_STORAGE_PERMISSIONS;
            case REQUEST_CODE_CAMERA:
                return CAMERA_PERMISSIONS;
            default:
                throw new IllegalArgumentException("Unknown permission request code: " + requestCode);
        }
    }

    /**
     * For location this gives two PERMISSION_DENIED entries, so permissionsGranted returns false
     * for the result.
     */
    private static int[] deniedResults(String[] permissions) {
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        return results;
    }

    private static boolean isGranted(Context context, String permission) {
        // A null context counts as not granted.
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
