/*
 * Declares the overloads for building an Intent that opens trip details: from a trip id and event
 * id, from check-in arguments with or without a segment number, from a summary, or from full
 * details.
 */
package com.pelratra.android.trips

import android.content.Context
import android.content.Intent
import com.pelratra.android.trips.models.checkin.CheckInArgs
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.summaries.TripSummary

interface TripDetailsIntentFactory {
    fun newIntent(ctx: Context, tripId: String, eventId: Int): Intent
    fun newIntent(ctx: Context, params: CheckInArgs): Intent
    fun newIntent(ctx: Context, params: CheckInArgs, segNum: Int): Intent
    fun newIntent(ctx: Context, tripSummary: TripSummary): Intent
    fun newIntent(ctx: Context, tripDetails: TripDetails): Intent
}
