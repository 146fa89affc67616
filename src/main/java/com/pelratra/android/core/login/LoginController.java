/*
 * Contract for the component that owns the signed-in user. Callers start logins, links and logouts
 * here and learn the outcome through LoginState values and the PendingAction or ImageErrorAction
 * callbacks they pass in. Apart from the two user queries, only sendForgotPasswordInstructions
 * returns anything, and it returns a Completable.
 */
package com.pelratra.android.core.login;

import com.pelratra.android.core.account.User;
import com.pelratra.android.core.account.live.token.TokenLogin;
import com.pelratra.android.core.functions.ImageErrorAction;
import com.pelratra.android.core.functions.PendingAction;

import io.reactivex.rxjava3.core.Completable;

/**
 * Signs the user in and out through the supported login methods and holds the current user.
 * Results are published as {@link LoginState} values.
 */
public interface LoginController {

    User getCurrentUser();

    boolean isUserSignedIn();

    /**
     * The argument order here is formToken, uid, email, which differs from linkGoogleAccount's
     * formToken, email, uid.
     */
    void linkFacebookAccount(String formToken, String uid, String email, String userId, String token, PendingAction onSuccessAction);

    void linkGoogleAccount(String formToken, String email, String uid, String accessToken, PendingAction onSuccessAction);

    void loginAborted();

    void loginFromBrandToken(TokenLogin tokenLogin, PendingAction onSuccess, PendingAction onFinally, PendingAction onError);

    void loginFromMagicLink(String magicKey, BaseResponse loginInfo);

    void loginFromStorage();

    /**
     * resolveDuplicate is a boolean here, while the service sends it as an integer flag.
     */
    void loginUsingBooking(String formToken, boolean resolveDuplicate, PendingAction onSuccessAction, ImageErrorAction<Throwable> onError);

    void loginUsingFacebook(String email, String formToken, String uid, boolean resolveDuplicate, PendingAction onSuccessAction, ImageErrorAction<Throwable> onError);

    void loginUsingGoogle(String email, String token, boolean resolveDuplicate, PendingAction onSuccessAction, ImageErrorAction<Throwable> onError);

    void loginUsingKayak(String email, String password, PendingAction onSuccess);

    void loginUsingNaver(String formToken, boolean resolveDuplicate, PendingAction onSuccessAction, ImageErrorAction<Throwable> onError);

    void logout(boolean showNotification);

    void logoutNotificationPerformed();

    void manualInternalLogin(String userId, String uid);

    void onServerChange();

    void reloginAfterPasswordChange(String email, String password, PendingAction onSuccessAction);

    Completable sendForgotPasswordInstructions(String email);

    void signupOnKayak(String email, String password, boolean joinKayakRewards, PendingAction onSuccess);
}
