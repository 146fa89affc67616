/*
 * Base class for the trips dialogs, wiring the OK and Cancel buttons to listener callbacks that
 * receive the dialog's tag. Listeners come from the host activity in onAttach when not already
 * set. onCreate runs after onAttach and replaces them with the target fragment when it implements
 * the matching interface. Subclasses build the dialog in onCreateDialog and attach OkClickHandler
 * or CancelClickHandler to its buttons. Both handlers notify their listener and then queue
 * dismissal on the host, which must be a PendingActionActivity.
 */
package com.pelratra.android.trips.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pelratra.android.common.view.PendingActionActivity;

public abstract class TripsBaseDialogFragment extends DialogFragment {

	protected static final String ARG_TITLE = "title";
	protected static final String ARG_MESSAGE = "message";
	protected static final String ARG_ACTION = "action";

	protected String title;
	protected String message;
	protected String action;
	protected OkClickListener okClickListener;
	protected CancelClickListener cancelClickListener;

	private void setOKListener(OkClickListener listener) {
		okClickListener = listener;
	}

	private void setCancelListener(CancelClickListener listener) {
		cancelClickListener = listener;
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// Only an empty slot is filled, so a listener already present when attach runs is kept.
		if (okClickListener == null) {
			if (getActivity() instanceof OkClickListener) {
				setOKListener((OkClickListener) getActivity());
			} else {
				okClickListener = null;
			}
		}
		if (cancelClickListener == null) {
			if (getActivity() instanceof CancelClickListener) {
				setCancelListener((CancelClickListener) getActivity());
			} else {
				cancelClickListener = null;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When no target is set, instanceof is false, so the listeners taken from the activity
		// stay in place.
		Fragment targetFragment = getTargetFragment();
		if (targetFragment instanceof OkClickListener) {
			okClickListener = (OkClickListener) targetFragment;
		}
		if (targetFragment instanceof CancelClickListener) {
			cancelClickListener = (CancelClickListener) targetFragment;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Only the OK listener is cleared here; cancelClickListener keeps its reference after
		// detach.
		okClickListener = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The fields are saved under the same keys that the arguments use.
		outState.putString(ARG_TITLE, title);
		outState.putString(ARG_MESSAGE, message);
		outState.putString(ARG_ACTION, action);

		super.onSaveInstanceState(outState);
	}

	@Override
	public abstract Dialog onCreateDialog(Bundle savedInstanceState);

	public class OkClickHandler implements DialogInterface.OnClickListener {
		private final String dialogTag;

		public OkClickHandler(final String tag) {
			this.dialogTag = tag;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The listener may be null when neither the activity nor the target fragment
			// implements it, but dismissal is queued either way.
			if (okClickListener != null) {
				okClickListener.onDialogOK(dialogTag);
			}
			((PendingActionActivity) getActivity()).addPendingAction(TripsBaseDialogFragment.this::dismiss);
		}
	}

	public class CancelClickHandler implements DialogInterface.OnClickListener {
		private final String dialogTag;

		public CancelClickHandler(final String tag) {
			this.dialogTag = tag;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (cancelClickListener != null) {
				cancelClickListener.onDialogCancel(dialogTag);
			}
			((PendingActionActivity) getActivity()).addPendingAction(TripsBaseDialogFragment.this::dismiss);
		}
	}

	public interface CancelClickListener {
		void onDialogCancel(String tag);
	}

	public interface OkClickListener {
		void onDialogOK(String tag);
	}

}
