/*
 * Shows a flight check-in reminder for one leg of a trip. buildNotification checks two feature
 * flags and the keys of reminders already shown, then loads the trip details on the io scheduler.
 * showNotificationIfScheduled blocks on the pushed event's details and asks
 * CheckInNotificationPolicy whether to show. showNotification builds the check-in arguments, posts
 * the notification and saves its key to TripsPreferences. That saved list is what later
 * buildNotification calls check to avoid repeats.
 */
package com.pelratra.android.push.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import com.google.gson.annotations.SerializedName;
import com.pelratra.android.core.util.HashUtils;
import com.pelratra.android.core.util.RxUtils;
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
import com.pelratra.android.trips.models.details.TripDetailsResponse;
import com.pelratra.android.trips.models.details.events.TransitDetails;
import com.pelratra.android.trips.util.CheckInNotificationPolicy;

import app.rx.SchedulersProvider;

import java.util.List;

public class FlightCheckinPushNotification extends BasePushNotification {

    public static final String GCM_TYPE = "flight-checkin-24hr";

    /**
     * Fields are filled by Gson from the short JSON keys of the push payload.
     */
    @SerializedName("tid")
    private String tripId;
    @SerializedName("teid")
    private int tripEventId;
    @SerializedName("title")
    private String title;
    @SerializedName("body")
    private String body;
    @SerializedName("legN")
    private int legNum;
    @SerializedName("segN")
    private int segmentNumber;
    @SerializedName("a")
    private String airlineCode;
    @SerializedName("dA")
    private String departureAirport;
    @SerializedName("aA")
    private String arrivalAirport;
    @SerializedName("depTime")
    private long departureTimestamp;

    /**
     * Builds the dismiss broadcast to the tracking receiver, labelled with the airline. The
     * request code is the airline code's hash, or 0 for null. With FLAG_UPDATE_CURRENT, reminders
     * for the same airline share one PendingIntent.
     */
    public static PendingIntent getDeleteIntent(Context context, String airlineCode) {
        Intent deleteIntent = new Intent(context, GATrackingReceiver.class);
        deleteIntent.putExtra("KEY_CATEGORY", "trips");
        deleteIntent.putExtra("KEY_ACTION", "flight-checkin-notification-dismiss");
        deleteIntent.putExtra("KEY_LABEL", airlineCode);
        return PendingIntent.getBroadcast(context, java.util.Objects.hashCode(airlineCode), deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void showNotification(Context context, TransitDetails transitDetails, Bitmap largeIcon, Bitmap largeIconWatchface) {
        CheckInController checkInController = CheckInController.newInstance(context);
        final CheckInArgs checkInArgs = checkInController.generateCheckInParams(tripId, transitDetails, legNum);
        // The same trip, event and leg give the same ID, so a repeat notify replaces the shown
        // notification. The ID is also the content PendingIntent's request code, so each leg keeps
        // its own intent.
        int notificationId = HashUtils.combinedHashCode(checkInArgs.getTripId(), checkInArgs.getEventId(), checkInArgs.getLegNum());

        Intent newIntent = TripDetailsActivity.newIntent(context, checkInArgs);
        // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TASK leaves
        // trip details as the only activity in that task.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, newIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = NotificationHelper.getDefaultBuilder(
                context,
                NotificationChannelType.CHANNEL_TRIPS,
                context.getString(R.string.CHECK_IN_NOTIFICATION_TITLE),
                checkInController.generateNotificationMessage(checkInArgs),
                R.drawable.ic_notification_airplane,
                largeIcon,
                largeIconWatchface);
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        builder.setShowWhen(false);
        // Dismissal is tracked with the airline code from the generated arguments, not the
        // payload's airlineCode field.
        builder.setDeleteIntent(getDeleteIntent(context, checkInArgs.getAirlineCode()));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        notificationManager.notify(notificationId, notification);

        // Saved only after notify. This key is built from the loaded transit details, while
        // buildNotification builds its key from payload fields. Repeats are skipped only when the
        // two keys compare equal.
        TripsPreferences.saveShownCheckInNotification(context, new CheckInNotificationKey(transitDetails, legNum));
    }

    @Override
    public void buildNotification(Context context, Bitmap largeIcon, Bitmap largeIconWatchface) {
        List<CheckInNotificationKey> shownCheckInNotifications = TripsPreferences.getShownCheckInNotifications(context);
        // Key from the pushed airports, airline and departure time, compared against reminders
        // already shown.
        final CheckInNotificationKey shownCheckInNotification = new CheckInNotificationKey(departureAirport, arrivalAirport, airlineCode, departureTimestamp);
        // All three must hold: assisted check-in on, the no-personal-data flag off, and no
        // matching key saved. Otherwise the push is dropped without any fetch.
        if (FeaturesManager.get().Feature_Trips_Assisted_Check_In() && !FeaturesManager.get().Feature_Server_NoPersonalData() && !shownCheckInNotifications.contains(shownCheckInNotification)) {
            TripDetailsRepository tripDetailsRepository = TripDetailsRepository.newInstance(context);
            // Runs asynchronously: buildNotification returns before anything is shown, and a
            // failed fetch is only logged.
            tripDetailsRepository
                    .getTripDetails(tripId)
                    .subscribeOn(org.koin.java.KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class).io())
                    .subscribe(
                            response -> {
                                showNotificationIfScheduled(tripDetailsRepository, context, largeIcon, largeIconWatchface, response);
                            },
                            RxUtils.rx3LogExceptions());
        }
    }

    private void showNotificationIfScheduled(
            TripDetailsRepository tripDetailsRepository,
            Context context,
            Bitmap largeIcon,
            Bitmap largeIconWatchface,
            TripDetailsResponse response) throws Throwable {
        // blockingGet runs on the io thread of the outer subscription. The cast assumes the event
        // is a transit event and throws if it is not.
        final TransitDetails transitDetails = (TransitDetails) tripDetailsRepository
                .getTripEventDetails(tripId, tripEventId)
                .blockingGet();
        // Nothing is shown or saved when the policy says no, so a later push for the same flight
        // is checked again.
        if (CheckInNotificationPolicy.shouldScheduleCheckinNotification(transitDetails, legNum)) {
            showNotification(context, transitDetails, largeIcon, largeIconWatchface);
        }
    }

}
