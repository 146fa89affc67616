package com.pelratra.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.pelratra.android.swoodoo.R;

/**
 * The no-internet dialog of the Momondo flavor: explains the missing connection and offers the
 * device settings when the device has a settings screen.
 */
public class NoInternetDialogFragment extends NoInternetDialog {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.NO_INTERNET_CONNECTIVITY_TITLE)
                .setMessage(R.string.NO_INTERNET_CONNECTIVITY_MESSAGE)
                .setPositiveButton(R.string.OK, null);
        if (hasSettings()) {
            builder.setNeutralButton(R.string.GO_TO_SETTINGS, (dialog, which) -> startActivity(settingsIntent()));
        }
        return builder.create();
    }
}
