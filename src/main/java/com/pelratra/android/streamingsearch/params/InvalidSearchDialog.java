/*
 * Shows a single-button alert whose message is either a string resource id or literal text, passed
 * through fragment arguments so the dialog is rebuilt the same way after the fragment is
 * recreated. The static showWith overloads first look up an existing instance by TAG through
 * findWith and do nothing if one is present, so repeated calls show at most one such dialog per
 * FragmentManager. onCreateDialog then reads whichever argument was stored.
 */
package com.pelratra.android.streamingsearch.params;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.swoodoo.R;

public class InvalidSearchDialog extends DialogFragment {
    public static final String TAG = "InvalidSearchDialog.TAG";

    private static final String ARG_MESSAGE_ID = "InvalidSearchDialog.ARG_MESSAGE_ID";
    private static final String ARG_MESSAGE = "InvalidSearchDialog.ARG_MESSAGE";

    public static void showWith(FragmentManager fm, int messageId) {
        if (findWith(fm) == null) {
            Bundle extras = new Bundle();
            extras.putInt(ARG_MESSAGE_ID, messageId);
            InvalidSearchDialog dialog = new InvalidSearchDialog();
            dialog.setArguments(extras);
            dialog.show(fm, TAG);
        }
    }

    public static void showWith(FragmentManager fm, CharSequence message) {
        if (findWith(fm) == null) {
            Bundle extras = new Bundle();
            extras.putCharSequence(ARG_MESSAGE, message);
            InvalidSearchDialog dialog = new InvalidSearchDialog();
            dialog.setArguments(extras);
            dialog.show(fm, TAG);
        }
    }

    public static InvalidSearchDialog findWith(FragmentManager fm) {
        return (InvalidSearchDialog) fm.findFragmentByTag(TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The resource id is checked first; each showWith overload stores only one of the two
        // keys.
        if (getArguments().containsKey(ARG_MESSAGE_ID)) {
            builder.setMessage(getArguments().getInt(ARG_MESSAGE_ID));
        } else if (getArguments().containsKey(ARG_MESSAGE)) {
            builder.setMessage(getArguments().getCharSequence(ARG_MESSAGE));
        } else {
            throw new IllegalStateException("ARG_MESSAGE_ID or ARG_MESSAGE must be present");
        }

        // A null listener still closes the dialog when OK is tapped, because AlertDialog buttons
        // dismiss it by default.
        builder.setPositiveButton(R.string.OK, null);
        return builder.create();
    }
}
