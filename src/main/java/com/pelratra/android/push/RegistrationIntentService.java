/*
 * Background service that registers this device for push messages and reports push ids, driven by
 * intents built by its static helpers. A push-token request fetches FCM tokens for two sender ids
 * in turn, or uses the device id when Google Play services is unavailable, and posts each value to
 * the update-token endpoint. FcmRetryHandler retries that whole chain with growing delays. A
 * device-id request posts the device id together with the given push id. Failures in both chains
 * are only logged, never returned to the caller.
 */
package com.pelratra.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.pelratra.android.common.device.DeviceIdProvider;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.push.gcm.GcmRegistrationStore;
import com.pelratra.android.swoodoo.R;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

import org.koin.java.KoinJavaComponent;

import java.net.UnknownHostException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super(NAME);
    }

    private static final String NAME = "RegistrationIntentService";
    /**
     * The two flag extras matter only by presence, since onHandleIntent checks them with hasExtra.
     */
    private static final String KEY_IS_SEND_PUSH_TOKEN = "RegistrationIntentService.KEY_IS_SEND_PUSH_TOKEN";
    private static final String KEY_IS_SEND_DEVICE_ID = "RegistrationIntentService.KEY_IS_SEND_DEVICE_ID";
    private static final String KEY_PUSH_ID = "RegistrationIntentService.KEY_PUSH_ID";

    private Observable<String> getPushNotificationToken(Context context, SchedulersProvider schedulersProvider) {
        // Zero is ConnectionResult.SUCCESS, meaning Play services is usable.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
            final List<Single<String>> pushTokenSingles = new ArrayList<>();
            // Each token is fetched lazily on the io scheduler when subscribed, so a retry fetches
            // it again.
            pushTokenSingles.add(Single.fromSupplier(() -> FirebaseInstanceId.getInstance().getToken(context.getString(R.string.gcm_defaultSenderId), "FCM"))
                    .subscribeOn(schedulersProvider.io())
            );
            pushTokenSingles.add(Single.fromSupplier(() -> FirebaseInstanceId.getInstance().getToken(context.getString(R.string.GCM_SENDER_ID), "FCM"))
                    .subscribeOn(schedulersProvider.io())
            );

            // concat subscribes one Single after the other, so the first sender's token is
            // registered before the second is requested, and an error in the first stops the
            // second until a retry.
            return Single.concat(pushTokenSingles).toObservable();
        } else {
            // Without Play services the device id is registered as the push token.
            return Single.fromSupplier(() -> {
                CrashReporter.crashlyticsLogExtra("RegistrationIntentService", "Play services not available...using device ID");
                return DeviceIdProvider.getDeviceID(context);
            })
                    .subscribeOn(schedulersProvider.io())
                    .toObservable();
        }
    }

    /**
     * Builds the intent that sendDeviceId starts.
     */
    public static Intent getSendDeviceIdIntent(Context context, String pushId) {
        final Intent intent = new Intent(context, RegistrationIntentService.class);
        intent.putExtra(KEY_IS_SEND_DEVICE_ID, true);
        intent.putExtra(KEY_PUSH_ID, pushId);
        return intent;
    }

    public static Intent getUpdatePushTokenIntent(Context context) {
        final Intent intent = new Intent(context, RegistrationIntentService.class);
        intent.putExtra(KEY_IS_SEND_PUSH_TOKEN, true);
        return intent;
    }

    public static void sendDeviceId(Context context, String pushId) {
        context.startService(getSendDeviceIdIntent(context, pushId));
    }

    public static void updatePushToken(Context context) {
        context.startService(getUpdatePushTokenIntent(context));
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            // If both flags are present, only the push-token request runs.
            if (intent.hasExtra(KEY_IS_SEND_PUSH_TOKEN)) {
                sendPushToken(getApplicationContext());
            } else if (intent.hasExtra(KEY_IS_SEND_DEVICE_ID)) {
                String pushId = intent.getStringExtra(KEY_PUSH_ID);
                // A missing push id extra is passed on as null.
                sendDeviceId(pushId);
            }
        }
    }

    public void sendPushToken(Context context) {
        final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

        // retryWhen resubscribes from getPushNotificationToken, so a retry refetches and re-posts
        // both tokens, including any that already succeeded.
        getPushNotificationToken(context, schedulersProvider)
                .flatMapSingle(this::sendDeviceInfo)
                .retryWhen(new FcmRetryHandler(context, 3, 5000))
                .doOnNext(pushRegistrationResponse -> {
                    // An unsuccessful response is only reported; it does not trigger a retry.
                    if (!pushRegistrationResponse.isSuccess()) {
                        CrashReporter.crashlyticsNoContext(new IllegalStateException("Couldn't register device token: " + new Gson().toJson(pushRegistrationResponse)));
                    }
                })
                .subscribe(RxUtils::doNothingWith, RxUtils.rx3LogExceptions());
    }

    /**
     * The udid and its hash come from the device id, not from the token.
     */
    private Single<PushRegistrationResponse> sendDeviceInfo(final String pushToken) {
        final String udid = DeviceIdProvider.getDeviceID();
        final String secureHash;
        try {
            secureHash = HashUtils.getSecureHash(DeviceIdProvider.getDeviceID());
        } catch (NoSuchAlgorithmException e) {
            // A missing hash algorithm becomes an error in the stream, so it goes through the
            // retry handler like a network failure.
            return Single.error(e);
        }
        return ServiceFactory
                .newService(PushService.class)
                .updatePushToken(udid, secureHash, "exampleapp", "store", pushToken);
    }

    /**
     * Fire-and-forget: the result is ignored and errors are only logged.
     */
    private void sendDeviceId(String pushId) {
        final String udid = DeviceIdProvider.getDeviceID();
        final PushService service = ServiceFactory.newService(PushService.class);
        final SchedulersProvider schedulers = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

        service
                .sendDeviceId(udid, pushId)
                .subscribeOn(schedulers.io())
                .subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
    }

    /**
     * Decides, for each error from the upstream chain, whether to resubscribe after a delay;
     * retryCount lives in this instance, so the limit counts every error of one sendPushToken
     * call.
     */
    public static class FcmRetryHandler implements Function<Observable<Throwable>, Observable<?>> {

        private final int maxRetries;
        private final long  retryDelayMillis;
        private final Context context;
        private int retryCount;

        FcmRetryHandler(Context context, int maxRetries, int retryDelayMillis) {
            this.context = context;
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;
            this.retryCount = 0;
        }

        @Override
        public Observable<?> apply(Observable<Throwable> attempts) {
            // Each timer emission triggers a resubscription; an emitted error ends the whole chain
            // with that error.
            return attempts.flatMap(this::retryAfterDelay);
        }

        /**
         * Any error other than UnknownHostException clears the stored registration token, even
         * when no retry follows; errors without a message are not retried, and all others are
         * reported before retrying.
         */
        private boolean shouldRetryForError(Exception error) {
            if (!(error instanceof UnknownHostException)) {
                GcmRegistrationStore.setRegistrationToken(context, "");
            }
            if (error.getMessage() == null) {
                return false;
            }
            CrashReporter.crashlytics(new IllegalStateException("Unexpected FCM exception", error));
            return true;
        }

        private ObservableSource<?> retryAfterDelay(Throwable throwable) throws Throwable {
            // shouldRetryForError runs before the count check, so the error after the last retry
            // is still reported and can still clear the token.
            if (shouldRetryForError((Exception) throwable) && ++retryCount <= maxRetries) {
                // Subtraction binds tighter than the shift, so this is 1 << (retryCount - 1): with
                // 5000 ms and three retries the delays are 5000, 10000 and 20000 ms, and the
                // fourth failure is passed on.
                long nextRetryDelay = retryDelayMillis * (long) (1 << retryCount - 1);
                CrashReporter.debug("FCM Retry", "Delaying next FCM retry by " + nextRetryDelay + "msec");
                return Observable.timer(nextRetryDelay, TimeUnit.MILLISECONDS);
            } else {
                return Observable.error(throwable);
            }
        }

    }

}
