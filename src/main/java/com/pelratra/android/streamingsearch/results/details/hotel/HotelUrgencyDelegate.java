/*
 * Shows at most one urgency message from a hotel details response as an UrgencyToast, held back
 * until its display delay has passed since the delegate's start time. displayUrgencyToast or the
 * restoring constructor first builds the toast with makeToast and then schedules it with
 * delayToast, which needs the toast to exist already. onSaveInstanceState stores the start time,
 * the toast's remaining time and the shown message. A recreated delegate can then rebuild the same
 * toast and measure the delay from the original start rather than restarting it. onPause cancels
 * the toast and the pending show.
 */
package com.pelratra.android.streamingsearch.results.details.hotel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.appbase.ui.component.UrgencyToast;
import com.pelratra.android.streamingsearch.model.hotel.HotelDetailsResponse;
import com.pelratra.android.streamingsearch.model.hotel.HotelUrgencyMessage;

public class HotelUrgencyDelegate {

    public static final String TAG = "HotelUrgencyDelegate.TAG";

    public static final String KEY_ORIGINAL_START_TIME_NANOS = "HotelUrgencyDelegate.KEY_ORIGINAL_START_TIME_NANOS";
    public static final String KEY_REMAINING_TOAST_DURATION = "HotelUrgencyDelegate.KEY_REMAINING_TOAST_DURATION";
    public static final String KEY_HOTEL_URGENCY_MESSAGE = "HotelUrgencyDelegate.KEY_HOTEL_URGENCY_MESSAGE";

    private UrgencyToast urgencyToast;
    private Handler handler;
    private HotelUrgencyMessage displayedMessage;

    /**
     * Reference point for the display delay: the current time for a new delegate, the saved value
     * for a restored one.
     */
    private final long startTimeNanos;

    public HotelUrgencyDelegate() {
        this.startTimeNanos = System.nanoTime();
    }

    public HotelUrgencyDelegate(@NonNull Context context, @NonNull Bundle savedInstanceState) {
        startTimeNanos = savedInstanceState.getLong(KEY_ORIGINAL_START_TIME_NANOS);
        // Bundle.getLong gives 0 when the key is absent; this key is written whenever the message
        // is, since the toast and the message are always set together.
        long remainingToastDuration = savedInstanceState.getLong(KEY_REMAINING_TOAST_DURATION);
        HotelUrgencyMessage hotelUrgencyMessage = savedInstanceState.getParcelable(KEY_HOTEL_URGENCY_MESSAGE);
        if (hotelUrgencyMessage != null) {
            makeToast(context, hotelUrgencyMessage.getMessage(), remainingToastDuration);
            delayToast(hotelUrgencyMessage.getDisplayDelayMilliseconds());

            displayedMessage = hotelUrgencyMessage;
        }
    }

    private void showToast() {
        urgencyToast.show();
    }

    private void cancelToast() {
        if (urgencyToast != null) {
            urgencyToast.cancel();
        }
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    private void delayToast(long displayDelayMilliseconds) {
        // Example: with a delay of 3000 ms and 1200 ms elapsed since startTimeNanos, showToast is
        // posted 1800 ms later; with 3500 ms elapsed it shows at once. Equal values take the
        // posting branch with a zero delay.
        final float elapsedNanos = System.nanoTime() - startTimeNanos;
        final long elapsedMillis = (long) (elapsedNanos / 1_000_000);
        if (elapsedMillis > displayDelayMilliseconds) {
            urgencyToast.show();
        }
        else {
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, and the delayed show runs on that thread.
            handler = new Handler();
            handler.postDelayed(this::showToast, displayDelayMilliseconds - elapsedMillis);
        }
    }

    @SuppressLint("ShowToast")
    private void makeToast(Context context, String message, long durationMillis) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        urgencyToast = new UrgencyToast(toast, durationMillis);
    }

    public void displayUrgencyToast(Context context, @Nullable HotelDetailsResponse response) {
        if (response == null || response.getUrgencyMessages() == null) {
            return;
        }
        for (HotelUrgencyMessage hotelUrgencyMessage : response.getUrgencyMessages()) {
            // Only the first INFO message with non-null text is shown; the break stops later
            // messages from replacing it.
            if (hotelUrgencyMessage.getType().equals("INFO")) {
                String message = hotelUrgencyMessage.getMessage();
                if (message != null) {
                    makeToast(context, message, hotelUrgencyMessage.getDisplayDurationMilliseconds());
                    delayToast(hotelUrgencyMessage.getDisplayDelayMilliseconds());

                    displayedMessage = hotelUrgencyMessage;
                    break;
                }
            }
        }
    }

    public void onPause() {
        cancelToast();
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putLong(KEY_ORIGINAL_START_TIME_NANOS, startTimeNanos);
        if (urgencyToast != null) {
            outState.putLong(KEY_REMAINING_TOAST_DURATION, urgencyToast.getTimeRemainingMillis());
        }
        if (displayedMessage != null) {
            outState.putParcelable(KEY_HOTEL_URGENCY_MESSAGE, displayedMessage);
        }
    }
}
