/*
 * Maps a travel policy result to bindable banner state: in policy picks the positive color and the
 * in-policy icon, and out of policy picks the negative ones. The approval button shows only when
 * the caller enables it and the policy requires approval. Clicks go to the optional callback.
 */
package com.pelratra.android.k4b

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.databinding.BaseObservable
import com.pelratra.android.appbase.AppResources.ColorResources
import com.pelratra.android.appbase.AppResources.DrawableResources
import com.pelratra.android.streamingsearch.model.TravelPolicy

class TravelPolicyViewModel(
        val policyText: String,
        @ColorRes val policyColor: Int,
        @DrawableRes val policyIcon: Int,
        val approvalButtonVisible: Boolean,
        private val clickCallback: (() -> Unit)?
): BaseObservable() {

    constructor(travelPolicy: TravelPolicy, approvalButtonEnabled: Boolean, clickCallback: (() -> Unit)?) : this(
                travelPolicy.policyOutcome,
                if (travelPolicy.isInPolicy) ColorResources.k4bColorPositive else ColorResources.k4bColorNegative,
                if (travelPolicy.isInPolicy) DrawableResources.ic_travel_policy_in_policy else DrawableResources.ic_travel_policy_out_of_policy,
                approvalButtonEnabled && travelPolicy.requiresApproval,
                clickCallback)

    /**
     * With a null callback a click does nothing and returns null.
     */
    fun onClick() = clickCallback?.invoke()
}
