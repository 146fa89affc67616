/*
 * Turns an approval summary map into data-binding state for the approved, rejected and pending
 * parts, where any pending entry hides the approved and rejected parts.
 */
package com.pelratra.android.k4b

import android.content.Context
import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.R
import com.pelratra.android.k4b.network.model.TripApprovalDetails

class ApprovalSummaryState(
    val approvedLabel: String,
    val approvedVisibility: Boolean,
    val approvedDividerVisibility: Boolean,
    val rejectedLabel: String,
    val rejectedVisibility: Boolean,
    val pendingVisibility: Boolean
) : BaseObservable() {

    /**
     * Labels are always formatted with the looked-up count, even when it is absent, and the flags
     * decide what shows. Example: approved 2 and rejected 1 with no pending shows both plus the
     * divider, while adding any pending entry shows only pending.
     */
    constructor(
        context: Context,
        approvalSummary: Map<String, Int>
    ) : this(
        approvedLabel = context.getString(R.string.BUSINESS_TRIP_APPROVED_COUNT, approvalSummary[TripApprovalDetails.ApprovalState.APPROVED.apiKey]),
        approvedVisibility = hasApprovedStatus(approvalSummary) && !hasPendingStatus(approvalSummary),
        approvedDividerVisibility = hasApprovedStatus(approvalSummary) && hasRejectedStatus(approvalSummary) && !hasPendingStatus(approvalSummary),
        rejectedLabel = context.getString(R.string.BUSINESS_TRIP_DECLINED_COUNT, approvalSummary[TripApprovalDetails.ApprovalState.REJECTED.apiKey]),
        rejectedVisibility = hasRejectedStatus(approvalSummary) && !hasPendingStatus(approvalSummary),
        pendingVisibility = hasPendingStatus(approvalSummary)
    )
}
