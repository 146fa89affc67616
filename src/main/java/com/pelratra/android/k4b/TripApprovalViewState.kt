/*
 * Builds data-binding state for the travel-policy line and the approval button from a travel
 * policy, existing approval details and an optional click callback.
 */
package com.pelratra.android.k4b

import android.content.Context
import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.R
import com.pelratra.android.k4b.network.model.TripApprovalDetails
import com.pelratra.android.streamingsearch.model.TravelPolicy

class TripApprovalViewState(
    val policyText: String? = null,
    val policyColor: Int? = null,
    val policyIcon: Int? = null,
    val policyVisible: Boolean = false,
    val approvalButtonText: String? = null,
    val approvalButtonColor: Int? = null,
    val approvalButtonEnabled: Boolean = false,
    val approvalButtonVisible: Boolean = false,
    val approvalButtonBold: Boolean = false,
    val gapVisible: Boolean = false,
    val background: Int? = null,
    private val clickCallback: (() -> Unit)? = null
) : BaseObservable() {

    /**
     * Without approval details, the policy line shows and the button is an enabled, bold request
     * button; with details, the policy line hides and the button shows the state's message and
     * color, disabled. Example: no details, requiresApproval true, isInPolicy false and a callback
     * give a visible request button, a gap and a negative background. A null policy is treated as
     * out of policy.
     */
    constructor(
        context: Context,
        travelPolicy: TravelPolicy?,
        approvalDetails: TripApprovalDetails?,
        clickCallback: (() -> Unit)?
    ) : this(
        policyText = travelPolicy?.policyOutcome,
        policyColor = if (travelPolicy?.isInPolicy == true) R.color.k4bColorPositive else R.color.k4bColorNegative,
        policyIcon = if (travelPolicy?.isInPolicy == true) R.drawable.ic_travel_policy_in_policy else R.drawable.ic_travel_policy_out_of_policy,
        policyVisible = approvalDetails == null,
        approvalButtonText = approvalDetails?.approvalMessage ?: context.getString(R.string.SEARCH_RESULTS_TRAVEL_POLICY_REQUEST_APPROVAL),
        approvalButtonColor = if (approvalDetails == null) R.color.k4bColorActive else approvalStateColor[approvalDetails.approvalState],
        approvalButtonEnabled = approvalDetails == null,
        approvalButtonVisible = approvalDetails != null || ((travelPolicy?.requiresApproval == true && clickCallback != null)),
        approvalButtonBold = approvalDetails == null,
        gapVisible = approvalDetails == null && clickCallback != null,
        background = if (approvalDetails == null) {
            if (travelPolicy?.isInPolicy == true) R.drawable.bg_business_trip_positive else R.drawable.bg_business_trip_negative
        } else {
            // A state absent from approvalStateBackground leaves the background null.
            approvalStateBackground[approvalDetails.approvalState]
        },
        clickCallback = clickCallback
    )

    /**
     * Status-only state: an unlisted state falls back to the unknown label and the neutral color,
     * while the policy line stays hidden and the button disabled, with no callback.
     */
    constructor(context: Context, approvalState: TripApprovalDetails.ApprovalState) : this(
        approvalButtonText = context.getString(approvalStateLabel[approvalState] ?: R.string.BUSINESS_TRIP_LABEL_UNKNOWN),
        approvalButtonColor = approvalStateColor[approvalState] ?: R.color.k4bColorNeutral,
        approvalButtonVisible = true,
        background = approvalStateBackground[approvalState]
    )

    /**
     * Does nothing when no callback was given.
     */
    fun onClick() = clickCallback?.invoke()
}
