package com.pelratra.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.pelratra.android.swoodoo.R;

/**
 * The unexpected-error dialog: the title the Builder set (or a generic one), and OK, which closes
 * the activity when the Builder asked for it.
 */
public class UnexpectedErrorDialogFragment extends UnexpectedErrorDialog {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final int titleId = args != null && args.containsKey(ARG_TITLE_ID) ? args.getInt(ARG_TITLE_ID) : R.string.UNEXPECTED_ERROR_TITLE;
        return new AlertDialog.Builder(requireActivity())
                .setTitle(titleId)
                .setMessage(R.string.UNEXPECTED_ERROR_MESSAGE)
                .setPositiveButton(R.string.OK, (dialog, which) -> handleClose())
                .create();
    }
}
