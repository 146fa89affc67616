/*
 * Runs price refreshes for saved trips as a started Android service and reports their progress
 * through local broadcasts. onStartCommand reads trip ids, a transaction id and a skip-cache flag
 * from the intent that getIntent builds. For each trip it either reuses a cached response stream
 * started less than twenty minutes earlier or starts a new one through
 * SaveForLaterService.priceUpdate. Each stream is subscribed with a PriceUpdateObserver, which
 * turns every Rx event into a broadcast whose action comes from getAction(transactionId). The two
 * maps keep each trip's stream and start time while the service instance lives, and onDestroy
 * disposes every subscription.
 */
package com.pelratra.android.trips.network;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.trips.model.responses.PriceUpdateResponse;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PriceRefreshService extends Service {

    /**
     * Intent extra keys are qualified with the class name so they cannot clash with other
     * components' extras; KEY_METHOD holds one of the METHOD_ constants below.
     */
    public static final String KEY_TRIP_IDS = "com.pelratra.android.trips.network.PriceRefreshService.tripids";
    public static final String KEY_TRANSACTION_ID = "com.pelratra.android.trips.network.PriceRefreshService.transactionId";
    public static final String KEY_METHOD = "com.pelratra.android.trips.network.PriceRefreshService.method";
    public static final String KEY_RESPONSE = "com.pelratra.android.trips.network.PriceRefreshService.response";
    public static final String KEY_ERROR_MESSAGE = "com.pelratra.android.trips.network.PriceRefreshService.errorMessage";
    public static final String KEY_INVALIDATING_CACHE = "com.pelratra.android.trips.network.PriceRefreshService.invalidatingCache";
    public static final String KEY_SKIP_CACHE = "com.pelratra.android.trips.network.PriceRefreshService.skipCache";

    /**
     * Values of KEY_METHOD, one per observer callback, telling a receiver which stage of the
     * stream a broadcast reports.
     */
    public static final String METHOD_ON_COMPLETED = "onCompleted";
    public static final String METHOD_ON_ERROR = "onError";
    public static final String METHOD_ON_START = "onStart";
    public static final String METHOD_ON_NEXT = "onNext";

    /**
     * A cached stream started within this window is reused instead of starting a new request; it
     * is measured with System.nanoTime, so wall-clock changes do not move it.
     */
    private static final long MAX_PRICE_AGE_NANOS = TimeUnit.MINUTES.toNanos(20);

    /**
     * Holds the cached stream of each trip's latest refresh; it is written together with
     * lastRefreshStarted, so a trip has an entry in both maps or in neither.
     */
    private Map<String, Observable<PriceUpdateResponse>> priceUpdateResponses = new HashMap<>();
    private Map<String, Long> lastRefreshStarted = new HashMap<>();
    /**
     * Collects every observer subscribed in onStartCommand so onDestroy can dispose all of them at
     * once.
     */
    private CompositeDisposable compositeSubscription = new CompositeDisposable();

    /**
     * Relays one subscription's events as local broadcasts addressed to a single transaction;
     * every broadcast carries invalidatingCache so receivers can tell a fresh request from a
     * replay of a cached one.
     */
    private class PriceUpdateObserver extends DisposableObserver<PriceUpdateResponse> {

        private int transactionId;
        private boolean invalidatingCache;

        PriceUpdateObserver(int transactionId, boolean invalidatingCache) {
            this.transactionId = transactionId;
            this.invalidatingCache = invalidatingCache;
        }

        @Override
        public void onComplete() {
            Intent intent = new Intent(getAction(transactionId));
            intent.putExtra(KEY_INVALIDATING_CACHE, invalidatingCache);
            intent.putExtra(KEY_METHOD, METHOD_ON_COMPLETED);
            LocalBroadcastManager.getInstance(PriceRefreshService.this).sendBroadcast(intent);
        }

        @Override
        public void onError(Throwable e) {
            // The throwable is handed to CrashReporter before the broadcast, so it is reported
            // whether or not any receiver is listening.
            CrashReporter.crashlytics(e);
            Intent intent = new Intent(getAction(transactionId));
            intent.putExtra(KEY_INVALIDATING_CACHE, invalidatingCache);
            intent.putExtra(KEY_METHOD, METHOD_ON_ERROR);

            // The error message extra is added only when the throwable has a localized message.
            String localizedMessage = e.getLocalizedMessage();
            if (localizedMessage != null) {
                intent.putExtra(KEY_ERROR_MESSAGE, localizedMessage);
            }
            LocalBroadcastManager.getInstance(PriceRefreshService.this).sendBroadcast(intent);
        }

        @Override
        public void onStart() {
            // DisposableObserver calls onStart when the subscription begins, before any onNext, so
            // receivers get METHOD_ON_START first.
            Intent intent = new Intent(getAction(transactionId));
            intent.putExtra(KEY_INVALIDATING_CACHE, invalidatingCache);
            intent.putExtra(KEY_METHOD, METHOD_ON_START);
            LocalBroadcastManager.getInstance(PriceRefreshService.this).sendBroadcast(intent);
            super.onStart();
        }

        @Override
        public void onNext(PriceUpdateResponse priceUpdateResponse) {
            Intent intent = new Intent(getAction(transactionId));
            intent.putExtra(KEY_INVALIDATING_CACHE, invalidatingCache);
            intent.putExtra(KEY_METHOD, METHOD_ON_NEXT);
            intent.putExtra(KEY_RESPONSE, priceUpdateResponse);
            LocalBroadcastManager.getInstance(PriceRefreshService.this).sendBroadcast(intent);
        }
    }

    /**
     * Gives a distinct action per transaction: id 7 gives
     * "com.pelratra.android.trips.network.PriceRefreshService.method:7".
     */
    public static String getAction(int transactionId) {
        return PriceRefreshService.class.getName() + ".method:" + transactionId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeSubscription.dispose();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no trip ids, so there is nothing to refresh.
        if(intent == null) {
            return START_NOT_STICKY;
        }

        // A missing transaction id defaults to 0, and a missing skip-cache flag defaults to false,
        // which allows cache reuse.
        int transactionId = intent.getIntExtra(PriceRefreshService.KEY_TRANSACTION_ID, 0);
        boolean skipCache = intent.getBooleanExtra(PriceRefreshService.KEY_SKIP_CACHE, false);
        List<String> tripids = intent.getStringArrayListExtra(PriceRefreshService.KEY_TRIP_IDS);
        SchedulersProvider schedulersProvider = org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

        for(String tripId : tripids) {
            Observable<PriceUpdateResponse> response = priceUpdateResponses.get(tripId);
            Long refreshStarted = lastRefreshStarted.get(tripId);

            boolean invalidatingCache = true;

            // Reuse needs all three conditions: caching not skipped, an earlier stream for this
            // trip, and a start at most 20 minutes ago; for example, a refresh started 12 minutes
            // earlier is reused and one started 25 minutes earlier is replaced. refreshStarted is
            // unboxed only once response is known to be non-null, and since both maps are filled
            // together it is set then.
            if (!skipCache && response != null && (System.nanoTime() - refreshStarted) <= MAX_PRICE_AGE_NANOS) {
                invalidatingCache = false;
            }

            if(invalidatingCache) {
                // cache() runs the request once and replays its events to every later subscriber,
                // so callers inside the window share one request; subscribeOn runs it on the io
                // scheduler and observeOn delivers callbacks, and so the broadcasts, on the main
                // scheduler.
                response = org.koin.java.KoinJavaComponent.<SaveForLaterService>get(SaveForLaterService.class).priceUpdate(tripId)
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .cache();

                priceUpdateResponses.put(tripId, response);
                // The start time is taken as the new stream is stored, so the 20-minute window
                // counts from when this refresh began.
                lastRefreshStarted.put(tripId, System.nanoTime());
            }

            // New and reused streams alike get a fresh observer tagged with this call's
            // transaction id; a reused stream replays to it what it has already emitted.
            Disposable disposable = response
                .subscribeWith(new PriceUpdateObserver(transactionId, invalidatingCache));
            compositeSubscription.add(disposable);
        }

        // With START_NOT_STICKY, the system does not recreate the service with a null intent after
        // its process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started only; returning null means clients cannot bind to it.
        return null;
    }

    public static Intent getIntent(Context context, List<String> tripids, boolean invalidateCache, int transactionId) {
        Intent intent = new Intent(context, PriceRefreshService.class);
        // The trip ids are copied into an ArrayList because the extra needs that type.
        intent.putStringArrayListExtra(PriceRefreshService.KEY_TRIP_IDS, new ArrayList<>(tripids));
        intent.putExtra(PriceRefreshService.KEY_TRANSACTION_ID, transactionId);
        // The boolean is stored under KEY_SKIP_CACHE, so true forces a new request for every
        // listed trip.
        intent.putExtra(PriceRefreshService.KEY_SKIP_CACHE, invalidateCache);
        return intent;
    }

    public static Intent getIntent(Context context, String tripid, boolean skipCache, int transactionId) {
        // Wraps the single trip id in a one-element list.
        return getIntent(context, Collections.singletonList(tripid), skipCache, transactionId);
    }
}
