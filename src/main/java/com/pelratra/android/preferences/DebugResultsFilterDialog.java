/*
 * Presents every DebugResultsFilter as a single-choice list, with the filter saved in
 * PreferenceAccess pre-checked. A tap passes the chosen filter to the AdminModeActivity host and
 * dismisses the dialog. Positions map back to constants through values(), which is also the order
 * the adapter lists them in.
 */
package com.pelratra.android.preferences;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelratra.android.core.util.ContextUtils;

public class DebugResultsFilterDialog extends DialogFragment {

    private static final String TAG = "DebugResultsFilterDialog.TAG";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The saved filter's ordinal is the initially checked row.
        int filterIndex = PreferenceAccess.getDebugResultsFilter().ordinal();

        AlertDialog.Builder builder = new AlertDialog.Builder((getActivity()));
        builder.setSingleChoiceItems(createAdapter(), filterIndex, (dialogInterface, i) -> onItemSelected(dialogInterface, i));
        return builder.create();
    }

    public static void showAllowingStateLoss(FragmentManager fragmentManager) {
        DebugResultsFilterDialog dialog = new DebugResultsFilterDialog();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, TAG);
        // Allows showing after the activity's state is saved, though the fragment may then be lost
        // on restore.
        transaction.commitAllowingStateLoss();
    }

    private static BaseAdapter createAdapter() {
        return new EnumListAdapter<>(DebugResultsFilter.values());
    }

    private void onItemSelected(DialogInterface dialogInterface, int position) {
        AdminModeActivity activity = ContextUtils.castContextTo(getActivity(), AdminModeActivity.class);
        // The host is notified before dismiss runs.
        activity.onDebugResultsFilterSelected(DebugResultsFilter.values()[position]);
        dismiss();
    }
}
