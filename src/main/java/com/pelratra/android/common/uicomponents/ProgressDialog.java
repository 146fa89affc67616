/*
 * Shows a modal dialog with a message in a progress layout, registered in the fragment manager
 * under one fixed tag so that the static dismiss can find it again. show stores the message in the
 * arguments, onCreate reads it into a field, and onCreateDialog places it in the layout.
 */
package com.pelratra.android.common.uicomponents;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.swoodoo.R;

public class ProgressDialog extends DialogFragment {

    public static final String TAG = "ProgressDialog";

    private String message;

    public static void dismiss(FragmentManager manager) {
        // Looks the dialog up by tag; if none is registered, the call does nothing.
        DialogFragment fragment = (ProgressDialog) manager.findFragmentByTag(TAG);
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    public static ProgressDialog show(final String message, final FragmentManager manager) {
        // The short form always makes the dialog cancelable.
        return show(message, true, manager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        message = arguments.getString("message");
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.trips_progress_dialog, null);

        TextView messageTextView = view.findViewById(R.id.message);
        messageTextView.setText(message);

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
    }

    public static ProgressDialog show(final String message, boolean isCancelable, final FragmentManager manager) {
        ProgressDialog progressDialog = new ProgressDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        progressDialog.setArguments(args);
        progressDialog.show(manager, TAG);
        // Applied after show; the flag is kept on the fragment, so it still reaches the dialog
        // when the dialog is built.
        progressDialog.setCancelable(isCancelable);
        return progressDialog;
    }

}
