/*
 * Holds an approval status's text, color and background resources for binding; the secondary
 * constructor copies the message and looks both resources up by approval state, either possibly
 * null.
 */
package com.pelratra.android.k4b

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.databinding.BaseObservable
import com.pelratra.android.k4b.network.model.TripApprovalDetails

class ApprovalStatusViewModel(
        val text: String,
        @ColorRes val color: Int?,
        @DrawableRes val background: Int?): BaseObservable() {

    constructor(approvalDetails: TripApprovalDetails) : this(
            approvalDetails.approvalMessage,
            approvalStateColor[approvalDetails.approvalState],
            approvalStateBackground[approvalDetails.approvalState])
}
