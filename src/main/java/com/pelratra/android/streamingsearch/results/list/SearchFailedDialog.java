/*
 * Shows a non-cancelable alert that the search failed. Its OK button sends the user to the search
 * form, through the activity when it implements SearchFormNavigator and through
 * FrontDoorActivityHelper otherwise. Both show methods look up the fragment by TAG first, so at
 * most one such dialog is added to a given FragmentManager at a time. showWith also reports a
 * SearchFailedException built from the poll response and cause; showSimple reports nothing.
 */
package com.pelratra.android.streamingsearch.results.list;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper;
import com.pelratra.android.swoodoo.R;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A dialog that is shown when a search fails. Confirming it sends the user back to the search form.
 */
public class SearchFailedDialog extends DialogFragment {

    /** RuntimeException created to include info on failed search with Crashlytics. */
    private static class SearchFailedException extends RuntimeException {

        /**
         * Prefixes the collected messages with the error details' id and code when details exist.
         * Otherwise it returns the messages alone, which are null for a null response.
         */
        private static String buildMessageDetail(StreamingPollResponse response) {
            String message = collectResponseMessages(response);

            if (response != null && response.getErrorDetails() != null) {
                return String.format(
                        "id=%s, code=%s, messages=%s",
                        response.getErrorDetails().getId(),
                        response.getErrorDetails().getCode(),
                        message
                );
            }
            return message;
        }

        private static String collectResponseMessages(StreamingPollResponse response) {
            // Removes duplicates while keeping first-seen order. For example, adding "A" and then
            // the list ["A","B"] leaves two entries, A then B.
            Set<String> messages = new LinkedHashSet<>();
            if (response != null) {
                // This is added even when null. So for a non-null response the set is never empty,
                // and null is returned only when there is no response.
                messages.add(response.getErrorMessage());
                if (response.getErrorMessages() != null) {
                    messages.addAll(response.getErrorMessages());
                }
                if (response.getErrorDetails() != null) {
                    messages.add(response.getErrorDetails().getMessage());
                }
            }
            return messages.isEmpty() ? null : StringUtils.join(";", messages);
        }

        private SearchFailedException(StreamingPollResponse response, Throwable throwable) {
            // The cause is kept as this exception's cause, so the original stack trace goes into
            // the report.
            super("SearchFailedDialog shown to user: " + buildMessageDetail(response), throwable);
        }
    }

    private static final String TAG = "SearchFailedDialog.TAG";

    public static SearchFailedDialog findWith(FragmentManager fragmentManager) {
        // Returns null when no fragment has this tag. A fragment with this tag that is not a
        // SearchFailedDialog would make this cast throw.
        return (SearchFailedDialog) fragmentManager.findFragmentByTag(TAG);
    }

    private void navigateToSearchForm() {
        // The activity's own navigation takes precedence; the helper is only the fallback.
        if (getActivity() instanceof SearchFormNavigator) {
            ((SearchFormNavigator) getActivity()).goToSearchForm();
        } else {
            FrontDoorActivityHelper.INSTANCE.goToSearchForm(getActivity(), null);
        }
    }

    public static void showSimple(FragmentManager fragmentManager) {
        // Does nothing if the dialog is already present, so repeated calls do not stack dialogs.
        if (findWith(fragmentManager) == null) {
            DialogFragment dialog = new SearchFailedDialog();
            dialog.setCancelable(false);
            dialog.show(fragmentManager, TAG);
        }
    }

    public static void showWith(FragmentManager fragmentManager, StreamingPollResponse response, Throwable cause) {
        if (findWith(fragmentManager) == null) {
            DialogFragment dialog = new SearchFailedDialog();
            dialog.setCancelable(false);
            dialog.show(fragmentManager, TAG);

            // Reports only when a new dialog is actually shown. Failures while the dialog is
            // already up are not reported.
            CrashReporter.crashlyticsNoContext(new SearchFailedException(response, cause));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();

        // No arguments are read, so the title and message are fixed resources whatever the
        // response held.
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.SEARCH_FAILED_TITLE)
                .setMessage(R.string.SEARCH_FAILED_MESSAGE)
                .setPositiveButton(R.string.OK, (dialog, which) -> onPositiveButtonClicked(dialog, which))
                .create();
    }

    private void onPositiveButtonClicked(DialogInterface dialog, int which) {
        // Send user to search form
        navigateToSearchForm();
    }

}
