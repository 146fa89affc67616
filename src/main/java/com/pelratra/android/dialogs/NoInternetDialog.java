/*
 * Base for the no-internet dialog: it handles lookup, single-instance showing and an optional
 * finish of the host activity on dismiss, while subclasses build the actual dialog. The instance
 * comes from the static dialogFactory, which returns null by default, so showWith does nothing
 * until a real factory is assigned. The finish flag travels in the fragment arguments set by
 * showWith and is read back in onDismiss.
 */
package com.pelratra.android.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.core.functions.ConstructorFunction;

/**
 * The concrete dialog comes from dialogFactory.
 */
public abstract class NoInternetDialog extends DialogFragment {

    private static final String FINISH_ACTIVITY_ON_DISMISS = "NoInternetDialog.FINISH_ACTIVITY_ON_DISMISS";
    public static final String TAG = "NoInternetDialog.TAG";

    /**
     * Static and shared by all callers; replace it before any showWith call.
     */
    public static ConstructorFunction<NoInternetDialog> dialogFactory = () -> null;

    protected NoInternetDialog() {
        super();
    }

    public static NoInternetDialog findWith(FragmentManager fragmentManager) {
        return (NoInternetDialog) fragmentManager.findFragmentByTag(TAG);
    }

    protected static Intent settingsIntent() {
        return new Intent(android.provider.Settings.ACTION_SETTINGS);
    }

    public static void showWith(FragmentManager fragmentManager) {
        showWith(fragmentManager, false);
    }

    public static void showWith(FragmentManager fragmentManager, boolean finishActivityOnDismiss) {
        if (findWith(fragmentManager) == null) {
            final NoInternetDialog dialog = dialogFactory.call();
            if (dialog != null) {
                // The fragment framework keeps arguments across recreation, unlike plain fields,
                // so the flag is still there when a restored dialog is dismissed.
                final Bundle args = new Bundle();
                args.putBoolean(FINISH_ACTIVITY_ON_DISMISS, finishActivityOnDismiss);
                dialog.setArguments(args);
                dialog.show(fragmentManager, TAG);
            }
        }
    }

    protected final boolean hasSettings() {
        PackageManager packageManager = getActivity().getPackageManager();
        return settingsIntent().resolveActivity(packageManager) != null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Missing arguments or a missing flag both count as false.
        if (getArguments() != null && getArguments().getBoolean(FINISH_ACTIVITY_ON_DISMISS, false)) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

}
