/*
 * Shows an alert with a notice, an OK button that dismisses it and a neutral learn-more button
 * that opens a url taken from string resources. createLearnMoreIntent is public and static, so the
 * same view intent can be built from any Resources without an instance.
 */
package com.pelratra.android.common.uicomponents;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.swoodoo.R;

public class CubaDisclaimerDialogFragment extends DialogFragment {

    public static final String TAG = "CubaDisclaimerDialogFragment";

    public static Intent createLearnMoreIntent(Resources resources) {
        final Uri uri = Uri.parse(resources.getString(R.string.CUBA_LEARN_MORE_URL));
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    private void handleLearnMoreClicked(final DialogInterface dialog, final int which) {
        final Intent intent = createLearnMoreIntent(getResources());
        final Context context = getContext();
        // The intent starts only when the fragment is still attached and some installed activity
        // can handle it, since startActivity throws ActivityNotFoundException otherwise; in all
        // other cases the click does nothing.
        if (context != null && intent.resolveActivity(context.getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private void handleOkClicked(final DialogInterface dialog, final int which) {
        // The state-loss variant does not throw if the host has already saved its state when OK is
        // tapped.
        dismissAllowingStateLoss();
    }

    public static void show(final NavigationDrawerActivity activity) {
        CubaDisclaimerDialogFragment dialogfragment = new CubaDisclaimerDialogFragment();
        dialogfragment.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.CUBA_TRAVELER_NOTICE_TITLE)
                .setMessage(R.string.CUBA_TRAVEL_DISCLAIMER)
                .setPositiveButton(R.string.OK, (dialog, which) -> handleOkClicked(dialog, which))
                .setNeutralButton(R.string.CUBA_LEARN_MORE_LABEL, (dialog, which) -> handleLearnMoreClicked(dialog, which))
                .create();
    }
}
