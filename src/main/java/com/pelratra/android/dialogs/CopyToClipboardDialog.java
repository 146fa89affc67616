/*
 * Shows a text in an alert dialog whose one positive button copies that same text to the
 * clipboard. The text is kept only in the fragment arguments set by withText. It is read from
 * those arguments twice: once when the dialog is built and again when the button is pressed.
 */
package com.pelratra.android.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelratra.android.common.device.ClipboardUtils;
import com.pelratra.android.swoodoo.R;

public class CopyToClipboardDialog extends DialogFragment {

    public static final String TAG = "CopyToClipboardDialog.TAG";
    private static final String ARG_TEXT = "CopyToClipboardDialog.ARG_TEXT";

    /**
     * The text goes into the arguments bundle rather than a field, because arguments are restored
     * when the framework recreates the fragment.
     */
    public static CopyToClipboardDialog withText(String text) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TEXT, text);
        CopyToClipboardDialog dialog = new CopyToClipboardDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The framework uses this constructor when it recreates the fragment; callers use withText,
     * since a dialog created here has no arguments for onCreateDialog to read.
     */
    @Deprecated
    public CopyToClipboardDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString(ARG_TEXT))
                .setPositiveButton(R.string.COPY_TO_CLIPBOARD, new ClipboardClickListener())
                .create();
    }

    private class ClipboardClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            ClipboardUtils.pushToClipboard(getActivity(), getArguments().getString(ARG_TEXT));
        }

    }
}
