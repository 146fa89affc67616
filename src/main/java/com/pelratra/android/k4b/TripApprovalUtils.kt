/*
 * Trip approval UI helpers: per-state color, background and label resources, a pending
 * placeholder, approver name formatting and a confirmation snackbar.
 */
package com.pelratra.android.k4b

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.pelratra.android.appbase.R
import com.pelratra.android.k4b.network.model.TripApprovalDetails
import com.pelratra.android.k4b.network.model.TripApprovalDetails.ApprovalState.APPROVED
import com.pelratra.android.k4b.network.model.TripApprovalDetails.ApprovalState.PENDING
import com.pelratra.android.k4b.network.model.TripApprovalDetails.ApprovalState.REJECTED
import com.pelratra.android.k4b.network.model.TripApprover

private const val SNACK_BACK_MESSAGE_MAX_LINES = 5

/**
 * Covers only PENDING, APPROVED and REJECTED, so a lookup for any other state returns null and
 * callers supply fallbacks.
 */
val approvalStateColor = mapOf(
    PENDING to R.color.k4bColorNeutral,
    APPROVED to R.color.k4bColorPositive,
    REJECTED to R.color.k4bColorNegative
)

val approvalStateBackground = mapOf(
    PENDING to R.drawable.bg_business_trip_neutral,
    APPROVED to R.drawable.bg_business_trip_positive,
    REJECTED to R.drawable.bg_business_trip_negative
)

val approvalStateLabel = mapOf(
    PENDING to R.string.BUSINESS_TRIP_LABEL_PENDING,
    APPROVED to R.string.BUSINESS_TRIP_LABEL_APPROVED,
    REJECTED to R.string.BUSINESS_TRIP_LABEL_DECLINED
)

/**
 * Placeholder details in the pending state, using the pending-approval text as the message.
 */
fun createPendingApprovalDetails(context: Context) = TripApprovalDetails(
    approvalMessage = context.getString(R.string.SEARCH_RESULTS_TRAVEL_POLICY_LABEL_PENDING_APPROVAL),
    approvalState = PENDING
)

/**
 * With both names set, returns them in the generic name format; with one, returns that name alone;
 * with neither, returns null, which hasDisplayName lets callers check first.
 */
fun TripApprover.getDisplayName(context: Context) = when {
    firstName != null && lastName != null -> context.getString(R.string.GENERIC_NAME_FORMAT, firstName, lastName)
    else -> lastName ?: firstName
}

fun TripApprover.hasDisplayName() = firstName != null || lastName != null

fun showTripApprovalRequestConfirmationSnackbar(activity: Activity) {
    val snackbar = Snackbar.make(
        activity.findViewById(android.R.id.content),
        R.string.TRIP_APPROVAL_REQUEST_SENT_CONFIRMATION,
        Snackbar.LENGTH_INDEFINITE
    )
    // Raises the message's line limit so longer confirmation text can wrap to five lines.
    val snackTextView = snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView
    snackTextView.maxLines = SNACK_BACK_MESSAGE_MAX_LINES
    // The snackbar is indefinite, so this action is how it gets closed; a no-op listener is enough
    // because clicking a snackbar action dismisses it.
    snackbar.setAction(R.string.TRIP_APPROVAL_REQUEST_SENT_CONFIRMATION_CLOSE, NoopClickListener)
    snackbar.show()
}
