/*
 * Tests whether an approval summary, keyed by each approval state's API key, has an entry for the
 * approved, pending or rejected state.
 */
package com.pelratra.android.k4b

import com.pelratra.android.k4b.network.model.TripApprovalDetails.ApprovalState.APPROVED
import com.pelratra.android.k4b.network.model.TripApprovalDetails.ApprovalState.PENDING
import com.pelratra.android.k4b.network.model.TripApprovalDetails.ApprovalState.REJECTED

/**
 * Only the key's presence matters, so a key mapped to 0 still counts as present.
 */
internal fun hasApprovedStatus(approvalSummary: Map<String, Int>) = approvalSummary[APPROVED.apiKey] != null
internal fun hasPendingStatus(approvalSummary: Map<String, Int>) = approvalSummary[PENDING.apiKey] != null
internal fun hasRejectedStatus(approvalSummary: Map<String, Int>) = approvalSummary[REJECTED.apiKey] != null
