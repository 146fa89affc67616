/*
 * Reacts to login states published by AuthStateLiveData. On logout it refetches guide permissions
 * and currencies, deletes stored trips, tracked flights, trip preferences and guides, and clears
 * the user type. On sign-in or sign-up it refreshes the push token, account preferences, guide
 * permissions, the last selected currency and cashback status. init must be called to register the
 * single instance. It stays registered until unsubscribe removes it. The work is started as
 * background jobs or Rx chains whose errors are only logged, so onChanged returns without waiting
 * for it.
 */
package com.pelratra.android.session2;

import android.os.Build;

import androidx.lifecycle.Observer;

import com.pelratra.android.KAYAK;
import com.pelratra.android.account.AccountPreferencesBackgroundJob;
import com.pelratra.android.account.AccountPreferencesService;
import com.pelratra.android.core.account.UserTypeLiveEvent;
import com.pelratra.android.core.login.LoginState;
import com.pelratra.android.core.login.AuthStateLiveData;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.guides.database.GuidesRoomDatabase;
import com.pelratra.android.guides.network.GuidesPermissionsBackgroundJob;
import com.pelratra.android.preferences.currency.network.CurrencyBackgroundJob;
import com.pelratra.android.preferences.currency.CurrencyRepository;
import com.pelratra.android.profile.preferences2.ProfileRepository;
import com.pelratra.android.push.RegistrationIntentService;
import com.pelratra.android.push.jobs.UpdatePushTokenBackgroundJob;
import com.pelratra.android.trips.preferences.TripsPreferences;
import com.pelratra.android.trips.inbox.TripsListController;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Completable;

import org.koin.java.KoinJavaComponent;

/**
 * Singleton observer of {@link LoginState}.
 *
 * For logout:
 * - clean the app in respect to all users's data
 * - refresh basic preferences
 *
 * For user sign in or sign up:
 * - refresh user related preferences (account data, permissions, cashback status etc)
 * - update push notification key
 */
public enum LoginStateObserver implements Observer<LoginState> {

    /**
     * Sole instance, so init and unsubscribe always add and remove the same observer object.
     */
    INSTANCE;

    /**
     * The three deletions run at the same time on the IO scheduler in no fixed order. A failure in
     * one is logged, not retried, and does not stop the others.
     */
    private void onLogout() {
        final SchedulersProvider schedulers = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

        GuidesPermissionsBackgroundJob.fetchGuidesPermissions();
        CurrencyBackgroundJob.fetchCurrencies();
        // The returned value is discarded; only errors reach the logging handler.
        TripsListController.newInstance(KAYAK.getApp()).deleteAllTripsAndTripsTrackedFlights()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.io())
                .subscribe(RxUtils::doNothingWith, RxUtils.rx3LogExceptions());

        Completable
                .fromAction(() -> TripsPreferences.clear(KAYAK.getApp()))
                .subscribeOn(schedulers.io())
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());

        Completable
                .fromAction(() -> GuidesRoomDatabase.Companion.getDatabase(KAYAK.getApp()).guidesDao().deleteAllGuides())
                .subscribeOn(schedulers.io())
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());

        // postValue delivers null to user type observers later, on the main thread.
        KoinJavaComponent.<UserTypeLiveEvent>get(UserTypeLiveEvent.class).postValue(null);
    }

    /**
     * With background jobs off, Android O and later send the token through a new service object
     * directly, and earlier releases use the static updatePushToken.
     */
    private void onSuccessfulLogin() {
        if (FeaturesManager.get().Feature_Services_Background_Jobs()) {
            UpdatePushTokenBackgroundJob.updatePushToken();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                new RegistrationIntentService().sendPushToken(KAYAK.getApp());
            } else {
                RegistrationIntentService.updatePushToken(KAYAK.getApp());
            }
        }


        // The same feature switch chooses between a background job and the service for account
        // preferences.
        if (FeaturesManager.get().Feature_Services_Background_Jobs()) {
            AccountPreferencesBackgroundJob.fetchAccountPreferencesIfOnline();
        } else {
            AccountPreferencesService.fetchAccountPreferencesIfOnline(KAYAK.getApp());
        }
        GuidesPermissionsBackgroundJob.fetchGuidesPermissions();
        CurrencyBackgroundJob.fetchCurrencies();

        final SchedulersProvider schedulers = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
        // Subscribed only for its side effect: the emitted currency is ignored on the main thread
        // and errors are logged.
        KoinJavaComponent.<CurrencyRepository>get(CurrencyRepository.class)
                .fetchLastSelectedCurrency()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
        // The cashback status is discarded here; the subscription only triggers the fetch and logs
        // errors.
        KoinJavaComponent.<ProfileRepository>get(ProfileRepository.class).getCashbackStatus()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(cashbackStatus -> {}, RxUtils.rx3LogExceptions());
    }

    /**
     * observeForever is not tied to a lifecycle and must be called on the main thread. If the
     * LiveData already holds a state, it is delivered at once, so a handler can run during init.
     */
    public void init() {
        KoinJavaComponent.<AuthStateLiveData>get(AuthStateLiveData.class).observeForever(this);
    }

    public void unsubscribe() {
        KoinJavaComponent.<AuthStateLiveData>get(AuthStateLiveData.class).removeObserver(this);
    }

    // region: Observer implementation
    @Override
    public void onChanged(LoginState state) {
        // Null states are ignored; any state other than the three listed cases also does nothing.
        if (state == null) {
            return;
        }
        switch (state.getState()) {
            case LOGIN_SUCCESS:
            case SIGNUP_SUCCESS:
                onSuccessfulLogin();
                break;
            case LOGOUT_SUCCESS:
                onLogout();
                break;
        }
    }
    // endregion
}
