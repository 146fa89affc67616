/*
 * Headless fragment that sends the password update request and delivers the result to
 * ChangePasswordActivity. Because it is retained across configuration changes, a request keeps
 * running while the activity is recreated. The activity reference is set in onAttach and cleared
 * in onDetach, and the observer checks it before each callback, so a result that arrives while
 * detached changes no UI.
 */
package com.pelratra.android.preferences.password;

import android.content.Context;
import android.os.Bundle;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.session.AuthRequired;
import com.pelratra.android.core.util.CrashReporter;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ChangePasswordNetworkFragment extends BaseFragment {

    private ChangePasswordActivity activity;

    private final app.rx.SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<app.rx.SchedulersProvider>get(app.rx.SchedulersProvider.class);

    /**
     * Carries the new password so that a confirmed change can relogin with it.
     */
    private class UpdatePasswordObserver implements SingleObserver<Boolean> {

        /*nullable*/ private final String password;

        private UpdatePasswordObserver(/*nullable*/ String password) {
            this.password = password;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onSuccess(Boolean passwordChanged) {
            // A null or false body counts as a rejected change.
            if (passwordChanged != null && passwordChanged) {
                if (activity != null) {
                    activity.relogin(password);
                }

            } else {
                if (activity != null) {
                    activity.showPasswordChangeError();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // Any failure, whether network or parsing, is reported and shown as an unexpected
            // error rather than a password error.
            CrashReporter.crashlytics(e);
            if (activity != null) {
                activity.showUnexpectedError();
            }
        }
    }

    void requestPasswordUpdate(String oldPassword, String newPassword, String confirmPassword) {
        // Runs the request on the io scheduler and delivers the result on main, because the
        // callbacks touch the activity's views.
        ServiceFactory.newService(PasswordService.class)
                .updatePassword(oldPassword, newPassword, confirmPassword)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new UpdatePasswordObserver(newPassword));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if hosted by any other activity.
        activity = (ChangePasswordActivity) context;
    }

    @Override
    public void onCreate(/*nullable*/ Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Posts the three values as form fields and reads the response body as a Boolean.
     */
    private interface PasswordService {
        @AuthRequired
        @FormUrlEncoded
        @POST("/a/api/account/preferences/V1/password/update")
        Single<Boolean> updatePassword(@Field("currentPassword") String oldPassword, @Field("newPassword1") String newPassword, @Field("newPassword2") String confirmPassword);
    }
}
