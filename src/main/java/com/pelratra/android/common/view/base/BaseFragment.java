/*
 * Base for the app's fragments: it resolves shared services from Koin when each instance is built,
 * turns on the options menu, and routes feature updates to an overridable hook. Rx subscriptions
 * handed over through addSubscription live in one CompositeDisposable that is cleared in
 * onDestroy. Several helpers go through the host activity, casting it to NavigationDrawerActivity,
 * and some of them do nothing or return false when the fragment is detached. The connectivity
 * helpers all funnel into NetworkUtils.performActionBasedOnConnectivity with this fragment as the
 * first argument.
 */
package com.pelratra.android.common.view.base;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.DimenRes;
import androidx.annotation.IdRes;
import androidx.annotation.IntegerRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pelratra.android.FlavorChecker;
import com.pelratra.android.appbase.ui.component.ActivityTaskHost;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.account.FeaturesUpdateLiveData;
import com.pelratra.android.core.account.User;
import com.pelratra.android.core.login.LoginController;
import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.location.LocationProvider;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.util.LocalizedStrings;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.dialogs.UnexpectedErrorDialog;
import com.pelratra.android.tracking.analytics2.TrackingManager;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Objects;

public abstract class BaseFragment extends Fragment implements ActivityTaskHost {

    protected View mRootView = null;
    /**
     * Collects subscriptions from addSubscription; clear() in onDestroy disposes them all while
     * keeping the container usable.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * These fields are looked up from Koin during instance construction, before onCreate, so Koin
     * must already be started when a fragment is instantiated.
     */
    protected ApplicationSettings applicationSettings = org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class);
    protected LoginController loginController = org.koin.java.KoinJavaComponent.<LoginController>get(LoginController.class);
    protected LocationProvider locationController = org.koin.java.KoinJavaComponent.<LocationProvider>get(LocationProvider.class);
    protected FeaturesUpdateLiveData featuresUpdateLiveData = org.koin.java.KoinJavaComponent.<FeaturesUpdateLiveData>get(FeaturesUpdateLiveData.class);
    protected TrackingManager trackingManager = org.koin.java.KoinJavaComponent.<TrackingManager>get(TrackingManager.class);
    protected FlavorChecker buildConfigHelper = org.koin.java.KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class);
    protected LocalizedStrings i18NUtils = org.koin.java.KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class);

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Observing with the fragment as lifecycle owner ties delivery to its lifecycle, and
        // LiveData drops the observer once the fragment is destroyed.
        featuresUpdateLiveData.observe(this, this::onFeaturesUpdated);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        // Clearing before super.onDestroy disposes every subscription added through
        // addSubscription, so none outlive the fragment.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * The Boolean payload is ignored; every update just triggers the onFeaturesChanged hook.
     */
    private void onFeaturesUpdated(Boolean unused) {
        onFeaturesChanged();
    }

    /**
     * Empty by default; subclasses override it to react to feature updates.
     */
    protected void onFeaturesChanged() {
    }

    public <T extends View> T findViewById(@IdRes int id) {
        View rootView = getRootView();
        // Throws NullPointerException with this message when neither mRootView nor getView()
        // provides a view, for example before onCreateView or after the view is destroyed.
        Objects.requireNonNull(rootView, "no view provided by this fragment");
        return rootView.findViewById(id);
    }

    protected int getDimensionPixels(@DimenRes int id) {
        return getResources().getDimensionPixelSize(id);
    }

    protected int getIntResource(@IntegerRes int id) {
        return getResources().getInteger(id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button finishes the whole host activity instead of only leaving
            // this fragment.
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void addPendingAction(PendingAction onResumeAction) {
        // The host must be a NavigationDrawerActivity, or the cast throws ClassCastException; a
        // detached fragment silently drops the action.
        NavigationDrawerActivity activity = (NavigationDrawerActivity) getActivity();
        if (activity != null) {
            activity.addPendingAction(onResumeAction);
        }
    }

    protected void showUnexpectedErrorDialog(boolean finishActivity) {
        // Requires an attached NavigationDrawerActivity host, because the activity is passed
        // straight to the builder.
        new UnexpectedErrorDialog.Builder((NavigationDrawerActivity) getActivity())
                .setFinishActivityOnClose(finishActivity)
                .showWithPendingAction();
    }

    protected boolean isGoogleMapsReady() {
        NavigationDrawerActivity activity = (NavigationDrawerActivity) getActivity();
        // Returns false when detached, so callers cannot tell a detached fragment apart from maps
        // that are not ready.
        return activity != null && activity.isGoogleMapsReady();
    }

    protected boolean isGoogleMapsRecoverable() {
        NavigationDrawerActivity activity = (NavigationDrawerActivity) getActivity();
        return activity != null && activity.isGoogleMapsRecoverable();
    }

    protected final boolean isUserLoggedIn() {
        User user = loginController.getCurrentUser();
        // A current user is not enough; that user must also report isSignedIn.
        return user != null && user.isSignedIn();
    }

    protected final String getUserEmail() {
        User user = loginController.getCurrentUser();
        // Returns an empty string when there is no current user; otherwise the email goes through
        // emptyIfNull.
        return user == null ? "" : StringUtils.emptyIfNull(user.getEmail());
    }

    /**
     * @return A View whose sub-views are accessible by id through {@link BaseFragment#findViewById(int)}
     */
    public View getRootView() {
        // mRootView, when a subclass sets it, takes priority over the framework's getView().
        return (mRootView == null) ? getView() : mRootView;
    }

    @Deprecated
    public Context getApplicationContext() {
        // Returns null while the fragment is not attached to an activity.
        return (getActivity() != null) ? getActivity().getApplicationContext() : null;
    }

    protected ActionBar getSupportActionBar() {
        // Assumes an AppCompatActivity host; the action bar returned may be null if the activity
        // has none.
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    /**
     * Performs an action only if the device is online; otherwise shows the no-internet dialog.
     *
     * @param actionWhenOnline the action to execute if the device is online
     */
    protected void doIfOnline(PendingAction actionWhenOnline) {
        // The method reference becomes the offline action, and the two-argument overload passes
        // null for the not-logged-in action.
        performActionBasedOnConnectivity(actionWhenOnline, this::showNoInternetDialog);
    }

    /**
     * Performs an action only if the device is online; otherwise does nothing.
     *
     * @param actionWhenOnline the action to execute if the device is online
     */
    protected void doIfOnlineOrIgnore(PendingAction actionWhenOnline) {
        // The null offline and not-logged-in actions are passed on to NetworkUtils as they are.
        performActionBasedOnConnectivity(actionWhenOnline, null, null);
    }

    protected void performActionBasedOnConnectivity(PendingAction onlineAction, PendingAction offlineAction, PendingAction notLoggedInAction) {
        NetworkUtils.performActionBasedOnConnectivity(this, onlineAction, offlineAction, notLoggedInAction);
    }

    protected void performActionBasedOnConnectivity(PendingAction onlineAction, PendingAction offlineAction) {
        performActionBasedOnConnectivity(onlineAction, offlineAction, null);
    }

    protected void showNoInternetDialog() {
        showNoInternetDialog(false);
    }

    protected void showNoInternetDialog(boolean addViewAction) {
        NavigationDrawerActivity activity = (NavigationDrawerActivity) getActivity();
        if (activity != null) {
            activity.showNoInternetDialog(addViewAction);
        }
    }

    @Override
    public void addSubscription(Disposable subscription) {
        // Subscriptions added here are disposed when the fragment reaches onDestroy.
        disposables.add(subscription);
    }

}
