package com.pelratra.android.k4b.network.model

import com.pelratra.android.streamingsearch.model.CompanyRestriction
import com.pelratra.android.streamingsearch.model.TravelPolicy
import java.math.BigDecimal

/**
 * The business-trip state of a saved item whose price was refreshed: the approval state and
 * message from the refresh, the price the approval was asked for, and the travel policy and
 * company restriction the refresh returned.
 */
data class BusinessTripApproval(
    val approvalState: TripApprovalDetails.ApprovalState?,
    val approvalMessage: String?,
    val originalPrice: BigDecimal?,
    val travelPolicy: TravelPolicy?,
    val companyRestriction: CompanyRestriction?
)
