/*
 * Receives new departure and return dates, in epoch millis, or zero when cleared.
 */
package com.pelratra.android.dateselector;

public interface DateUpdateListener {
    void onDepartureUpdated(long depart);
    void onReturnUpdated(long ret);
}
