/*
 * Runs the same account preferences fetch as a started Android service. The static helper starts
 * the service only when the device reports being online. Each start command with a non-null intent
 * issues one request sized to the profile photo dimension. The request runs on the io scheduler
 * and delivers to an inner observer on the main scheduler. On success the observer updates the
 * data store and profile repository, broadcasts both update actions locally and refreshes the
 * currency and server preferences. On error it clears both stores, still broadcasts, and reports
 * the throwable.
 */
package com.pelratra.android.account;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.pelratra.android.core.account.AccountDataStore;
import com.pelratra.android.core.account.preferences.AccountPreferencesApi;
import com.pelratra.android.core.cookies.NetworkUtils;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.user.models.AccountPreferences;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.preferences.server.CurrencyCodePreference;
import com.pelratra.android.preferences.server.ServerPreferenceBase;
import com.pelratra.android.profile.preferences2.ProfileRepository;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import app.rx.SchedulersProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class AccountPreferencesService extends Service {

    public static final String ACTION_ACCOUNT_PREFERENCES_BROADCAST = "AccountPreferencesService.ACTION_ACCOUNT_PREFERENCES_BROADCAST";
    public static final String ACTION_UPDATE_DRAWER = "AccountPreferencesService.ACTION_UPDATE_DRAWER";

    private AccountDataStore accountPreferencesStorage = KoinJavaComponent.<AccountDataStore>get(AccountDataStore.class);
    private ProfileRepository userRepository = KoinJavaComponent.<ProfileRepository>get(ProfileRepository.class);
    private SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

    /**
     * Returning null means clients can start this service but cannot bind to it.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips the fetch entirely.
        if (intent != null) {
            ServiceFactory.newService(AccountPreferencesApi.class)
                    .fetchAccountPreferences(getResources().getDimensionPixelSize(R.dimen.accountProfilePhotoSize))
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .subscribeWith(new PreferencesSubscriber());
        }

        // Because the service is not sticky, the system does not restart it to retry the fetch if
        // the process is killed.
        return START_NOT_STICKY;
    }

    /**
     * It is an inner class so it can reach the service's store, repository and broadcast helper.
     */
    private class PreferencesSubscriber extends DisposableSingleObserver<AccountPreferences> {

        @Override
        public void onSuccess(AccountPreferences accountPreferences) {
            // The store and repository are refreshed before the broadcast, so receivers read the
            // updated data.
            accountPreferencesStorage.readPreferencesResponse(accountPreferences);
            userRepository.refreshPreferences();
            broadcastAccountPreferencesUpdated();
            KoinJavaComponent.<CurrencyCodePreference>get(CurrencyCodePreference.class).postValue(accountPreferences.getHomeAirport());
            KoinJavaComponent.<ServerPreferenceBase>get(ServerPreferenceBase.class).update();
        }

        @Override
        public void onError(Throwable e) {
            // Both stores are cleared before the broadcast, so receivers don't read preferences
            // left over from an earlier successful fetch.
            accountPreferencesStorage.clear();
            userRepository.clearStorage();
            broadcastAccountPreferencesUpdated();
            CrashReporter.crashlytics(e);
        }
    }

    private void broadcastAccountPreferencesUpdated() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_ACCOUNT_PREFERENCES_BROADCAST));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_UPDATE_DRAWER));
    }

    /**
     * The online check comes before starting the service, so a call made while offline does
     * nothing and queues nothing for later.
     */
    public static void fetchAccountPreferencesIfOnline(Context context) {
        if (NetworkUtils.deviceIsOnline(context)) {
            context.startService(new Intent(context, AccountPreferencesService.class));
        }
    }
}
