/*
 * Shows a two-button alert warning that editing does not change the reservation, and reports a
 * confirmation back to the hosting activity. Callers open it through show, which registers it
 * under TAG. OK dismisses the dialog and notifies the activity if it implements
 * SaveDisclaimerListener. Cancel only closes the dialog.
 */
package com.pelratra.android.trips.events.editing;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.swoodoo.R;

public class SaveDisclaimerDialog extends DialogFragment {

    public static final String TAG = "com.pelratra.android.trips.events.editing.SaveDisclaimerDialog";

    public interface SaveDisclaimerListener {
        void onSaveDisclaimerDialogConfirmed();
    }

    private void onConfirmClicked(DialogInterface dialog, int which) {
        dialog.dismiss();

        FragmentActivity activity = getActivity();
        // The listener is looked up on the current activity instead of being stored, so it still
        // resolves after the fragment is recreated. A host that does not implement the interface
        // gets no callback.
        if (activity instanceof SaveDisclaimerListener) {
            ((SaveDisclaimerListener) activity).onSaveDisclaimerDialogConfirmed();
        }
    }

    public static void show(FragmentManager fragmentManager) {
        DialogFragment dialogFragment = new SaveDisclaimerDialog();
        dialogFragment.show(fragmentManager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The parent is null because the AlertDialog holds the view. The layout must contain the
        // platform text1 and text2 ids, or the setText calls below fail.
        View view = inflater.inflate(R.layout.save_disclaimer_dialog, null);
        TextView title = view.findViewById(android.R.id.text1);
        TextView content = view.findViewById(android.R.id.text2);
        title.setText(R.string.TRIPS_EDITING_DOES_NOT_AFFECT_RESERVATION_WARNING_TITLE);
        content.setText(R.string.TRIPS_EDITING_DOES_NOT_AFFECT_RESERVATION_WARNING_CONTENT);

        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.OK, (dialog, which) -> onConfirmClicked(dialog, which))
                .setNegativeButton(R.string.CANCEL, null)
                .create();
    }
}
