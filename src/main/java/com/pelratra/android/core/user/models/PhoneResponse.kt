package com.pelratra.android.core.user.models

import com.google.gson.annotations.SerializedName

/**
 * Wrapper model for phone data
 *
 * @property phone Phone information
 *
 */
class PhoneResponse(@SerializedName("phone") val phone: PhoneNumberRequest? = null)
