/*
 * Dialog fragment that shows the fee disclaimer layout with an OK button. showWith looks the
 * dialog up by a fixed tag and shows a new one only when none is found, and findWith does that
 * lookup.
 */
package com.pelratra.android.directory.airlinedetails;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.swoodoo.R;

public class DirectoryAirlineFeesDisclaimerDialog extends DialogFragment {

    /**
     * The same tag is used for the lookup in findWith and for show.
     */
    private static final String TAG = "DirectoryAirlineFeesDisclaimerDialog.TAG";

    public static DirectoryAirlineFeesDisclaimerDialog findWith(FragmentManager fragmentManager) {
        return (DirectoryAirlineFeesDisclaimerDialog) fragmentManager.findFragmentByTag(TAG);
    }

    public static void showWith(FragmentManager fragmentManager) {
        if (findWith(fragmentManager) == null) {
            new DirectoryAirlineFeesDisclaimerDialog().show(fragmentManager, TAG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent, because the AlertDialog supplies the container through setView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.directory_airlinedetails_feedisclaimer, null);
        return new AlertDialog.Builder(getContext())
                .setView(view)
                .setPositiveButton(R.string.OK, null)
                .create();
    }

}
