/*
 * Holds an approval message and state, read from JSON through Gson and passed between components
 * as a Parcelable. The Parcel constructor reads the message first and then the state, the same
 * order writeToParcel writes them.
 */
package com.pelratra.android.k4b.network.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.util.ParcelUtils

/**
 * Contains the details of a Business Travel Trip Approval
 */
class TripApprovalDetails : Parcelable {
    @SerializedName("approvalMessage")
    val approvalMessage: String

    @SerializedName("approvalState")
    val approvalState: ApprovalState

    /**
     * Defaults to an empty message and PENDING, so a Gson read through this constructor keeps
     * those values for fields missing from the JSON.
     */
    constructor() : this("", ApprovalState.PENDING) {}

    constructor(approvalMessage: String, approvalState: ApprovalState) {
        this.approvalMessage = approvalMessage
        this.approvalState = approvalState
    }

    enum class ApprovalState private constructor(val apiKey: String) {
        @SerializedName("PENDING")
        PENDING("PENDING"),
        @SerializedName("APPROVED")
        APPROVED("APPROVED"),
        @SerializedName("REJECTED")
        REJECTED("REJECTED");

        /**
         * The lookup compares apiKey exactly, so a lower-case "approved" gives null, not APPROVED.
         */
        companion object {
            /**
             * Null for a key that names no state.
             */
            @JvmStatic
            fun getApprovalStateFromKey(key: String): ApprovalState? = values().firstOrNull { it.apiKey == key }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(approvalMessage)
        ParcelUtils.writeEnum(dest, approvalState)
    }

    constructor(`in`: Parcel) {
        // The !! throws if the parcel holds a null message. writeToParcel writes the non-null
        // property, so a parcel made by this class never does.
        approvalMessage = `in`.readString()!!
        approvalState = ParcelUtils.readEnum(`in`, ApprovalState::class.java)
    }

    class Creator : Parcelable.Creator<TripApprovalDetails> {
        override fun createFromParcel(source: Parcel): TripApprovalDetails {
            return TripApprovalDetails(source)
        }

        override fun newArray(size: Int): Array<TripApprovalDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField @SuppressWarnings("checkstyle:visibilitymodifier")
        val CREATOR: Parcelable.Creator<TripApprovalDetails> = Creator()
    }
}
