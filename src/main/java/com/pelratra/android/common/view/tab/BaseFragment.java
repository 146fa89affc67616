package com.pelratra.android.common.view.tab;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.pelratra.android.BuildConfigHelper;
import com.pelratra.android.appbase.ui.component.ConnectivityAwareComponent;
import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.functions.PendingAction;
import com.pelratra.android.core.connectivity.NetworkUtils;
import com.pelratra.android.core.location.FastLocationProvider;
import com.pelratra.android.core.settings.ApplicationSettings;
import com.pelratra.android.core.user.CurrentUser;
import com.pelratra.android.core.user.FeaturesLiveData;
import com.pelratra.android.core.user.login.LoginController;
import com.pelratra.android.core.util.AppStrings;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.errors.UnexpectedErrorDialog;
import com.pelratra.android.tracking.manager.TrackingManager;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Several helpers cast the host activity to PendingActionActivity or AppCompatActivity, so the
 * fragment must be hosted by such an activity or those calls throw ClassCastException.
 */
public abstract class BaseFragment extends Fragment implements ConnectivityAwareComponent {

    private CompositeDisposable disposables;

    protected ApplicationSettings applicationSettings;
    protected LoginController loginController;
    protected FastLocationProvider locationController;
    protected FeaturesLiveData featuresUpdateLiveData;
    protected TrackingManager trackingManager;
    protected BuildConfigHelper buildConfigHelper;
    protected AppStrings i18NUtils;

    protected View mRootView = null;

    public BaseFragment() {
        // All fields are filled in the constructor, so they are ready before any lifecycle
        // callback, including in subclass field initializers.
        disposables = new CompositeDisposable();

        applicationSettings = org.koin.java.KoinJavaComponent.<ApplicationSettings>get(ApplicationSettings.class);
        loginController = org.koin.java.KoinJavaComponent.<LoginController>get(LoginController.class);
        locationController = org.koin.java.KoinJavaComponent.<FastLocationProvider>get(FastLocationProvider.class);
        featuresUpdateLiveData = org.koin.java.KoinJavaComponent.<FeaturesLiveData>get(FeaturesLiveData.class);
        trackingManager = org.koin.java.KoinJavaComponent.<TrackingManager>get(TrackingManager.class);
        buildConfigHelper = org.koin.java.KoinJavaComponent.<BuildConfigHelper>get(BuildConfigHelper.class);
        i18NUtils = org.koin.java.KoinJavaComponent.<AppStrings>get(AppStrings.class);
    }

    public void addPendingAction(PendingAction pendingAction) {
        // Does nothing when the fragment is detached and getActivity() returns null.
        NavigationDrawerActivity activity = (NavigationDrawerActivity) getActivity();
        if (activity != null) {
            activity.addPendingAction(pendingAction);
        }
    }

    public void addSubscription(Disposable subscription) {
        // Subscriptions collected here are handled in onDestroy.
        disposables.add(subscription);
    }

    /**
     * Perform an action if the device is online but show a modal if they're not.
     *
     * @param onlineAction the action to perform if the device is online.
     */
    protected void doIfOnline(PendingAction onlineAction) {
        // When offline, the no-internet dialog opens with finishActivityOnClose set to false.
        performActionBasedOnConnectivity(onlineAction, this::showNoInternetDialog);
    }

    /**
     * Perform an action if the device is online but don't do anything if they're not.
     *
     * @param onlineAction the action to perform if the device is online
     */
    protected void doIfOnlineOrIgnore(PendingAction onlineAction) {
        // With no offline action and no onOnline action, nothing happens while offline.
        performActionBasedOnConnectivity(onlineAction, null, null);
    }

    /**
     * Convenience method
     *
     * @param id resource id of view
     * @return View with given resource id
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Throws instead of returning null when neither mRootView nor getView() is set, e.g.
        // before onCreateView or after onDestroyView. The cast to T is unchecked, so asking for
        // the wrong view type fails with ClassCastException at the caller's assignment.
        View rootView = getRootView();

        if (rootView == null) {
            throw new NullPointerException("no view provided by this fragment");
        }

        return (T) rootView.findViewById(id);
    }

    @Deprecated
    public Context getApplicationContext() {
        // Returns null while the fragment is detached.
        return getActivity() != null ? getActivity().getApplicationContext() : null;
    }

    protected int getDimensionPixels(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    protected int getIntResource(int id) {
        return getResources().getInteger(id);
    }

    /**
     * Get the root view of this Fragment, falling back to the fragment's view if not set
     *
     * @return root View
     */
    public View getRootView() {
        // An explicitly set mRootView takes precedence over the view returned from onCreateView.
        return mRootView == null ? getView() : mRootView;
    }

    protected ActionBar getSupportActionBar() {
        // Throws NullPointerException when detached. The result can be null if the activity has no
        // support action bar.
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    protected final String getUserEmail() {
        CurrentUser currentUser = loginController.getCurrentUser();
        // Never returns null: an empty string stands for no user or a user without email.
        return currentUser == null ? "" : StringUtils.emptyIfNull(currentUser.getEmail());
    }

    /**
     * @return true if the activity reports Google Maps as ready, false otherwise
     */
    protected boolean isGoogleMapsReady() {
        NavigationDrawerActivity activity = (NavigationDrawerActivity) getActivity();
        // Returns false while detached.
        return activity != null && activity.isGoogleMapsReady();
    }

    /**
     * @return true if the activity reports Google Maps as recoverable, false otherwise
     */
    protected boolean isGoogleMapsRecoverable() {
        NavigationDrawerActivity activity = (NavigationDrawerActivity) getActivity();
        return activity != null && activity.isGoogleMapsRecoverable();
    }

    protected final boolean isUserLoggedIn() {
        CurrentUser currentUser = loginController.getCurrentUser();
        // Returns false when there is no current user.
        return currentUser != null && currentUser.isSignedIn();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onOptionsItemSelected receives the home item.
        setHasOptionsMenu(true);
        // The fragment is the lifecycle owner, so the observer stops with it. Each emission calls
        // onFeaturesChanged, and the emitted value is ignored.
        featuresUpdateLiveData.observe(this, aBoolean -> onFeaturesChanged());
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy(), while the fragment is still in its destroy callback.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the whole activity. This relies on the fragment being attached.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hook for subclasses, called on every FeaturesLiveData emission after onCreate.
     */
    protected void onFeaturesChanged() {
        // Do nothing
    }

    /**
     * Checks connectivity before proceeding with an action.
     *
     * @param onlineAction  the action to perform if the device is online
     * @param offlineAction the action to perform if the device is offline
     * @param onOnline      a further action handed to the connectivity check
     */
    protected void performActionBasedOnConnectivity(PendingAction onlineAction, PendingAction offlineAction, PendingAction onOnline) {
        NetworkUtils.performActionBasedOnConnectivity(this, onlineAction, offlineAction, onOnline);
    }

    protected void showNoInternetDialog() {
        showNoInternetDialog(false);
    }

    protected void showUnexpectedErrorDialog(boolean finishActivityOnClose) {
        // Unlike showNoInternetDialog, there is no null check here. A detached fragment or a wrong
        // activity type fails here.
        new UnexpectedErrorDialog.Builder((NavigationDrawerActivity) getActivity())
                .setFinishActivityOnClose(finishActivityOnClose)
                .showWithPendingAction();
    }

    /**
     * Checks connectivity before proceeding with an action.
     *
     * @param onlineAction  the action to perform if the device is online
     * @param offlineAction the action to perform if the device is offline
     */
    protected void performActionBasedOnConnectivity(PendingAction onlineAction, PendingAction offlineAction) {
        performActionBasedOnConnectivity(onlineAction, offlineAction, null);
    }

    protected void showNoInternetDialog(boolean finishActivityOnClose) {
        // Silently skipped while detached.
        NavigationDrawerActivity activity = (NavigationDrawerActivity) getActivity();
        if (activity != null) {
            activity.showNoInternetDialog(finishActivityOnClose);
        }
    }
}
