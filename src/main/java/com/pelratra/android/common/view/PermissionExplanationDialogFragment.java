/*
 * Asks the user through a two-button alert whether to go ahead with a permission request, then
 * hands the answer and its request code to PermissionUtils. newInstance packs the title id,
 * message and request code into the arguments. The two show overloads differ in how they find the
 * fragment manager and the target fragment. On OK the dialog also records a tracking event named
 * after the request code, and it reports codes that have no name to the crash reporter.
 */
package com.pelratra.android.common.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelratra.android.common.FragmentHost;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.PermissionUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.Tracker;

/**
 * Explains why a permission is needed; the user's answer is passed on to
 * {@link PermissionUtils} for the target fragment or, if there is none, the activity.
 */
public class PermissionExplanationDialogFragment extends DialogFragment {

    private static final String KEY_PERMISSION_TITLE = "PermissionExplanationDialogFragment.KEY_PERMISSION_TITLE";
    private static final String KEY_PERMISSION_MESSAGE = "PermissionExplanationDialogFragment.KEY_PERMISSION_MESSAGE";
    private static final String KEY_REQUEST_CODE = "PermissionExplanationDialogFragment.KEY_REQUEST_CODE";

    public static final String TAG = "PermissionExplanationDialogFragment";

    /**
     * title is a string resource id while message is plain text. requestCode selects both the
     * PermissionUtils handling and the tracking name.
     */
    public static PermissionExplanationDialogFragment newInstance(final int title, final String message, final int requestCode) {
        final PermissionExplanationDialogFragment permissionExplanationDialogFragment = new PermissionExplanationDialogFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_PERMISSION_TITLE, title);
        args.putString(KEY_PERMISSION_MESSAGE, message);
        args.putInt(KEY_REQUEST_CODE, requestCode);
        permissionExplanationDialogFragment.setArguments(args);

        return permissionExplanationDialogFragment;
    }

    /**
     * The target is set only when the host exposes a fragment, but the dialog is shown through the
     * host's fragment manager in both cases; with no fragment, the answer goes to the activity.
     */
    public static void show(final FragmentHost hostFragment, final int title, final String message, final int requestCode) {
        PermissionExplanationDialogFragment dialogFragment = PermissionExplanationDialogFragment.newInstance(title, message, requestCode);
        final Fragment rawFragment = hostFragment.getFragment();
        if (rawFragment != null) {
            // Target request code 0 is unused; the real request code travels in the arguments.
            dialogFragment.setTargetFragment(hostFragment.getFragment(), 0);
        }
        dialogFragment.show(hostFragment.getFragmentManager(), TAG);
    }

    /**
     * A null host fragment means nothing is shown at all.
     */
    public static void show(final Fragment hostFragment, final int title, final String message, final int requestCode) {
        PermissionExplanationDialogFragment dialogFragment = PermissionExplanationDialogFragment.newInstance(title, message, requestCode);
        if (hostFragment != null) {
            dialogFragment.setTargetFragment(hostFragment, 0);
            dialogFragment.show(hostFragment.getFragmentManager(), TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getInt(KEY_PERMISSION_TITLE))
                .setMessage(getArguments().getString(KEY_PERMISSION_MESSAGE))
                .setPositiveButton(R.string.OK, (dialog, which) -> handleOkClicked(dialog, which))
                .setNegativeButton(R.string.NOT_NOW, (dialog, which) -> handleCancelClicked(dialog, which))
                .create();
    }

    private void handleCancelClicked(final DialogInterface dialog, final int which) {
        final int requestCode = getArguments().getInt(KEY_REQUEST_CODE);
        // getTargetFragment is null when no target was set, for example from a FragmentHost
        // without a fragment, so the activity handles the rejection instead.
        if (getTargetFragment() != null) {
            PermissionUtils.handleUserRejectedPermission(requestCode, getTargetFragment());
        } else {
            PermissionUtils.handleUserRejectedPermission(requestCode, getActivity());
        }
    }

    private void handleOkClicked(final DialogInterface dialog, final int which) {
        final int requestCode = getArguments().getInt(KEY_REQUEST_CODE);
        if (getTargetFragment() != null) {
            PermissionUtils.handleUserApprovedPermission(requestCode, getTargetFragment());
        } else {
            PermissionUtils.handleUserApprovedPermission(requestCode, getActivity());
        }
        // Tracking runs after PermissionUtils has handled the approval; only codes 1 and 2 have
        // names: 1 gives "location" and 2 gives "externalStorage". Any other code, such as 3,
        // still reaches PermissionUtils but sends an IllegalArgumentException to the crash
        // reporter instead of a tracking event.
        switch (requestCode) {
            case 1:
                // The Tracker is fetched from Koin on each click rather than held in a field.
                org.koin.java.KoinJavaComponent.<Tracker>get(Tracker.class).trackPermissionRequested("location");
                break;
            case 2:
                org.koin.java.KoinJavaComponent.<Tracker>get(Tracker.class).trackPermissionRequested("externalStorage");
                break;
            default:
                CrashReporter.crashlytics(new IllegalArgumentException("Missing GA tracking for permission:" + requestCode));
                break;
        }
    }
}
