/*
 * Implements TripDetailsIntentFactory by passing each overload's arguments unchanged to the
 * matching TripDetailsActivity.newIntent. Callers that depend on the interface can then build
 * trip-details intents without referencing the activity class.
 */
package com.pelratra.android.trips

import android.content.Context
import android.content.Intent
import com.pelratra.android.trips.details.TripDetailsActivity
import com.pelratra.android.trips.models.checkin.CheckInArgs
import com.pelratra.android.trips.models.details.TripDetails
import com.pelratra.android.trips.models.summaries.TripSummary

class TripDetailsIntentFactoryImpl : TripDetailsIntentFactory {

    override fun newIntent(ctx: Context, tripId: String, eventId: Int): Intent {
        return TripDetailsActivity.newIntent(ctx, tripId, eventId)
    }

    override fun newIntent(ctx: Context, params: CheckInArgs): Intent {
        return TripDetailsActivity.newIntent(ctx, params)
    }

    override fun newIntent(ctx: Context, params: CheckInArgs, segNum: Int): Intent {
        return TripDetailsActivity.newIntent(ctx, params, segNum)
    }

    override fun newIntent(ctx: Context, tripSummary: TripSummary): Intent {
        return TripDetailsActivity.newIntent(ctx, tripSummary)
    }

    override fun newIntent(ctx: Context, tripDetails: TripDetails): Intent {
        return TripDetailsActivity.newIntent(ctx, tripDetails)
    }
}
