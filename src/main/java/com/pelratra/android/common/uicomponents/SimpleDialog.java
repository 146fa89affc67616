/*
 * Shows a message dialog with an optional title and a single OK button that only closes it. The
 * static showDialog shows at once, with no check for an existing dialog. Builder gathers title and
 * message, then queues the show as a pending action on a NavigationDrawerActivity, skipping it
 * while a SimpleDialog is already registered under TAG. Both paths store title and message in the
 * arguments bundle that onCreateDialog reads.
 */
package com.pelratra.android.common.uicomponents;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.swoodoo.R;

public class SimpleDialog extends DialogFragment {

    public static final String TAG = "SimpleDialog.TAG";

    public static final String KEY_MESSAGE_TITLE = "SimpleDialog.KEY_MESSAGE_TITLE";

    public static final String KEY_MESSAGE_BODY = "SimpleDialog.KEY_MESSAGE_BODY";

    private static SimpleDialog findWith(final FragmentManager fragmentManager) {
        return (SimpleDialog) fragmentManager.findFragmentByTag(TAG);
    }

    public static void showDialog(FragmentManager fragmentManager, String message) {
        // A null title makes onCreateDialog skip setTitle, so the dialog has no title bar text.
        showDialog(fragmentManager, null, message);
    }

    public static void showDialog(FragmentManager fragmentManager, String title, String message) {

        final Bundle bundle = new Bundle();
        bundle.putString(KEY_MESSAGE_TITLE, title);
        bundle.putString(KEY_MESSAGE_BODY, message);

        final SimpleDialog simpleDialog = new SimpleDialog();
        simpleDialog.setArguments(bundle);

        simpleDialog.show(fragmentManager, TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();

        String title = args.getString(KEY_MESSAGE_TITLE);
        String message = args.getString(KEY_MESSAGE_BODY);

        AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(getActivity());

        if (title != null) {
            builder.setTitle(title);
        }

        builder.setMessage(message);
        // A null listener means the button has no action of its own; pressing it just closes the
        // dialog.
        builder.setPositiveButton(R.string.OK, null);

        return builder.create();
    }

    /**
     * The SimpleDialog instance is created once per builder, so every call to
     * showWithPendingAction works on that same instance.
     */
    public static class Builder {

        private final NavigationDrawerActivity activity;
        private final SimpleDialog dialog;

        private String title;
        private String message;

        public Builder(final NavigationDrawerActivity activity) {
            this.activity = activity;
            this.dialog = new SimpleDialog();
        }

        public Builder title(final String title) {
            this.title = title;
            return this;
        }

        public Builder message(final String message) {
            this.message = message;
            return this;
        }

        public void showWithPendingAction() {
            final FragmentManager showFragmentManager = activity.getSupportFragmentManager();
            // At most one SimpleDialog at a time. The check runs when this is called and again when
            // the queued action later runs.
            if (SimpleDialog.findWith(showFragmentManager) == null) {
                final Bundle bundle = new Bundle();
                bundle.putString(KEY_MESSAGE_TITLE, title);
                bundle.putString(KEY_MESSAGE_BODY, message);

                dialog.setArguments(bundle);

                // showNow commits synchronously, so a second queued action that runs after this
                // one finds the dialog under TAG and shows nothing.
                activity.addPendingAction(() -> {
                    if (SimpleDialog.findWith(showFragmentManager) == null) {
                        dialog.showNow(showFragmentManager, TAG);
                    }
                });
            }
        }

    }

}
