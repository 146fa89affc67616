/*
 * Fetches account preferences as a scheduled background job and passes the result on to the rest
 * of the app. The static entry point hands a new job to the scheduler provided by Koin. When the
 * job runs, it requests preferences sized to the profile photo dimension and subscribes for a
 * single result. On success the data store is filled, listeners are told through local broadcasts,
 * and the currency and server preferences are refreshed. On failure the store is cleared, the same
 * broadcasts go out, and the error is reported.
 */
package com.pelratra.android.account;

import android.content.Context;
import android.content.Intent;

import com.pelratra.android.core.account.AccountDataStore;
import com.pelratra.android.core.account.preferences.AccountPreferencesApi;
import com.pelratra.android.core.jobs.BackgroundJob;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.jobs.JobScheduler;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.user.models.AccountPreferences;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.preferences.server.CurrencyCodePreference;
import com.pelratra.android.preferences.server.ServerPreferenceBase;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class AccountPreferencesBackgroundJob extends BackgroundJob {

    /**
     * Both action strings have the same values as those in AccountPreferencesService, so receivers
     * registered for the service's broadcasts also receive this job's broadcasts.
     */
    public static final String ACTION_ACCOUNT_PREFERENCES_BROADCAST = "AccountPreferencesService.ACTION_ACCOUNT_PREFERENCES_BROADCAST";
    public static final String ACTION_UPDATE_DRAWER = "AccountPreferencesService.ACTION_UPDATE_DRAWER";

    /**
     * Both constructors pass this id, so every instance uses it.
     */
    public static final int JOB_ID = 1456;
    private AccountDataStore accountPreferencesStorage = KoinJavaComponent.<AccountDataStore>get(AccountDataStore.class);

    private AccountPreferencesBackgroundJob() {
        super(JOB_ID);
    }

    public AccountPreferencesBackgroundJob(JobAttributes attributes) {
        super(JOB_ID);
    }

    /**
     * The store is updated before the broadcast, so a receiver that reads the store when the
     * broadcast arrives finds the new values. After that, the home airport value is posted to the
     * currency preference and the server preferences are updated.
     */
    private void handlePreferencesResponse(Context context, final AccountPreferences accountPreferences) throws Throwable {
        accountPreferencesStorage.readPreferencesResponse(accountPreferences);
        broadcastAccountPreferencesUpdated(context);
        KoinJavaComponent.<CurrencyCodePreference>get(CurrencyCodePreference.class).postValue(accountPreferences.getHomeAirport());
        KoinJavaComponent.<ServerPreferenceBase>get(ServerPreferenceBase.class).update();
    }

    private void broadcastAccountPreferencesUpdated(Context context) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.sendBroadcast(new Intent(ACTION_ACCOUNT_PREFERENCES_BROADCAST));
        localBroadcastManager.sendBroadcast(new Intent(ACTION_UPDATE_DRAWER));
    }

    /**
     * The store is cleared before the broadcast, so after a failed fetch listeners find an empty
     * store rather than earlier preferences.
     */
    private void handleFetchError(Context context, Throwable throwable) throws Throwable {
        accountPreferencesStorage.clear();
        broadcastAccountPreferencesUpdated(context);
        CrashReporter.crashlytics(throwable);
    }

    /**
     * Builds a job with the private constructor and submits it; the scheduler decides when it
     * runs.
     */
    public static void fetchAccountPreferencesIfOnline() {
        JobScheduler jobScheduler = KoinJavaComponent.<JobScheduler>get(JobScheduler.class);
        jobScheduler.submitJob(new AccountPreferencesBackgroundJob());
    }

    private int getProfilePictureSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.accountProfilePhotoSize);
    }

    @Override
    public void handleJob(Context context, boolean isMaxTriesReached) {
        // Both callbacks use the application context, while the photo size lookup uses the context
        // that was passed in.
        Context appContext = context.getApplicationContext();
        ServiceFactory.newService(AccountPreferencesApi.class)
                .fetchAccountPreferences(getProfilePictureSize(context))
                .subscribe(
                        accountPreferences -> handlePreferencesResponse(appContext, accountPreferences),
                        throwable -> handleFetchError(appContext, throwable)
                );
    }
}
