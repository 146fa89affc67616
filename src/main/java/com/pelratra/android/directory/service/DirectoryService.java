/*
 * Bound Android service that fetches the airline directory over HTTP and keeps the latest result
 * in memory. A client binds and gets the instance through LocalBinder, calls loadAirlines, listens
 * for the local ACTION_DIRECTORY_BROADCAST, and then reads getAirlines. One broadcast goes out as
 * soon as loading starts and another after success or failure. So getAirlines can return the
 * previous list, the new list, or null after a failure. The Retrofit API is created once, on first
 * use, with a caching HTTP client.
 */
package com.pelratra.android.directory.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.pelratra.android.KAYAK;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.directory.model.DirectoryAirline;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;

import app.rx.SchedulersProvider;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DirectoryService extends Service {

    public static final String ACTION_DIRECTORY_BROADCAST = "DirectoryService.ACTION_DIRECTORY_BROADCAST";

    private static final String HTTP_CACHE_NAME = "directory-cache";
    private static final int HTTP_CACHE_DAYS = 30;
    /**
     * The cache limit is 1024 * 100 = 102,400 bytes, and entries are kept for 30 days.
     */
    private static final int HTTP_CACHE_BYTES = 1024 * 100; // 100kb

    private interface DirectoryApi {

        @retrofit2.http.GET("/h/mobileapis/directory/airlines")
        Single<List<DirectoryAirline>> getAirlines();

    }

    public class LocalBinder extends Binder {

        public DirectoryService getService() {
            return DirectoryService.this;
        }

    }

    private class AirlinesSubscriber extends DisposableSingleObserver<List<DirectoryAirline>> {
        @Override
        public void onError(Throwable e) {
            // On error the list becomes null, so receivers of the broadcast see that no data is
            // available; the crash report is sent after the broadcast.
            airlines = null;

            broadcast();
            CrashReporter.crashlytics(e);
        }

        @Override
        public void onSuccess(List<DirectoryAirline> airlines) {
            DirectoryService.this.airlines = airlines;

            broadcast();
        }
    }

    private final IBinder binder = new LocalBinder();
    private DirectoryApi retrofitService = null;

    private List<DirectoryAirline> airlines = null;

    private void broadcast() {
        Intent intent = new Intent(ACTION_DIRECTORY_BROADCAST);
        LocalBroadcastManager.getInstance(KAYAK.getApp()).sendBroadcast(intent);
    }

    private DirectoryApi getDirectoryService() {
        // check if lazy load has already happened
        if (retrofitService != null) {
            return retrofitService;
        }

        // Built on first call and reused afterwards; the client caches under the directory-cache
        // name with the size and age limits above.
        retrofitService = ServiceFactory.newService(
                DirectoryApi.class,
                null,
                null,
                ServiceFactory.getCachingOkHttpClient(HTTP_CACHE_NAME, HTTP_CACHE_BYTES, HTTP_CACHE_DAYS, TimeUnit.DAYS)
        );

        return retrofitService;
    }

    public List<DirectoryAirline> getAirlines() {
        return airlines;
    }

    public void loadAirlines() {
        SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

        // The request runs on the IO scheduler, and the subscriber runs on the provider's main
        // scheduler, which is where airlines is assigned and broadcast.
        getDirectoryService()
                .getAirlines()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new AirlinesSubscriber());

        // This broadcast is sent before any response arrives, so receivers still see the old value
        // at this point.
        broadcast();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
