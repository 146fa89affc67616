package com.pelratra.android.preferences.email;

import android.content.Context;
import android.os.Bundle;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.session.AuthRequired;
import com.pelratra.android.core.util.CrashReporter;

import app.rx.SchedulersProvider;

import j.b.m.b.b0;
import j.b.m.b.d0;

import org.koin.java.KoinJavaComponent;

import o.a0.e_2;
import o.a0.o_2;

/**
 * Fragment without a view that sends the email-change request and reports the outcome to its host
 * activity.
 */
public class ChangeEmailNetworkFragment extends BaseFragment {

    public static final String TAG = "ChangeEmailAddressNetworkFragment.TAG";

    private ChangeEmailAddressActivity activity;
    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

    void requestEmailChange(String email, String password) {

        b0<Boolean> updateEmailCall = ServiceFactory.newService(EmailChangeService.class)
                .updateEmailAddress(email, password);
        updateEmailCall
                .U(schedulersProvider.io())
                .I(schedulersProvider.main())
                .a(new EmailChangeObserver());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ChangeEmailAddressActivity, or this cast throws.
        activity = (ChangeEmailAddressActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained so an in-flight request keeps its observer across recreation.
        // The new activity is rebound in onAttach.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a result that arrives while detached does not reach a destroyed activity.
        // Such results are dropped with no dialog.
        activity = null;
    }

    private class EmailChangeObserver implements d0<Boolean> {
        @Override
        public void onSubscribe(j.b.m.c.c d) {
        }

        /**
         * Called once the single is ready.
         *
         * @param success: returns true if request is accepted
         */
        @Override
        public void onSuccess(Boolean success) {
            // Both null and false count as a rejected change.
            if (success != null && success) {
                if (activity != null) {
                    activity.showEmailChangeSuccessDialog();
                }
            } else {
                if (activity != null) {
                    activity.showEmailChangeErrorDialog();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // The error is reported even when no activity is attached to show the dialog.
            CrashReporter.crashlytics(e);
            if (activity != null) {
                activity.showUnexpectedErrorDialog2();
            }
        }
    }

    private interface EmailChangeService {

        @e_2
        @AuthRequired
        @o_2("/a/api/account/preferences/V1/login/update")
        b0<Boolean> updateEmailAddress(@o.a0.c("newEmail") String email, @o.a0.c("currentPassword") String currentPassword);
    }
}
