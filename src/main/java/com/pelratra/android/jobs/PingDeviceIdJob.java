/*
 * A background job that reports this device's push registration to the server. The push id travels
 * with the job: storeAttributes writes it under KEY_PUSH_ID and the JobAttributes constructor
 * reads it back, so a restored job pings with the same id. handleJob picks one of four paths from
 * two tests: whether Android is O or later, and whether the background-jobs feature is on.
 */
package com.pelratra.android.jobs;

import android.content.Context;
import android.os.Build;

import com.pelratra.android.common.device.DeviceIdProvider;
import com.pelratra.android.core.jobs.BackgroundJob;
import com.pelratra.android.core.jobs.JobAttributes;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.push.PushService;
import com.pelratra.android.push.RegistrationIntentService;
import com.pelratra.android.push.jobs.UpdatePushTokenBackgroundJob;

import app.rx.SchedulersProvider;

import org.koin.java.KoinJavaComponent;

public class PingDeviceIdJob extends BackgroundJob {

    private static final int JOB_ID = 2000;

    /**
     * The same key is used to write in storeAttributes and to read in the attribute constructor;
     * changing one without the other loses the push id on restore.
     */
    private static final String KEY_PUSH_ID = "PingDeviceIdJob.pushId";

    private String pushId;

    PingDeviceIdJob(String pushId) {
        super(JOB_ID);
        this.pushId = pushId;
    }

    @Override
    public void handleJob(Context context, boolean runningWithDelay) {
        // On Android O and later neither branch reads the pushId field; both work from the context
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (FeaturesManager.get().Feature_Services_Background_Jobs()) {
                new UpdatePushTokenBackgroundJob().handleJob(context, runningWithDelay);
            } else {
                new RegistrationIntentService().sendPushToken(context);
            }
        } else {
            if (FeaturesManager.get().Feature_Services_Background_Jobs()) {
                String deviceID = DeviceIdProvider.getDeviceID(context);
                // Fire and forget: the device id and push id are sent on the IO scheduler, errors
                // are only logged, and handleJob returns before the call completes.
                ServiceFactory.newService(PushService.class).sendDeviceId(deviceID, pushId).subscribeOn(KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class).io()).subscribe(RxUtils.RX3_DO_NOTHING, RxUtils.rx3LogExceptions());
            } else {
                RegistrationIntentService.sendDeviceId(context, pushId);
            }
        }
    }

    @Override
    public void storeAttributes(JobAttributes attrs) {
        // The base attributes are written first, then the push id is added alongside them.
        super.storeAttributes(attrs);
        attrs.putString(KEY_PUSH_ID, pushId);
    }

    public PingDeviceIdJob(JobAttributes attrs) {
        super(JOB_ID);
        pushId = attrs.getString(KEY_PUSH_ID);
    }
}
