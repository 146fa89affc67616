/*
 * Abstract "session invalid" dialog whose concrete instance is produced by the static
 * `dialogFactory`. `showWith` shows it under `TAG` only if none is already present and the factory
 * returns a non-null instance.
 */
package com.pelratra.android.errors;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.core.functions.ErrorDialogFactory;

/**
 * Dialog shown when the session is invalid. The shown implementation is provided through
 * {@link #dialogFactory}.
 */
public abstract class SessionInvalidDialog extends DialogFragment {

    public static final String TAG = "SessionInvalidDialog.TAG";

    public static SessionInvalidDialog findWith(FragmentManager fm) {
        return (SessionInvalidDialog) fm.findFragmentByTag(TAG);
    }

    /**
     * The default factory returns null, so `showWith` shows nothing until a factory is assigned.
     */
    public static ErrorDialogFactory<SessionInvalidDialog> dialogFactory = () -> null;

    public static void showWith(FragmentManager fm) {
        if (findWith(fm) == null) {
            SessionInvalidDialog instance = dialogFactory.call();
            if (instance != null) {
                instance.show(fm, TAG);
            }
        }
    }

    /**
     * Protected so that concrete subclasses created by the factory can extend it.
     */
    protected SessionInvalidDialog() {
    }
}
