/*
 * Implements the feedback form: required comments, an optional email and, where settings require
 * it, a consent checkbox. Tapping send validates the input and opens a non-cancellable
 * `ProgressDialogFragment`. That fragment itself sends the request from its `onCreate`, attaching
 * any tracked flights as JSON. On completion it shows a `SubmittedDialogFragment`, and dismissing
 * that dialog finishes the activity or closes a parent dialog. Form values travel from the form to
 * the progress dialog through fragment arguments.
 */
package com.pelratra.android.setting.feedback;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.pelratra.android.KAYAK;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.ContextUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.database.room.flighttracker.FlightTrackerRepository;

import io.reactivex.rxjava3.core.MaybeObserver;

import java.util.ArrayList;

import retrofit2.converter.scalars.ScalarsConverterFactory;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener {
    public static final String KEY_COMMENTS = "com.pelratra.android.setting.feedback.KEY_COMMENTS";
    public static final String KEY_EMAIL = "com.pelratra.android.setting.feedback.KEY_EMAIL";
    public static final String KEY_SHARE_CONSENT = "com.pelratra.android.setting.feedback.KEY_SHARE_CONSENT";
    /**
     * Decides whether the consent checkbox is shown and whether its state is sent.
     */
    private ApplicationSettings applicationSettings = org.koin.java.KoinJavaComponent.get(ApplicationSettings.class);
    private EditText comments;
    private EditText emailAddress;
    private Button sendFeedback;
    private CheckBox shareConsentCheckbox;

    /**
     * Retained across configuration changes. Its `onCreate`, which starts the request, runs only
     * once, so the request is not repeated on rotation.
     */
    public static class ProgressDialogFragment extends DialogFragment {
        private static final String TAG = "com.pelratra.android.setting.feedback.ProgressDialogFragment.TAG";
        private final app.rx.SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.get(app.rx.SchedulersProvider.class);

        /**
         * Observes the submit `Maybe`. `onSubscribe` keeps no `Disposable`.
         */
        private class SubmitObserver implements MaybeObserver<String> {
            private ProgressDialogFragment progressDialog;

            SubmitObserver(ProgressDialogFragment progressDialog) {
                this.progressDialog = progressDialog;
            }

            private void dismissProgress() {
                this.progressDialog.dismiss();
            }

            private void showSubmittedDialog() {
                this.progressDialog.dismiss();
                // Uses the same fragment manager in which the progress dialog was shown.
                new SubmittedDialogFragment().show(ProgressDialogFragment.this.getFragmentManager());
            }

            @Override
            public void onComplete() {
                NavigationDrawerActivity navigationDrawerActivity = (NavigationDrawerActivity) ProgressDialogFragment.this.getActivity();
                if (navigationDrawerActivity == null || navigationDrawerActivity.isFinishing()) {
                    return;
                }
                navigationDrawerActivity.addPendingAction(() -> showSubmittedDialog());
            }

            @Override
            public void onError(Throwable e) {
                NavigationDrawerActivity navigationDrawerActivity = (NavigationDrawerActivity) ProgressDialogFragment.this.getActivity();
                if (navigationDrawerActivity != null) {
                    navigationDrawerActivity.addPendingAction(() -> dismissProgress());
                }
                CrashReporter.crashlytics(e);
                FeedbackFragment.showAlert(KAYAK.getApp(), KAYAK.getApp().getString(R.string.NO_INTERNET_CONNECTIVITY));
            }

            @Override
            public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
            }

            @Override
            public void onSuccess(String response) {
                if (!StringUtils.isEmpty(response)) {
                    CrashReporter.crashlyticsLogExtra("FeedbackFragment", response);
                    CrashReporter.crashlytics(new RuntimeException("Failed to send feedback. The response was not empty. Please look at the EXTRAS to see the response"));
                }
                onComplete();
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Prevents dismissal by Back or by an outside touch while the request runs.
            setRetainInstance(true);
            setCancelable(false);
            Bundle arguments = getArguments();
            String email = arguments.getString(FeedbackFragment.KEY_EMAIL);
            String comments = arguments.getString(FeedbackFragment.KEY_COMMENTS);
            // Read with `getSerializable` so that a null consent stays null; `getBoolean` would
            // turn it into false.
            Boolean shareConsent = (Boolean) arguments.getSerializable(FeedbackFragment.KEY_SHARE_CONSENT);
            // The scalars converter delivers the response body as a plain `String`.
            FeedbackService feedbackService = ServiceFactory.newService(FeedbackService.class, ScalarsConverterFactory.create());
            SubmitObserver submitObserver = new SubmitObserver(this);
            // `collectInto` with `ArrayList::addAll` merges every list the repository emits into
            // one list before it is serialized. Work runs on the io scheduler, and the observer is
            // called on main.
            FlightTrackerRepository flightTrackerRepository = new FlightTrackerRepository(getContext());
            // The tracked flights go along as JSON, or not at all when there are none.
            flightTrackerRepository.getAllTrackedFlights().collectInto(new ArrayList<>(), ArrayList::addAll)
                    .map(list -> list.isEmpty() ? "" : new Gson().toJson(list))
                    .flatMapMaybe(trackedFlights -> feedbackService.feedback(true, -1, email, trackedFlights.isEmpty() ? null : trackedFlights, comments, shareConsent))
                    .subscribeOn(this.schedulersProvider.io()).observeOn(this.schedulersProvider.main()).subscribe(submitObserver);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle(R.string.MESSAGE_PLEASE_WAIT_ELLIPSED);
            progressDialog.setMessage(getString(R.string.FEEDBACK_SCREEN_MESSAGE_REQUEST_IN_PROGRESS));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            return progressDialog;
        }

        @Override
        public void onDestroyView() {
            // A retained dialog's teardown would otherwise trigger the fragment's dismiss listener
            // and remove the fragment during a configuration change.
            if (getDialog() != null && getRetainInstance()) {
                getDialog().setOnDismissListener(null);
            }
            super.onDestroyView();
        }

        public void show(FragmentManager fragManager) {
            super.show(fragManager, TAG);
        }
    }

    public static class SubmittedDialogFragment extends DialogFragment {
        private static final String TAG = "com.pelratra.android.setting.feedback.SubmittedDialogFragment.TAG";

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.FEEDBACK_SCREEN_MESSAGE_SUBMITTED);
            builder.setPositiveButton(R.string.CONFIRMATION_DIALOG_BUTTON, null);
            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            NavigationDrawerActivity navigationDrawerActivity = (NavigationDrawerActivity) getActivity();
            if (navigationDrawerActivity != null && !navigationDrawerActivity.isFinishing()) {
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof DialogFragment) {
                    ((DialogFragment) parentFragment).dismiss();
                } else {
                    navigationDrawerActivity.finish();
                }
            }
            super.onDismiss(dialog);
        }

        public void show(FragmentManager fragManager) {
            super.show(fragManager, TAG);
        }
    }

    /**
     * Returns the trimmed text, or "" when `hasText` rejects it, so `onClick` can test with
     * `isEmpty`.
     */
    private String getSanitizedCommentsText() {
        String text = this.comments.getText().toString();
        return StringUtils.hasText(text) ? text.trim() : "";
    }

    private String getSanitizedEmailAddressText() {
        String text = this.emailAddress.getText().toString();
        return StringUtils.hasText(text) ? text.trim() : "";
    }

    private Boolean getShareConsent() {
        // Null when consent is not required, so the consent part is sent as null.
        return this.applicationSettings.isDataCollectionPermissionRequired() ? Boolean.valueOf(this.shareConsentCheckbox.isChecked()) : null;
    }

    /**
     * An empty email is not bogus because the email is optional. "abc" is bogus because it has no
     * @ and fails `Patterns.EMAIL_ADDRESS`.
     */
    private static boolean isBogusEmail(String email) {
        return StringUtils.hasText(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void showAlert(Context cntx, String message) {
        Toast.makeText(cntx, message, Toast.LENGTH_SHORT).show();
    }

    private boolean onCommentsEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_ACTION_SEND submits as if the button were tapped. Returning true consumes every
        // action, so other actions do nothing.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            this.sendFeedback.performClick();
        }
        return true;
    }

    /**
     * Values go through arguments so they are still available if the progress dialog is recreated.
     */
    private void showProgressDialog(String email, String comments, Boolean shareConsent) {
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_EMAIL, email);
        bundle.putString(KEY_COMMENTS, comments);
        bundle.putSerializable(KEY_SHARE_CONSENT, shareConsent);
        progressDialogFragment.setArguments(bundle);
        progressDialogFragment.show(getFragmentManager());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The prefill is applied only on first creation, so restored edits are kept. The email
        // below, however, is rewritten on every call when the user email has text.
        if (savedInstanceState == null) {
            String prefill = ContextUtils.castContextTo(getActivity(), FeedbackActivity.class).getPrefill();
            if (prefill != null) {
                this.comments.setText(prefill);
                // Puts the cursor after the prefilled text.
                this.comments.setSelection(prefill.length());
            }
        }
        String userEmail = getUserEmail();
        if (StringUtils.hasText(userEmail)) {
            this.emailAddress.setText(userEmail);
        }
    }

    @Override
    public void onClick(View v) {
        // Empty comments are checked first, then the email format. Only input that passes both
        // opens the dialog, through `doIfOnline`.
        String sanitizedCommentsText = getSanitizedCommentsText();
        String sanitizedEmailAddressText = getSanitizedEmailAddressText();
        Boolean shareConsent = getShareConsent();
        if (sanitizedCommentsText.isEmpty()) {
            showAlert(getActivity(), getString(R.string.FEEDBACK_SCREEN_ENTER_COMMENTS));
        } else if (!isBogusEmail(sanitizedEmailAddressText)) {
            doIfOnline(() -> showProgressDialog(sanitizedEmailAddressText, sanitizedCommentsText, shareConsent));
        } else {
            showAlert(getActivity(), getString(R.string.LOGIN_SCREEN_MESSAGE_VALIED_EMAIL));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.feedback_fragment, container, false);
        this.mRootView = root;
        this.emailAddress = (EditText) findViewById(R.id.emailtext);
        this.sendFeedback = (Button) findViewById(R.id.btnSubmit);
        this.shareConsentCheckbox = (CheckBox) findViewById(R.id.shareConsentCheckbox);
        this.sendFeedback.setOnClickListener(this);
        // The checkbox appears only in the case where `getShareConsent` reads it.
        if (this.applicationSettings.isDataCollectionPermissionRequired()) {
            // The checkbox appears only when getShareConsent will read it.
            this.shareConsentCheckbox.setVisibility(View.VISIBLE);
        }
        EditText editText = (EditText) findViewById(R.id.commentstext);
        this.comments = editText;
        editText.setOnEditorActionListener((textView, actionId, keyEvent) -> onCommentsEditorAction(textView, actionId, keyEvent));
        return this.mRootView;
    }
}
