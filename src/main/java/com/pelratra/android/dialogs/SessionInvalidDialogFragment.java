/*
 * Builds a dialog with a fixed title and message and a single OK button that only dismisses it.
 */
package com.pelratra.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.pelratra.android.swoodoo.R;

/**
 * Tells a signed-in user that the session is no longer valid.
 */
public class SessionInvalidDialogFragment extends SessionInvalidDialog {

    /**
     * Nothing is read from the arguments or the saved state, so the dialog is the same on every
     * creation.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.LOGGEDIN_SESSION_INVALID_TITLE)
                .setMessage(R.string.LOGGEDIN_SESSION_INVALID)
                .setPositiveButton(R.string.OK, null)
                .create();
    }
}
