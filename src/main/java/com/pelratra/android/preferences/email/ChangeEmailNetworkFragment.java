/*
 * Headless retained fragment that sends the email-change request and routes its outcome to the
 * hosting ChangeEmailAddressActivity. requestEmailChange posts the new email and current password
 * as form fields, running the call on the IO scheduler and delivering the result on the main
 * scheduler. The activity reference is set in onAttach and cleared in onDetach; since the instance
 * survives recreation, a result that arrives between those calls is dropped instead of reaching a
 * destroyed activity.
 */
package com.pelratra.android.preferences.email;

import android.content.Context;
import android.os.Bundle;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.session.AuthRequired;
import com.pelratra.android.core.util.CrashReporter;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

import org.koin.java.KoinJavaComponent;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ChangeEmailNetworkFragment extends BaseFragment {

    public static final String TAG = "ChangeEmailAddressNetworkFragment.TAG";

    private ChangeEmailAddressActivity activity;
    /**
     * Schedulers come from Koin so the IO and main threads used by the request can be swapped.
     */
    private final SchedulersProvider schedulersProvider = KoinJavaComponent.get(SchedulersProvider.class);

    void requestEmailChange(String email, String password) {

        Single<Boolean> updateEmailCall = ServiceFactory.newService(EmailChangeService.class)
                .updateEmailAddress(email, password);
        updateEmailCall
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new EmailChangeObserver());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ChangeEmailAddressActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (ChangeEmailAddressActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance lets an in-flight request outlive configuration changes; onAttach
        // then points it at the new activity.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    private class EmailChangeObserver implements SingleObserver<Boolean> {
        @Override
        public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
        }

        /**
         * Called once the single is ready.
         *
         * @param success: returns true if request is accepted
         */
        @Override
        public void onSuccess(Boolean success) {
            // A null body counts as failure, the same as false, and so shows the email-change
            // error dialog.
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
            // Transport and parsing failures are sent to crash reporting before the generic
            // unexpected-error dialog is shown.
            CrashReporter.crashlytics(e);
            if (activity != null) {
                activity.showUnexpectedErrorDialog2();
            }
        }
    }

    private interface EmailChangeService {

        @FormUrlEncoded
        @AuthRequired
        @POST("/a/api/account/preferences/V1/login/update")
        Single<Boolean> updateEmailAddress(@retrofit2.http.Field("newEmail") String email, @retrofit2.http.Field("currentPassword") String currentPassword);
    }
}
