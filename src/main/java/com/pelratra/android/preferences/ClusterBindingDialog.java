/*
 * Shows a single-choice list of every ClusterBinding, with the binding stored in PreferenceAccess
 * checked. A tap hands the chosen binding to the hosting AdminModeActivity and closes the dialog.
 * Row positions are read back as enum ordinals through values(), the same array the adapter is
 * built from.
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

public class ClusterBindingDialog extends DialogFragment {

    private static final String TAG = "ClusterBindingDialog.TAG";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The stored binding's ordinal serves as the checked row index because the list follows
        // values() order.
        final int clusterIndex = PreferenceAccess.getQACluster().ordinal();

        final AlertDialog.Builder builder = new AlertDialog.Builder((getActivity()));
        builder.setSingleChoiceItems(createAdapter(), clusterIndex, (dialogInterface, i) -> onItemSelected(dialogInterface, i));
        return builder.create();
    }

    public static void showAllowingStateLoss(FragmentManager fragmentManager) {
        final ClusterBindingDialog dialog = new ClusterBindingDialog();

        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, TAG);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, at the cost of the fragment possibly being dropped on restore.
        transaction.commitAllowingStateLoss();
    }

    private static BaseAdapter createAdapter() {
        return new EnumListAdapter<>(ClusterBinding.values());
    }

    private void onItemSelected(DialogInterface dialogInterface, int position) {
        // The choice is delivered only to an AdminModeActivity host, and the host is told before
        // the dialog dismisses itself.
        final AdminModeActivity activity = ContextUtils.castContextTo(getActivity(), AdminModeActivity.class);
        activity.onClusterBindingSelected(ClusterBinding.values()[position]);
        dismiss();
    }
}
