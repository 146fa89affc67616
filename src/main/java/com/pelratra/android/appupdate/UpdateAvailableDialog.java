/*
 * Shows an optional update prompt as a dialog fragment. The static show method adds at most one
 * dialog under its tag and stores in its arguments whether this is the last allowed prompt. It
 * then records the prompt in the shared version storage, which advances the count and timestamp.
 * onCreateDialog fills the body with the brand and newest version name, wires the positive button
 * to the Play Store listener and labels the negative button from the stored flag. onStart narrows
 * the window on wide screens.
 */
package com.pelratra.android.appupdate;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.common.uicomponents.AlertDialogBuilder;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;

public class UpdateAvailableDialog extends DialogFragment {

    public static final String TAG = "UpdateAvailableDialog.TAG";
    private static final String ARG_LAST_CHANCE = "UpdateAvailableDialog.ARG_LAST_CHANCE";
    /**
     * Screens wider than this many dp get a narrowed window in onStart.
     */
    private static final int GREATEST_WIDTH_DP = 400; // Dialog should be at most this wide on phones.

    private View createDialogBody() {
        View body = LayoutInflater.from(getActivity()).inflate(R.layout.update_available_dialog,
                null);
        TextView message = (TextView) body.findViewById(com.google.ar.sceneform.R.id.message);
        message.setText(getString(R.string.UPDATE_AVAILABLE_EXPLANATION,
                getString(R.string.BRAND_NAME),
                AppVersionStorage.getInstance(getActivity()).getNewestVersionName()));
        return body;
    }

    public static boolean isShowing(FragmentActivity fragmentActivity) {
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        return fm.findFragmentByTag(TAG) != null;
    }

    public static void show(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();

        // Don't show more than one at a time.
        if (fm.findFragmentByTag(TAG) == null) {
            AppVersionStorage storage = AppVersionStorage.getInstance(activity);
            // This must be read before recordUpdatePromptShown. With a count of 1 it is true here,
            // whereas reading after the increment would see a count of 2 and give false.
            boolean isLastChance = storage.isLastPromptForThisVersion();

            Bundle args = new Bundle();
            // The flag is kept in the arguments so it survives when the fragment is recreated.
            args.putBoolean(ARG_LAST_CHANCE, isLastChance);

            UpdateAvailableDialog dialog = new UpdateAvailableDialog();
            dialog.setArguments(args);
            dialog.show(fm, TAG);

            // The prompt is recorded only when a new dialog was added, so repeated calls while one
            // is showing don't use up prompts.
            storage.recordUpdatePromptShown();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View body = createDialogBody();

        PlayStoreListener playStoreAction = new PlayStoreListener(getActivity());

        // On the last chance the dismiss button reads NEVER, because the count then reaches the
        // maximum and shouldShowUpdateDialog stops prompting for this version.
        boolean isLastChance = getArguments().getBoolean(ARG_LAST_CHANCE);

        return new AlertDialogBuilder.Builder(getActivity())
                .setView(body)
                .setPositiveButton(R.string.OPEN_PLAY_STORE, playStoreAction)
                .setNegativeButton(isLastChance ? R.string.NEVER : R.string.LATER, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Limit width of dialog on wider screens.
        int dpWidth = getActivity().getResources().getConfiguration().screenWidthDp;
        // For example, at density 2.0 on a 600 dp screen the default width is 400 × 2.0 = 800 px;
        // for one flavor it is instead three quarters of the screen's pixel width.
        if (dpWidth > GREATEST_WIDTH_DP) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float density = metrics.density;
            int width;
            if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
                width = (int) (0.75 * metrics.widthPixels);
            } else {
                width = (int) (GREATEST_WIDTH_DP * density);
            }
            // The current height is kept, so only the width changes.
            int height = getDialog().getWindow().getAttributes().height;

            getDialog().getWindow().setLayout(width, height);
        }
    }
}
