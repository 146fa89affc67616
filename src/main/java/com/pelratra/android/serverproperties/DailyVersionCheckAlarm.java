/*
 * Keeps a self-renewing chain of one-shot wake-up alarms, and each alarm submits a daily
 * version-check job. setAlarm starts the chain only if no matching PendingIntent exists. When an
 * alarm fires, onReceive submits the job and schedules the next alarm 22 to 26 hours later.
 */
package com.pelratra.android.serverproperties;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelratra.android.core.datetime.DateTimeUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.jobs.BackgroundJobSubmitter;

import java.time.format.DateTimeFormatter;

/**
 * Schedule daily version checks at a "random" time throughout the day.
 */
public class DailyVersionCheckAlarm extends BroadcastReceiver {
    public static final String TAG = "DailyVersionCheckAlarm";
    private static final int REQUEST_TRY_LATER = 16185;
    /**
     * 79,200,000 ms, or 22 hours.
     */
    private static final long POLL_INTERVAL = (long) (1000 * 60 * 60 * 22); // poll once a day

    /**
     * Every lookup and every schedule goes through here with the same request code and target, so
     * they all refer to one alarm.
     */
    private static PendingIntent buildPendingIntent(Context context, int flags) {
        final Intent jobServiceIntent = new Intent(context, DailyVersionCheckAlarm.class);
        return PendingIntent.getBroadcast(context, REQUEST_TRY_LATER, jobServiceIntent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    private static long getJitter() {
        // Math.random() lies in [0, 1), so this is 0 to just under 14,400,000 ms (4 hours); a
        // random value of 0.5 gives 7,200,000 ms.
        return (long) (((1000 * 60 * 60 * 4)) * Math.random()); // add up to 4 hours of jitter
    }

    private static boolean isAlarmAlreadySet(Context context) {
        // FLAG_NO_CREATE returns null instead of creating a PendingIntent when none matches.
        PendingIntent pendingIntent = buildPendingIntent(context, PendingIntent.FLAG_NO_CREATE);
        return pendingIntent != null;
    }

    public static void setAlarm(Context context) {
        if (!isAlarmAlreadySet(context)) {
            setupAlarm(context);
        } else {
            CrashReporter.debug(TAG, "alarm already set; ignoring");
        }
    }

    private static void setupAlarm(Context context) {
        long jitter = getJitter();
        long timeAlarmMillis = jitter + POLL_INTERVAL + System.currentTimeMillis();

        PendingIntent pendingIntent = buildPendingIntent(context, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, timeAlarmMillis, pendingIntent);

        CrashReporter.debug(TAG, "scheduled to wake up at " +
                DateTimeUtils.ofMillis(timeAlarmMillis)
                        .format(DateTimeFormatter.ofPattern("MMM d h:mm:ss a")));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CrashReporter.debug(TAG, "received intent...");
        BackgroundJobSubmitter.submitDailyVersionCheckJob();
        // Calls setupAlarm rather than setAlarm, so the existence check cannot stop the
        // rescheduling; set replaces any alarm already held for the same PendingIntent.
        setupAlarm(context);
    }
}
