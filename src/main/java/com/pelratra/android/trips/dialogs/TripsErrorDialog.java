/*
 * Shows a non-cancelable error alert with a title, a message and a single OK button that reports
 * TAG to the OK listener. Either newInstance builds it with arguments, or the Builder fills in the
 * arguments and shows it through the activity's pending-action queue. The Builder skips the show
 * when a fragment with TAG is already present.
 */
package com.pelratra.android.trips.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.common.view.PendingActionActivity;
import com.pelratra.android.swoodoo.R;

/**
 * Generic error dialog. Responsible for deliver only one alert dialog for the given FragmentManager using tag.
 * Use the class {@link TripsErrorDialog.Builder} to launch this alert dialog.
 */
public class TripsErrorDialog extends TripsBaseDialogFragment {

	public static final String TAG = "TripsErrorDialogFragment";

	public static TripsErrorDialog newInstance(final String title, final String message) {
		final TripsErrorDialog dialog = new TripsErrorDialog();

		final Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		args.putString(ARG_MESSAGE, message);
		dialog.setArguments(args);
		dialog.setShowsDialog(true);
		// With cancel turned off, the back button and taps outside the dialog cannot close it, so
		// only the OK button does.
		dialog.setCancelable(false);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// The text is read from the arguments each time the dialog is created, so it is restored
		// when the fragment is recreated.
		title = getArguments().getString(ARG_TITLE);
		message = getArguments().getString(ARG_MESSAGE);

		return builder
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(R.string.OK, new OkClickHandler(TAG))
				.create();
	}

	public static class Builder {

		private final PendingActionActivity activity;
		private final TripsErrorDialog dialog;
		/**
		 * Title and message stay empty strings when setTitle or setMessage is never called.
		 */
		private String title = "";
		private String message = "";

		public Builder(final PendingActionActivity activity) {
			this.activity = activity;
			// The dialog is created up front, but its arguments are attached only in
			// showWithPendingAction.
			this.dialog = new TripsErrorDialog();
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public void showWithPendingAction() {
			final FragmentManager fragmentManager = activity.getSupportFragmentManager();
			if (fragmentManager.findFragmentByTag(TAG) == null) {
				final Bundle args = new Bundle();
				args.putString(ARG_TITLE, title);
				args.putString(ARG_MESSAGE, message);
				dialog.setArguments(args);
				activity.addPendingAction(() -> {
					// The tag is checked again when the queued action runs, because another error
					// dialog may have been added between queuing and running.
					if (fragmentManager.findFragmentByTag(TAG) == null) {
						dialog.showNow(fragmentManager, TAG);
					}
				});
			}
		}
	}
}
