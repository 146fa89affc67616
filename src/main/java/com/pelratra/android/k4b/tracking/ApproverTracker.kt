/*
 * Events for business-mode toggles, approver lists and picks, approval requests and travel-policy
 * opens.
 */
package com.pelratra.android.k4b.tracking

interface ApproverTracker {
    fun trackBusinessModeSwitchStateChange(turnedOn: Boolean)

    fun trackOpenApproversList()

    fun trackApproverSelected()

    fun trackRequestApprovalClick()

    fun trackTravelPolicyClick()
}
