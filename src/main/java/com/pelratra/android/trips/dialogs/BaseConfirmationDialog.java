/*
 * Base for the trips dialog fragments: it decides who receives OK and cancel clicks and gives
 * subclasses button listeners that report a click with a tag. onAttach takes callbacks from the
 * host activity. onCreate runs after it and replaces them with the target fragment's when that
 * fragment implements them, so the target fragment wins. Each listener then queues the dismissal
 * through the host NavigationDrawerActivity's pending actions, so the host must be of that type.
 */
package com.pelratra.android.trips.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelratra.android.common.view.NavigationDrawerActivity;

public abstract class BaseConfirmationDialog extends DialogFragment {

    /**
     * Bundle keys that subclasses use for their arguments and that onSaveInstanceState writes.
     */
    protected static final String ARG_TITLE = "title";
    protected static final String ARG_MESSAGE = "message";
    protected static final String ARG_ACTION = "action";

    public interface OkCallback {
        void onDialogOK(String tag);
    }

    public interface CancelCallback {
        void onDialogCancel(String tag);
    }

    public class OkButtonListener implements DialogInterface.OnClickListener {

        private final String dialogTag;

        public OkButtonListener(String dialogTag) {
            this.dialogTag = dialogTag;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Without an OK callback the click still dismisses, but the dismissal runs later as a
            // pending action of the host rather than inside the click.
            if (okClickListener != null) {
                okClickListener.onDialogOK(dialogTag);
            }
            ((NavigationDrawerActivity) getActivity()).addPendingAction(BaseConfirmationDialog.this::dismiss);
        }
    }

    public class CancelButtonListener implements DialogInterface.OnClickListener {

        private final String dialogTag;

        public CancelButtonListener(String dialogTag) {
            this.dialogTag = dialogTag;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Same order as the OK path: report the cancel, then queue the dismissal.
            if (cancelClickListener != null) {
                cancelClickListener.onDialogCancel(dialogTag);
            }
            ((NavigationDrawerActivity) getActivity()).addPendingAction(BaseConfirmationDialog.this::dismiss);
        }
    }

    protected OkCallback okClickListener;
    protected CancelCallback cancelClickListener;
    protected String title;
    protected String message;
    protected String action;

    @Override
    public abstract Dialog onCreateDialog(Bundle savedInstanceState);

    private void setOKListener(OkCallback okCallback) {
        okClickListener = okCallback;
    }

    private void setCancelListener(CancelCallback cancelCallback) {
        cancelClickListener = cancelCallback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Skipped when a listener is already set, so one set earlier is kept.
        if (okClickListener == null) {
            Activity activity = getActivity();
            if (activity instanceof OkCallback) {
                setOKListener((OkCallback) activity);
            } else {
                okClickListener = null;
            }
        }

        if (cancelClickListener == null) {
            Activity activity = getActivity();
            if (activity instanceof CancelCallback) {
                setCancelListener((CancelCallback) activity);
            } else {
                cancelClickListener = null;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after onAttach, so a target fragment that implements a callback overrides the
        // activity picked there.
        Fragment callingFragment = getTargetFragment();
        if (callingFragment instanceof OkCallback) {
            setOKListener((OkCallback) callingFragment);
        }
        if (callingFragment instanceof CancelCallback) {
            setCancelListener((CancelCallback) callingFragment);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference on detach; the next onAttach fills it in again because it
        // is null then.
        okClickListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the current texts under the same keys that the arguments use.
        outState.putString(ARG_TITLE, title);
        outState.putString(ARG_MESSAGE, message);
        outState.putString(ARG_ACTION, action);
        super.onSaveInstanceState(outState);
    }
}
