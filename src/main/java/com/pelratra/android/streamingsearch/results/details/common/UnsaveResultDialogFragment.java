/*
 * Confirmation dialog for removing a saved result. newInstance puts the message resource id into
 * the fragment arguments, and onCreateDialog reads it back to build an AlertDialog. Both outcomes
 * are reported to the host SaveToTripsDetailsActivity: the positive button calls
 * onConfirmDeleteItem, and any cancel ends in onCancel, which calls onCancelDeleteItem. The
 * fragment therefore needs that activity as its host.
 */
package com.pelratra.android.streamingsearch.results.details.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.swoodoo.R;

public class UnsaveResultDialogFragment extends DialogFragment {

    public static final String TAG = "UnsaveResultDialogFragment.TAG";

    private static final String KEY_MESSAGE_ID = "UnsaveResultDialogFragment.KEY_MESSAGE_ID";

    @NonNull
    public static UnsaveResultDialogFragment newInstance(@StringRes int messageId) {
        // The id travels in the arguments bundle rather than a field, so it is still there when
        // the framework recreates the fragment from saved state.
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MESSAGE_ID, messageId);

        UnsaveResultDialogFragment dialog = new UnsaveResultDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    private SaveToTripsDetailsActivity getSflActivity() {
        return ContextUtils.castContextTo(getActivity(), SaveToTripsDetailsActivity.class);
    }

    /**
     * Called for the Cancel button, because its handler calls cancel(), and also when the dialog
     * is cancelled by back press or an outside touch. All these paths reach the activity the same
     * way.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        SaveToTripsDetailsActivity sflActivity = getSflActivity();
        sflActivity.onCancelDeleteItem();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The context is cast directly, so a host of any other type throws ClassCastException when
        // the dialog is built.
        SaveToTripsDetailsActivity activity = (SaveToTripsDetailsActivity) getContext();
        int messageId = getArguments().getInt(KEY_MESSAGE_ID);

        // The negative button calls cancel() rather than dismiss() so that it goes through
        // onCancel. The positive button calls the activity directly and does not reach onCancel.
        return new AlertDialog.Builder(activity)
                .setMessage(messageId)
                .setPositiveButton(R.string.WATCHLIST_REMOVE_BUTTON, (dialogInterface, i) ->
                        activity.onConfirmDeleteItem())
                .setNegativeButton(R.string.CANCEL, (dialogInterface, i) ->
                        dialogInterface.cancel())
                .create();
    }

}
