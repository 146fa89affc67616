/*
 * Base for the dialog shown when the session is no longer valid; subclasses supply the content.
 * showWith asks the static dialogFactory for an instance and adds it under TAG only if none is
 * present. It does nothing while the factory still returns its default null.
 */
package com.pelratra.android.dialogs;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.core.functions.ConstructorFunction;

public abstract class SessionInvalidDialog extends DialogFragment {

    public static final String TAG = "SessionInvalidDialog.TAG";

    public static ConstructorFunction<SessionInvalidDialog> dialogFactory = () -> null;

    protected SessionInvalidDialog() {
        super();
    }

    public static SessionInvalidDialog findWith(FragmentManager fragmentManager) {
        return (SessionInvalidDialog) fragmentManager.findFragmentByTag(TAG);
    }

    public static void showWith(FragmentManager fragmentManager) {
        if (findWith(fragmentManager) == null) {
            DialogFragment dialog = dialogFactory.call();
            if (dialog != null) {
                dialog.show(fragmentManager, TAG);
            }
        }
    }

}
