/*
 * Shows a non-cancelable dialog for search-start errors. showWith takes either a poll response or
 * an ErrorSummary. It copies any error messages and a return-to-form flag into the arguments
 * bundle, and onCreateDialog reads them back from there. The button either finishes the activity
 * or goes to the search form, depending on that flag. The isSearchStartError methods let callers
 * test either source before showing it.
 */
package com.pelratra.android.streamingsearch.results.list;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.streamingsearch.model.ErrorSummary;
import com.pelratra.android.streamingsearch.model.StreamingPollResponse;
import com.pelratra.android.streamingsearch.params.FrontDoorActivityHelper;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog that is shown if we receive a search start error response and the user should
 * be notified that their search cannot be completed.
 */
public class SearchStartErrorDialog extends DialogFragment {

    private static final String TAG = "SearchStartErrorDialog.TAG";
    private static final String KEY_ERROR_MESSAGES = "SearchStartErrorDialog.KEY_ERROR_MESSAGES";
    private static final String KEY_RETURN_TO_SEARCH_FORM = "SearchStartErrorDialog.KEY_RETURN_TO_SEARCH_FORM";

    /**
     * Restored from the arguments in onCreateDialog, so the choice survives recreation of the
     * dialog.
     */
    private boolean shouldReturnToSearchForm;

    public static SearchStartErrorDialog findWith(FragmentManager fragmentManager) {
        return (SearchStartErrorDialog) fragmentManager.findFragmentByTag(TAG);
    }

    public static boolean isSearchStartError(StreamingPollResponse streamingPollResponse) {
        // Returns false when the response or its error details are null, instead of throwing.
        return streamingPollResponse != null && streamingPollResponse.getErrorDetails() != null && streamingPollResponse.getErrorDetails().isSearchStartError();
    }

    private void onPositiveButtonClicked() {
        // When false, the dialog just closes the activity, with no navigation.
        if (!shouldReturnToSearchForm) {
            getActivity().finish();
        } else {
            if (getActivity() instanceof SearchFormNavigator) {
                ((SearchFormNavigator) getActivity()).goToSearchForm();
            } else {
                FrontDoorActivityHelper.INSTANCE.goToSearchForm(getActivity(), null);
            }
        }
    }

    private void setReturnToSearchForm(boolean returnToSearchForm) {
        shouldReturnToSearchForm = returnToSearchForm;
        // Requires setArguments to have been called first; with no bundle, getArguments returns
        // null and this throws. Both showWith variants set arguments before calling it.
        getArguments().putBoolean(KEY_RETURN_TO_SEARCH_FORM, returnToSearchForm);
    }

    public static void showWith(FragmentManager fragmentManager, StreamingPollResponse streamingPollResponse) {
        // Defaults to returning to the search form.
        showWith(fragmentManager, streamingPollResponse, true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title, message;

        ArrayList<String> errorMessages = getArguments().getStringArrayList(KEY_ERROR_MESSAGES);
        // Falls back to false if the key is missing, but both showWith variants always write it.
        shouldReturnToSearchForm = getArguments().getBoolean(KEY_RETURN_TO_SEARCH_FORM, false);
        // With messages, a title is shown and the messages are joined one per line. Without them,
        // there is no title and the title text is used as the message.
        if (errorMessages != null) {
            title = getString(R.string.SEARCH_START_ERROR_DIALOG_TITLE);
            message = StringUtils.join("\n", errorMessages);
        } else {
            title = null;
            message = getString(R.string.SEARCH_START_ERROR_DIALOG_TITLE);
        }

        FragmentActivity activity = getActivity();

        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.SEARCH_FAILED_GO_BACK, (dialog, which) -> onDialogButtonClicked(dialog, which))
                .create();
    }

    private void onDialogButtonClicked(DialogInterface dialog, int which) {
        onPositiveButtonClicked();
    }

    public static void showWith(FragmentManager fragmentManager, ErrorSummary errorSummary) {
        showWith(fragmentManager, errorSummary, true);
    }

    public static boolean isSearchStartError(ErrorSummary errorSummary) {
        // Returns false when the summary or its error details are null.
        return errorSummary != null && errorSummary.getErrorDetails() != null && errorSummary.getErrorDetails().isSearchStartError();
    }

    public static void showWith(FragmentManager fragmentManager, ErrorSummary errorSummary, boolean returnToSearchForm) {
        if (findWith(fragmentManager) == null) {
            Bundle args = new Bundle();

            // The summary and its message list must be non-null here; unlike the poll-response
            // variant, there is no null check.
            List<String> messages = errorSummary.getErrorMessages();
            if (!messages.isEmpty()) {
                // An empty list leaves the key absent, so onCreateDialog uses the title-only
                // layout. The copy gives Bundle the ArrayList type it requires.
                args.putStringArrayList(KEY_ERROR_MESSAGES, new ArrayList<>(messages));
            }

            SearchStartErrorDialog dialog = new SearchStartErrorDialog();
            dialog.setArguments(args);
            dialog.setCancelable(false);
            dialog.setReturnToSearchForm(returnToSearchForm);
            dialog.show(fragmentManager, TAG);
        }
    }

    public static void showWith(FragmentManager fragmentManager, StreamingPollResponse streamingPollResponse, boolean shouldReturnToSearchForm) {
        if (findWith(fragmentManager) == null) {
            Bundle args = new Bundle();

            // The response itself must be non-null, but a null or empty message list is tolerated
            // and leaves the key unset.
            List<String> errorMessages = streamingPollResponse.getErrorMessages();
            if (errorMessages != null && errorMessages.size() > 0) {
                args.putStringArrayList(KEY_ERROR_MESSAGES, new ArrayList<>(errorMessages));
            }

            SearchStartErrorDialog dialog = new SearchStartErrorDialog();
            dialog.setArguments(args);
            dialog.setCancelable(false);
            dialog.setReturnToSearchForm(shouldReturnToSearchForm);
            dialog.show(fragmentManager, TAG);
        }
    }

}
