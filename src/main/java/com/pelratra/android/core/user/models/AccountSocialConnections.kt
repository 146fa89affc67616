package com.pelratra.android.core.user.models

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Account social connection model.
 * @property facebook facebook connection state
 * @property google google connection state
 * @property naver naver connection state
 * @property booking booking connection state
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class AccountSocialConnections(
    @SerializedName("FACEBOOK") val facebook: String?,
    @SerializedName("GOOGLE") val google: String?,
    @SerializedName("NAVER") val naver: String?,
    @SerializedName("BOOKING") val booking: String?
) : Parcelable {

    /** Checks whether user linked Facebook. */
    fun isFacebookLinked() = facebook == LINKED

    /** Checks whether user linked Google. */
    fun isGoogleLinked() = google == LINKED

    /** Checks whether user linked Naver. */
    fun isNaverLinked() = naver == LINKED

    /** Checks whether user linked Booking.com. */
    fun isBookingLinked() = booking == LINKED

    /** Checks whether user logged in via Facebook. */
    fun wasLoggedInViaFacebook() = facebook == LINKED_ONLY

    /** Checks whether user logged in via Google. */
    fun wasLoggedInViaGoogle() = google == LINKED_ONLY

    /** Checks whether user logged in via Naver. */
    fun wasLoggedInViaNaver() = naver == LINKED_ONLY

    /** Checks whether user logged in via Booking.com. */
    fun wasLoggedInViaBooking() = booking == LINKED_ONLY

    /**
     * Connection states are compared exactly: LINKED_ONLY does not count as linked, and null or
     * any other value makes both checks false.
     */
    companion object {

        /**
         * The account is linked to this provider; isXLinked returns true only for this exact
         * value.
         */
        private const val LINKED = "LINKED"

        /**
         * The provider was used to log in; this is distinct from LINKED, so isXLinked returns
         * false for it.
         */
        private const val LINKED_ONLY = "LINKED_ONLY"
    }
}
