/*
 * Schedules and shows local check-in reminder notifications for upcoming flight legs.
 * scheduleTripCheckInNotifications loads a trip's upcoming flights on the io scheduler. For each
 * leg that the policy allows and that has not been shown yet, it sets a wakeup alarm whose
 * broadcast returns to this receiver carrying the CheckInArgs. onReceive then reloads the event
 * and posts the notification if that leg still exists. Shown legs are recorded in
 * TripsPreferences, and that list keeps later scheduling passes from re-arming them.
 */
package com.pelratra.android.trips.checkin;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.features.FeaturesManager;
import com.pelratra.android.push.GATrackingReceiver;
import com.pelratra.android.push.NotificationChannelType;
import com.pelratra.android.push.NotificationHelper;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.checkin.controller.CheckInController;
import com.pelratra.android.trips.preferences.TripsPreferences;
import com.pelratra.android.trips.details.TripDetailsActivity;
import com.pelratra.android.trips.details.TripDetailsRepository;
import com.pelratra.android.trips.models.checkin.CheckInArgs;
import com.pelratra.android.trips.models.checkin.CheckInNotificationKey;
import com.pelratra.android.trips.models.details.TripDetails;
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.events.EventDetails;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.util.CheckInNotificationPolicy;

import app.rx.SchedulersProvider;

import java.time.ZonedDateTime;

import java.util.List;

import org.koin.java.KoinJavaComponent;

public class AssistedCheckInLocalNotificationReceiver extends BroadcastReceiver {

    private void showNotification(CheckInController controller, CheckInArgs checkInArgs, TransitDetails transitDetails) {
        // This is the same feature gate as in onReceive, read again here after the asynchronous
        // event fetch has finished.
        if (!FeaturesManager.get().Feature_Trips_Assisted_Check_In() || FeaturesManager.get().Feature_Server_NoPersonalData()) {
            return;
        }

        final Context context = controller.getContext();
        // There is one id per trip, event and leg, so each leg gets its own notification, and
        // posting the same leg again replaces it instead of stacking.
        final int notificationId = HashUtils.combinedHashCode(checkInArgs.getTripId(), checkInArgs.getEventId(), checkInArgs.getLegNum());
        Intent intent = TripDetailsActivity.newIntent(context, checkInArgs);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Using the notification id as the request code keeps each leg's PendingIntent distinct.
        // With a shared code, FLAG_UPDATE_CURRENT would overwrite one leg's extras with another's.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder message = NotificationHelper.getDefaultBuilder(
                context,
                NotificationChannelType.CHANNEL_TRIPS,
                context.getString(R.string.CHECK_IN_NOTIFICATION_TITLE),
                controller.generateNotificationMessage(checkInArgs),
                R.drawable.ic_notification_airplane)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setShowWhen(false)
                .setDeleteIntent(getDeleteIntent(context, checkInArgs.getAirlineCode()));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, message.build());
        // The leg is recorded only after notify, so scheduleUpcomingFlightsCheckInAlarms skips it
        // from then on.
        TripsPreferences.saveShownCheckInNotification(context, new CheckInNotificationKey(transitDetails, checkInArgs.getLegNum()));
    }

    private void showLegNotification(CheckInArgs checkInArgs, CheckInController controller, EventDetails eventDetails) throws Throwable {
        // Any event that is not a transit throws ClassCastException here, and the subscriber's
        // error handler only logs it.
        TransitDetails transitDetails = (TransitDetails) eventDetails;
        // This guards against a trip that lost legs after the alarm was set: with two legs, legNum
        // 0 and 1 post, and legNum 2 is dropped silently.
        if (transitDetails.getLegs().size() > checkInArgs.getLegNum()) {
            showNotification(controller, checkInArgs, transitDetails);
        }
    }

    /**
     * Builds the broadcast fired when the user dismisses the notification, sent to
     * GATrackingReceiver with the check-in tracking category, the dismissal action and the airline
     * code as label.
     */
    public static PendingIntent getDeleteIntent(Context context, String airlineCode) {
        Intent deleteIntent = new Intent(context, GATrackingReceiver.class);
        deleteIntent.putExtra("KEY_CATEGORY", CheckInTracking.CATEGORY);
        deleteIntent.putExtra("KEY_ACTION", CheckInTracking.ACTION_ON_NOTIFICATION_DISMISSED);
        deleteIntent.putExtra("KEY_LABEL", airlineCode);
        // The request code is the airline code's hash (0 for null), so notifications for the same
        // airline share one PendingIntent, whose extras would be identical anyway.
        return PendingIntent.getBroadcast(context, java.util.Objects.hashCode(airlineCode), deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void scheduleTripCheckInNotifications(TripDetailsResponse tripDetailsResponse, Context context) {
        TripDetailsRepository repository = TripDetailsRepository.newInstance(context);
        // Each flight the repository emits is scheduled as it arrives, and errors in the stream
        // are only logged.
        repository.getTripUpcomingFlights(tripDetailsResponse).subscribeOn(KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class).io()).subscribe(eventDetails -> {
            if (context != null) {
                scheduleUpcomingFlightsCheckInAlarms(context, tripDetailsResponse.getTrip(), eventDetails);
            }
        }, RxUtils.rx3LogExceptions());
    }

    private static void scheduleUpcomingFlightsCheckInAlarms(Context context,
                                                             TripDetails tripDetails,
                                                             TransitDetails transitDetails) {
        CheckInController checkInController = CheckInController.newInstance(context);
        // Read once per event, before the loop. Legs in this list are never re-armed.
        List<CheckInNotificationKey> shownCheckInNotifications = TripsPreferences.getShownCheckInNotifications(context);
        // A flight trip event can have multiple legs within it
        for (int legIndex = 0; legIndex < transitDetails.getLegs().size(); legIndex++) {
            CheckInNotificationKey notificationKey = new CheckInNotificationKey(transitDetails, legIndex);

            if (CheckInNotificationPolicy.shouldScheduleCheckinNotification(transitDetails, legIndex) && !shownCheckInNotifications.contains(notificationKey)) {
                Intent checkInNotificationIntent = new Intent(context, AssistedCheckInLocalNotificationReceiver.class);

                CheckInArgs checkInArgs = checkInController.generateCheckInParams(tripDetails.getEncodedTripId(), transitDetails, legIndex);
                checkInArgs.saveToIntent(checkInNotificationIntent);
                // This is the same trip, event and leg combination as the notification id.
                // Scheduling a leg again hits the same PendingIntent, so AlarmManager replaces the
                // earlier alarm instead of adding a second one.
                int requestCode = HashUtils.combinedHashCode(tripDetails.getEncodedTripId(), transitDetails.getTripEventId(), legIndex);
                ZonedDateTime checkInNotificationDateTime = CheckInNotificationPolicy.getCheckInLocalZonedDateTime(transitDetails, legIndex);
                // The time in the departure zone is converted to its instant.
                // For example, 09:00 in the departure city fires at that same real moment.
                long checkInNotificationTimeStamp = checkInNotificationDateTime.toInstant().toEpochMilli();
                PendingIntent pendingCheckInNotificationIntent = PendingIntent.getBroadcast(context,
                        requestCode,
                        checkInNotificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // RTC_WAKEUP uses wall-clock time and wakes the device; set() lets the system
                // defer delivery somewhat.
                alarmManager.set(AlarmManager.RTC_WAKEUP, checkInNotificationTimeStamp, pendingCheckInNotificationIntent);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Rebuilds CheckInArgs from the alarm's extras and loads the event's current details by
        // trip and event id, so the notification reflects the trip as it is when the alarm fires.
        if (FeaturesManager.get().Feature_Trips_Assisted_Check_In() && !FeaturesManager.get().Feature_Server_NoPersonalData()) {
            CheckInArgs checkInArgs = CheckInArgs.fromIntent(intent);
            CheckInController controller = CheckInController.newInstance(context);
            controller
                    .getTripDetailsController()
                    .getTripEventDetails(checkInArgs.getTripId(), checkInArgs.getEventId())
                    .subscribeOn(KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class).io())
                    .subscribe(details -> showLegNotification(checkInArgs, controller, details), RxUtils.rx3LogExceptions());
        }
    }
}
