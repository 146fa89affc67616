package com.pelratra.android.search.groundtransfers.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One end of a ground transfer search, the departure or the destination, under the name shown to
 * the user.
 */
@Parcelize
data class GroundTransferSearchParams(
    val displayName: String,
) : Parcelable
