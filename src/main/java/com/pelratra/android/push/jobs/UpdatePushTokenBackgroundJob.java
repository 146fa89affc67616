/*
 * Registers this device for push delivery in the background. handleJob gets push tokens and sends
 * each one to the push service. When Play services are available it gets two FCM tokens for
 * different sender IDs; otherwise it uses the device ID. Each token is sent with the device ID and
 * its hash, and any response with success false is reported. Errors from any step reach
 * FcmRetryHandler, which resubscribes the whole chain, token lookup included, with doubling
 * delays. updatePushToken is the entry point; it queues a new instance on the injected
 * JobScheduler.
 */
package com.pelratra.android.push.jobs;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.pelratra.android.common.device.DeviceIdProvider;
import com.pelratra.android.core.jobs.BackgroundJob;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.jobs.JobScheduler;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.push.PushRegistrationResponse;
import com.pelratra.android.push.PushService;
import com.pelratra.android.push.gcm.GcmRegistrationStore;
import com.pelratra.android.swoodoo.R;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.koin.java.KoinJavaComponent;

public class UpdatePushTokenBackgroundJob extends BackgroundJob {

    private static final String NAME = "RegistrationIntentService";
    /**
     * Both constructors pass this fixed ID, so every instance carries the same job ID.
     */
    private static final int JOB_ID = 2400;

    public UpdatePushTokenBackgroundJob(JobAttributes jobAttributes) {
        super(JOB_ID);
    }

    public UpdatePushTokenBackgroundJob() {
        super(JOB_ID);
    }

    /**
     * Retry handler for FCM registration that keeps the retry count between errors and backs off exponentially.
     */
    private static class FcmRetryHandler implements Function<Observable<Throwable>, Observable<?>> {

        private final Context context;
        private final int maxRetries;
        private final long retryDelayMillis;
        /**
         * Counts retries across all errors of one subscription and is never reset. The limit is
         * therefore a total budget per handler, not per error.
         */
        private int retryCount;

        private FcmRetryHandler(Context context, int maxRetries, int retryDelayMillis) {
            this.context = context;
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;
            retryCount = 0;
        }

        @Override
        public Observable<?> apply(Observable<Throwable> observable) {
            // Each upstream error becomes either a timer, whose emission makes retryWhen
            // resubscribe, or an error, which ends the chain with that throwable.
            return observable.flatMap(throwable -> handleRetryError(throwable));
        }

        private ObservableSource handleRetryError(Throwable throwable) throws Throwable {
            if (shouldRetryForError((Exception) throwable)) {
                // Pre-increment: with maxRetries 3, the counts 1, 2 and 3 retry, and the fourth
                // error passes through.
                if (++retryCount <= maxRetries) {
                    final int exponent = retryCount - 1;
                    // With 5000 ms the waits are 5000 * 1, 5000 * 2 and 5000 * 4, that is 5000,
                    // 10000 and 20000 ms.
                    final long delay = retryDelayMillis * (1 << exponent);
                    CrashReporter.debug("FCM Retry", "Delaying next FCM retry by " + delay + "msec");
                    return Observable.timer(delay, TimeUnit.MILLISECONDS);
                }
            }
            return Observable.error(throwable);
        }

        /**
         * Has side effects whatever it returns: it may clear the stored token, and it reports
         * every retried error.
         */
        private boolean shouldRetryForError(Exception exception) {
            // Any error other than a host-lookup failure clears the saved registration token.
            if (!(exception instanceof UnknownHostException)) {
                GcmRegistrationStore.setRegistrationToken(context, "");
            }
            String exMsg = exception.getMessage();
            // Errors without a message are neither retried nor reported here.
            if (exMsg == null) {
                return false;
            }
            CrashReporter.crashlytics(new IllegalStateException("Unexpected FCM exception", exception));
            // Any error with a message is retried, whatever its type.
            return true;
        }

    }

    private SingleSource<PushRegistrationResponse> registerDeviceInfo(Context context, String token) throws Throwable {
        return sendDeviceInfo(context, token);
    }

    private Observable<String> getPushNotificationToken(Context context, SchedulersProvider schedulersProvider) {
        int playServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // 0 means Google Play services are available
        if (playServicesAvailable == 0) {
            // Two lookups, one per sender ID resource, each run on the io scheduler.
            List<Single<String>> ids = new ArrayList<>();
            ids.add(Single.fromSupplier(() -> FirebaseInstanceId.getInstance().getToken(context.getString(R.string.gcm_defaultSenderId),
                    "FCM")).subscribeOn(schedulersProvider.io()));
            ids.add(Single.fromSupplier(() -> FirebaseInstanceId.getInstance().getToken(context.getString(R.string.GCM_SENDER_ID),
                    "FCM")).subscribeOn(schedulersProvider.io()));
            // concat runs the lookups one after the other, so two tokens are emitted in order and
            // each is registered separately.
            return Single.concat(ids).toObservable();
        } else {
            // Without Play services the device ID itself is the token, so the server gets the same
            // value as both token and device ID.
            return Single.fromSupplier(() -> {
                CrashReporter.crashlyticsLogExtra(NAME, "Play services not available...using device ID");
                return DeviceIdProvider.getDeviceID(context);
            }).subscribeOn(schedulersProvider.io()).toObservable();
        }
    }

    private Single<PushRegistrationResponse> sendDeviceInfo(Context context, String token) {
        // A hashing failure becomes an error Single, which reaches the retry handler like a
        // network error.
        String deviceID = DeviceIdProvider.getDeviceID(context);
        final String secureDeviceID;
        try {
            secureDeviceID = HashUtils.getSecureHash(deviceID);
        } catch (NoSuchAlgorithmException e) {
            return Single.error(e);
        }

        return ServiceFactory.newService(PushService.class)
                .updatePushToken(deviceID, secureDeviceID, "swoodoo", "store", token);
    }

    public static void updatePushToken() {
        // Resolves the scheduler from Koin, so the Koin graph must be started before this is
        // called.
        KoinJavaComponent.<JobScheduler>get(JobScheduler.class).submitJob(new UpdatePushTokenBackgroundJob());
    }

    @Override
    public void handleJob(Context context, boolean requested) {

        SchedulersProvider schedulers = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

        // retryWhen comes after flatMapSingle, so registration failures also trigger a retry. A
        // new FcmRetryHandler per run gives each run its own budget. The subscription is not kept,
        // so the job neither waits for nor cancels it.
        getPushNotificationToken(context, schedulers)
                .flatMapSingle(token -> registerDeviceInfo(context, token))
                .retryWhen(new FcmRetryHandler(context, 3, 5000))
                .doOnNext(response -> {
                    // A response with success false is not an error, so it is reported here and
                    // not retried.
                    if (!response.isSuccess()) {
                        CrashReporter.crashlyticsNoContext(new IllegalStateException("Couldn't register device token: " +
                                new Gson().toJson(response)));
                    }
                })
                .subscribeOn(schedulers.io())
                .subscribe(RxUtils::doNothingWith, RxUtils.rx3LogExceptions());
    }
}
