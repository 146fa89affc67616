package com.pelratra.android.common

import android.content.Intent
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The result an activity received in onActivityResult, kept so it can be handled later.
 */
@Parcelize
data class ActivityResult(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?
) : Parcelable
