/*
 * Sends a new email address and the current password to the account API, then hands the result to
 * the host activity. submitEmailChange runs the request on the IO scheduler and delivers the
 * outcome on the main thread to EmailUpdateObserver. The observer calls one of three activity
 * handlers: updated, rejected or network error. The activity reference is set in onAttach and
 * cleared in onDetach, so a result that arrives while detached reaches no handler.
 */
package com.pelratra.android.preferences.email;

import android.content.Context;
import android.os.Bundle;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.api.ReactiveApiMethod;
import com.pelratra.android.core.network.service.NetworkServiceFactory;
import com.pelratra.android.core.util.CrashReporter;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import org.koin.java.KoinJavaComponent;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ChangeEmailAddressNetworkFragment extends BaseFragment {

    private final app.rx.SchedulersProvider schedulersProvider = KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);
    /**
     * Null whenever the fragment is detached, which is why each callback checks it.
     */
    private ChangeEmailAddressActivity activity;

    private interface EmailUpdateService {
        @ReactiveApiMethod
        @FormUrlEncoded
        @POST("/a/api/account/preferences/V1/login/update")
        Single<Boolean> updateEmailAddress(@Field("newEmail") String newEmailAddress, @Field("currentPassword") String currentPassword);
    }

    private class EmailUpdateObserver implements SingleObserver<Boolean> {

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onSuccess(Boolean success) {
            // A null result is treated the same as false, so it counts as a rejection rather than
            // an error.
            if (success != null && success) {
                if (activity != null) {
                    activity.handleEmailUpdated();
                }
            } else {
                if (activity != null) {
                    activity.handleUpdateRejected();
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            // The failure is recorded with the crash reporter even when no activity is attached to
            // hear about it.
            CrashReporter.crashlytics(t);
            if (activity != null) {
                activity.handleNetworkError();
            }
        }

    }

    void submitEmailChange(String newEmail, String currentPassword) {
        NetworkServiceFactory.newService(EmailUpdateService.class)
                .updateEmailAddress(newEmail, currentPassword)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new EmailUpdateObserver());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ChangeEmailAddressActivity, or this cast throws ClassCastException.
        this.activity = (ChangeEmailAddressActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance survives configuration changes, so a request still in flight can
        // report to the recreated activity once it attaches.
        setRetainInstance(true);
    }

}
