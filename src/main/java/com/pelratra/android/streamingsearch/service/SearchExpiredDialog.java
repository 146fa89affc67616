/*
 * Shows a non-cancelable alert telling the user a search has expired, keeping at most one such
 * dialog on screen by looking it up under a fixed fragment tag. The two static entry points check
 * that the activity is not finishing, hand off to showWith, and then send a tracking event. The
 * refresh and ignore buttons cast the hosting activity to SearchExpiredListener and forward to it,
 * then report the choice to FlightResultsTracker.
 */
package com.pelratra.android.streamingsearch.service;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tracking.events.FlightResultsTracker;

public class SearchExpiredDialog extends DialogFragment {

	/**
	 * One tag is used both to add the fragment and to find it again, so the duplicate check in
	 * showWith depends on it.
	 */
	private static final String TAG = "SearchExpiredDialog.TAG";

	private static SearchExpiredDialog findWith(FragmentManager fm) {
		return (SearchExpiredDialog) fm.findFragmentByTag(TAG);
	}

	/**
	 * The tracking event is sent whenever the activity is not finishing, including when showWith
	 * finds a dialog already present and adds nothing.
	 */
	public static void show(AppCompatActivity context) {
		if (!context.isFinishing()) {
			showWith(context.getSupportFragmentManager());
			FlightResultsTracker.onExpirationDialogShown();
		}
	}

	public static void showIfExpired(StreamingSearchState state, AppCompatActivity context) {
		if (state.isExpired() && !context.isFinishing()) {
			showWith(context.getSupportFragmentManager());
			FlightResultsTracker.onExpirationDialogShown();
		}
	}

	/**
	 * Adding the fragment only when no fragment with TAG exists stops repeated expiry checks from
	 * stacking dialogs. setCancelable(false) means the user must press refresh or ignore to close
	 * it.
	 */
	public static void showWith(FragmentManager fm) {
		if (findWith(fm) == null) {
			SearchExpiredDialog dialog = new SearchExpiredDialog();
			dialog.setCancelable(false);
			dialog.show(fm, TAG);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.HOTEL_WHISKY_PRICES_EXPIRED_TITLE)
				.setMessage(R.string.HOTEL_WHISKY_PRICES_EXPIRED_BODY)
				.setPositiveButton(R.string.HOTEL_WHISKY_PRICES_EXPIRED_REFRESH, (dialog, which) -> onRefreshButtonClick(dialog, which))
				.setNegativeButton(R.string.HOTEL_WHISKY_PRICES_EXPIRED_IGNORE, (dialog, which) -> onIgnoreButtonClick(dialog, which))
				.create();
	}

	private void onRefreshButtonClick(DialogInterface dialog, int which) {
		onRefreshClick();
	}

	private void onIgnoreButtonClick(DialogInterface dialog, int which) {
		onIgnoreClick();
	}

	private void onIgnoreClick() {
		// getActivity() returns null once the fragment is detached, and then the listener call is
		// skipped. The cast throws if the host activity does not implement SearchExpiredListener.
		SearchExpiredListener listener = (SearchExpiredListener) getActivity();
		if (listener != null) {
			listener.postponeSearchExpiration();
		}
		FlightResultsTracker.onExpirationIgnore();
	}

	private void onRefreshClick() {
		SearchExpiredListener listener = (SearchExpiredListener) getActivity();
		if (listener != null) {
			// The search is restarted before its restart tracking call is made.
			listener.restartSearch();
			listener.trackRestartSearch();
		}
		FlightResultsTracker.onExpirationRefresh();
	}

}
