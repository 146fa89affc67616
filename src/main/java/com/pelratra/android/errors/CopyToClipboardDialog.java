/*
 * Shows a text message in an alert whose positive button copies that same text to the clipboard.
 * The text is stored in the fragment arguments under `ARG_TEXT` by `withText`, and both the
 * message and the copy action read it from there.
 */
package com.pelratra.android.errors;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelratra.android.common.util.ClipboardHelper;
import com.pelratra.android.swoodoo.R;

public class CopyToClipboardDialog extends DialogFragment {

    public static final String TAG = "CopyToClipboardDialog.TAG";

    private static final String ARG_TEXT = "CopyToClipboardDialog.ARG_TEXT";

    /**
     * Keeping the text in arguments rather than a field lets the fragment rebuild its message
     * after being recreated.
     */
    public static CopyToClipboardDialog withText(String text) {
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        CopyToClipboardDialog dialog = new CopyToClipboardDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The fragment framework needs a public no-argument constructor to re-create the dialog;
     * callers are meant to use `withText` instead.
     */
    @Deprecated
    @VisibleForTesting
    public CopyToClipboardDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString(ARG_TEXT))
                .setPositiveButton(R.string.COPY_TO_CLIPBOARD, new CopyClickListener())
                .create();
    }

    private class CopyClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Reads the text again from the arguments at click time instead of capturing it when
            // the dialog is built.
            ClipboardHelper.pushToClipboard(getActivity(), getArguments().getString(ARG_TEXT));
        }
    }
}
