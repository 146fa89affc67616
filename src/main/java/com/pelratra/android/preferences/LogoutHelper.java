/*
 * Asks the user to confirm sign-out. On confirm, it clears local account data, signs out of
 * Facebook and Google, runs the LoginController logout on the io scheduler, and reports the
 * sign-out to AuthTracker once that completes. Dependencies are fetched from Koin at each use
 * rather than held in fields. The Momondo flavor check picks both the dialog builder and whether
 * the question appears as title or message.
 */
package com.pelratra.android.preferences;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.facebook.login.LoginManager;
import com.pelratra.android.appbase.tracking.AuthTracker;
import com.pelratra.android.common.uicomponents.AlertDialogBuilder;
import com.pelratra.android.core.account.AccountDataStore;
import com.pelratra.android.core.login.LoginController;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.vestigo.service.VestigoActivityInfo;
import com.pelratra.android.core.vestigo.service.ActivityInfoExtractor;
import com.pelratra.android.FlavorChecker;
import com.pelratra.android.login.SocialLoginController;
import com.pelratra.android.swoodoo.R;

import io.reactivex.rxjava3.core.Completable;

import app.rx.SchedulersProvider;
import org.koin.java.KoinJavaComponent;

public class LogoutHelper {

    /**
     * Only static helpers, so no instances are created.
     */
    private LogoutHelper() {}

    public static void confirmLogout(FragmentActivity context) {
        // A null or finishing activity gets no dialog, so nothing is shown on an activity that is
        // closing.
        if (context != null && !context.isFinishing()) {
            final AlertDialog.Builder builder;
            // The Momondo flavor uses the app's AlertDialogBuilder subclass and shows the question
            // as a title. Other flavors use the plain builder and show it as a message.
            if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
                builder = new AlertDialogBuilder.Builder(context);
            } else {
                builder = new AlertDialog.Builder(context);
            }

            if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
                builder.setTitle(R.string.SIGN_OUT_DIALOG_LABEL_SIGN_OUT_QUESTION);
            } else {
                builder.setMessage(R.string.SIGN_OUT_DIALOG_LABEL_SIGN_OUT_QUESTION);
            }
            // Cancel has no listener and only closes the dialog; only the confirm button starts
            // the logout.
            builder.setNegativeButton(R.string.CANCEL, null)
                    .setPositiveButton(R.string.SIGN_OUT_DIALOG_LABEL_SIGN_OUT_CONFIRM,
                            (dialog, which) -> performLogout(context))
                    .show();
        }
    }

    private static void performLogout(FragmentActivity context) {
        // Local account data is cleared synchronously, before the remote logout is even scheduled.
        KoinJavaComponent.<AccountDataStore>get(AccountDataStore.class).clear();

        // LoginManager is touched only once the Facebook SDK has been initialised.
        if (com.facebook.FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }

        SocialLoginController.getGoogleSignInClient(context).signOut();

        SchedulersProvider schedulers = KoinJavaComponent.get(SchedulersProvider.class);
        // logout(false) runs on the io scheduler and the success callback on main. Errors go only
        // to rx3LogExceptions, so a failed logout records no sign-out event even though local data
        // is already cleared.
        Completable.fromAction(() -> KoinJavaComponent.<LoginController>get(LoginController.class).logout(false))
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(() -> {
                    final VestigoActivityInfo activityInfo = KoinJavaComponent.<ActivityInfoExtractor>get(ActivityInfoExtractor.class).extractActivityInfo(context);
                    KoinJavaComponent.<AuthTracker>get(AuthTracker.class).trackSignOutSucceeded(activityInfo);
                }, RxUtils.rx3LogExceptions());
    }

}
