/*
 * Shows a confirmation dialog before search history is cleared. onAttach captures the hosting
 * context as the listener. Confirming dismisses the dialog and then calls clearUsersSearchHistory
 * on that listener, while cancelling only dismisses it.
 */
package com.pelratra.android.smarty;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelratra.android.swoodoo.R;

public class ClearSearchHistoriesDialog extends DialogFragment {

    public static final String TAG = "ClearSearchHistoriesDialog.TAG";

    private ClearSearchHistoriesListener callBack;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement ClearSearchHistoriesListener, otherwise this cast throws
        // ClassCastException during attach.
        callBack = (ClearSearchHistoriesListener) context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.SMARTY_ACTION_CLEAR_HISTORY_CONFIRMATION_MESSAGE)
                .setPositiveButton(R.string.OK, (dialog, which) -> onConfirmClearHistory(dialog, which))
                .setNegativeButton(R.string.CANCEL, (dialog, which) -> onCancelClearHistory(dialog, which))
                .create();
    }

    /**
     * Dismisses before calling back, so the host's clear runs after the dialog is already on its
     * way out.
     */
    private void onConfirmClearHistory(DialogInterface dialog, int which) {
        dismiss();
        callBack.clearUsersSearchHistory();
    }

    private void onCancelClearHistory(DialogInterface dialog, int which) {
        dismiss();
    }

    /**
     * Implemented by the hosting context and called once for each confirmation.
     */
    public interface ClearSearchHistoriesListener {
        void clearUsersSearchHistory();
    }
}
