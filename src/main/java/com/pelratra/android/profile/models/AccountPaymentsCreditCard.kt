package com.pelratra.android.profile.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A payment card stored in the user's account. The card number itself stays with the PCI service;
 * only a masked form of it comes back, and the card is addressed by its PCI id.
 */
@Parcelize
data class AccountPaymentsCreditCard(
    @SerializedName("pciId") val pciId: String,
    @SerializedName("cardType") val cardType: String,
    @SerializedName("displayCardNumber") val displayCardNumber: String,
    @SerializedName("name") val name: String,
    @SerializedName("preferred") val isPreferred: Boolean = false
) : Parcelable
