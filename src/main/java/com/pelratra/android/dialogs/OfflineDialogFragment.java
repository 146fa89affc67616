package com.pelratra.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.pelratra.android.swoodoo.R;

/**
 * The no-internet dialog of every flavor but Momondo: tells the user that the app is offline.
 */
public class OfflineDialogFragment extends NoInternetDialog {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.NO_INTERNET_CONNECTIVITY)
                .setPositiveButton(R.string.OK, null)
                .create();
    }
}
